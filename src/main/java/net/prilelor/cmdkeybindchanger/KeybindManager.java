/*
 * Keeps key-binding profiles as pretty-printed JSON maps, one file per profile, named
 * "<name>.json" under config/keybindchanger in the game directory. Save writes a map built from
 * the client's current bindings. Load applies that map back onto the bindings that are present
 * now, then makes the two calls that follow the loop. Every operation rebuilds the same path from
 * the name, so list, exists, load and delete stay in agreement. Failures come back as false or an
 * empty list, with a printed stack trace, and are never thrown.
 */
package net.prilelor.cmdkeybindchanger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

public class KeybindManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * The path is recomputed on each call from the client instance's field_1697.
     */
    private static Path getProfilesDirectory() {
        Path gameDir = class_310.method_1551().field_1697.toPath();
        return gameDir.resolve("config").resolve("keybindchanger");
    }

    public static void ensureDirectoryExists() {
        try {
            Files.createDirectories(getProfilesDirectory());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean saveProfile(String name) {
        // Creates the directory before writing, so the first save works on a fresh install.
        ensureDirectoryExists();
        class_310 client = class_310.method_1551();

        if (client == null) {
            return false;
        }

        Map<String, String> keybinds = new HashMap<>();
        // The map key is each binding's method_1431 value, which is what loadProfile matches on,
        // and the value is its method_1428 string, which loadProfile parses with
        // class_3675.method_15981. If two bindings share a key, the later one replaces the
        // earlier.
        for (class_304 keyBinding : client.field_1690.field_1839) {
            keybinds.put(keyBinding.method_1431(), keyBinding.method_1428());
        }

        Path profilePath = getProfilesDirectory().resolve(name + ".json");

        try {
            String json = GSON.toJson(keybinds);
            Files.writeString(profilePath, json);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean loadProfile(String name) {
        class_310 client = class_310.method_1551();

        if (client == null) {
            return false;
        }

        Path profilePath = getProfilesDirectory().resolve(name + ".json");

        if (!Files.exists(profilePath)) {
            return false;
        }

        try {
            String json = Files.readString(profilePath);
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            Map<String, String> keybinds = GSON.fromJson(json, type);
            // Gson returns null for an empty or whitespace-only file, and that case is treated as
            // a failed load.
            if (keybinds == null) {
                return false;
            }

            // Bindings that have no entry in the file keep their current key, and file entries
            // that match no binding are ignored.
            for (class_304 keyBinding : client.field_1690.field_1839) {
                String savedKey = keybinds.get(keyBinding.method_1431());
                if (savedKey != null) {
                    keyBinding.method_1422(class_3675.method_15981(savedKey));
                }
            }

            // Called once after every binding has been reassigned, rather than once per binding.
            class_304.method_1426();
            client.field_1690.method_1640();
            return true;
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteProfile(String name) {
        Path profilePath = getProfilesDirectory().resolve(name + ".json");

        try {
            // deleteIfExists returns false when the file is already gone, so deleting a missing
            // profile counts as a failure.
            return Files.deleteIfExists(profilePath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static List<String> getProfileNames() {
        ensureDirectoryExists();
        List<String> profiles = new ArrayList<>();

        try (Stream<Path> stream = Files.list(getProfilesDirectory())) {
            stream.filter(path -> path.toString().endsWith(".json"))
                  .forEach(path -> {
                      String fileName = path.getFileName().toString();
                      // Removes the five characters of ".json", so "pvp.json" becomes "pvp". If
                      // listing fails, the names gathered so far, possibly none, are still
                      // returned.
                      profiles.add(fileName.substring(0, fileName.length() - 5));
                  });
        } catch (IOException e) {
            e.printStackTrace();
        }

        return profiles;
    }

    public static boolean profileExists(String name) {
        // Only checks that the file exists; its content is not validated.
        Path profilePath = getProfilesDirectory().resolve(name + ".json");
        return Files.exists(profilePath);
    }
}
