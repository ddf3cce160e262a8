/*
 * Drives the mod's commands, Tab completion and cycle key through StandInGame, checking what they
 * print, the client's bindings and the files written. The game starts once for the class in a
 * temporary directory, with standard output sent to a buffer, and type returns only what its own
 * lines printed. Bindings and options.txt carry over between tests, and only the profile directory
 * is emptied before each one.
 */
package net.prilelor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.StandInGame;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each job, as the stand-in game loads the mod and a user types it, then the rules they rest on. */
class JobsTest {

    /**
     * Receives all game output once startGame redirects System.out; output drains it.
     */
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static Path gameDir;
    private static Path profiles;
    /**
     * The loader lines printed at start, saved here because the first type call would drain them.
     */
    private static String startOutput;

    @BeforeAll
    static void startGame() throws Exception {
        // Must come before StandInGame.start to catch those lines; autoflush pushes each println
        // through at once.
        System.setOut(new PrintStream(OUT, true, StandardCharsets.UTF_8));
        gameDir = Files.createTempDirectory("game");
        profiles = gameDir.resolve("config/keybindchanger");
        StandInGame.start(gameDir.toFile());
        startOutput = output();
    }

    @BeforeEach
    void removeProfiles() throws Exception {
        // Created first because listFiles returns null for a directory that does not exist yet.
        Files.createDirectories(profiles);
        for (File file : profiles.toFile().listFiles()) {
            Files.delete(file.toPath());
        }
    }

    /** What the game has printed since the last call. */
    private static String output() {
        String text = OUT.toString(StandardCharsets.UTF_8);
        OUT.reset();
        return text;
    }

    private static String type(String... lines) {
        // Drains earlier output so the result belongs to these lines alone; each line is one chat
        // entry plus one tick.
        output();
        for (String line : lines) {
            StandInGame.chat(line);
        }
        return output();
    }

    private static Map<String, String> boundKeys() {
        Map<String, String> keys = new HashMap<>();
        // Reads the client's live binding array, so rebinds and loads show up here.
        for (class_304 binding : class_310.method_1551().field_1690.field_1839) {
            keys.put(binding.method_1431(), binding.method_1428());
        }
        return keys;
    }

    @Test
    void modStartsWithCommandsAndCycleKey() {
        // All main entrypoints print before any client one, across mods.
        assertEquals("[loader] main entrypoint net.prilelor.cmdkeybindchanger.Cmdkeybindchanger\n"
                + "[loader] client entrypoint net.prilelor.cmdkeybindchanger.client.CmdkeybindchangerClient\n"
                + "[loader] client entrypoint net.prilelor.keybindsets.Keybindsets\n"
                + "[loader] client entrypoint net.prilelor.keybindsets.client.KeybindsetsClient\n", startOutput);
        // Tab after the bare slash offers the root literals in registration order.
        assertEquals("[tab] keybinds change-keybind\n", type("tab /"));
        assertTrue(boundKeys().containsKey("key.cmdkeybindchanger.cycle_profiles"));
    }

    @Test
    void changeKeybindRebindsIgnoringCaseAndWritesOptions() throws Exception {
        // The binding is found ignoring case, but the reply repeats the name as typed.
        assertEquals("Rebound KEY.JUMP to 'j'\n", type("/change-keybind KEY.JUMP j"));
        assertEquals("key.keyboard.j", boundKeys().get("key.jump"));
        assertTrue(Files.readAllLines(gameDir.resolve("options.txt")).contains("key_key.jump:key.keyboard.j"));
        assertEquals("[error] Unknown keybind: key.nope\n[error] Unknown or unsupported key: nokey\n",
                type("/change-keybind key.nope j", "/change-keybind key.jump nokey"));
    }

    @Test
    void changeKeybindSuggestsBindingsThenKeyNames() {
        assertEquals("[tab] key.forward key.left key.back key.right key.jump key.sneak key.inventory key.chat "
                + "key.cmdkeybindchanger.cycle_profiles\n", type("tab /change-keybind "));
        // Only single-character keys are offered, though the next test shows f3 is accepted too.
        assertEquals("[tab] ' , - . / 0 1 2 3 4 5 6 7 8 9 ; = a b c d e f g h i j k l m n o p q r s t u v w x y z "
                + "[ \\ ] * +\n", type("tab /change-keybind key.jump "));
    }

    @Test
    void resolvesCharactersFunctionKeysAndNamesIgnoringCase() {
        type("/change-keybind key.chat f");
        assertEquals("key.keyboard.f", boundKeys().get("key.chat"));
        type("/change-keybind key.chat f3");
        assertEquals("key.keyboard.f3", boundKeys().get("key.chat"));
        // GLFW defines function keys only up to F25, so there is no key.keyboard.f26.
        assertEquals("[error] Unknown or unsupported key: f26\n", type("/change-keybind key.chat f26"));
        type("/change-keybind key.chat A");
        assertEquals("key.keyboard.a", boundKeys().get("key.chat"));
    }

    @Test
    void saveWritesEveryBindingAsPrettyJson() throws Exception {
        assertEquals("Saved keybinds to profile: pvp\n", type("/keybinds save pvp"));
        String json = Files.readString(profiles.resolve("pvp.json"));
        // Gson reads the file back as a map, so equality shows every binding was saved with its
        // current key.
        assertEquals(boundKeys(), new Gson().fromJson(json, Map.class));
        // The newline and two-space indent show the JSON is pretty-printed.
        assertTrue(json.contains("\n  \"key.forward\": \"key.keyboard.w\""));
    }

    @Test
    void loadSetsNamedBindingsKeepsOthersAndRebuildsLookup() throws Exception {
        Files.writeString(profiles.resolve("part.json"),
                "{\"key.jump\": \"key.keyboard.k\", \"key.cmdkeybindchanger.cycle_profiles\": \"key.keyboard.g\"}");
        // Set first so the test can check that loading leaves bindings the profile omits alone.
        type("/change-keybind key.back x");
        assertEquals("Loaded keybinds from profile: part\n", type("/keybinds load part"));
        assertEquals("key.keyboard.k", boundKeys().get("key.jump"));
        assertEquals("key.keyboard.x", boundKeys().get("key.back"));
        assertTrue(Files.readAllLines(gameDir.resolve("options.txt")).contains("key_key.jump:key.keyboard.k"));
        // g reaches the cycle key only if the lookup was rebuilt after the load; part is the sole
        // profile, so it loads again.
        assertEquals("[action bar] Loaded profile: part\n", type("press key.keyboard.g"));
        assertEquals("[error] Profile not found: gone\n", type("/keybinds load gone"));
        // An empty file and a truncated one each give a failure message, not an exception.
        Files.writeString(profiles.resolve("empty.json"), "");
        Files.writeString(profiles.resolve("bad.json"), "{\"key.jump\": ");
        assertEquals("[error] Failed to load keybind profile: empty\n[error] Failed to load keybind profile: bad\n",
                type("/keybinds load empty", "/keybinds load bad"));
    }

    @Test
    void deleteRemovesTheProfile() throws Exception {
        type("/keybinds save old");
        assertEquals("Deleted keybind profile: old\n", type("/keybinds delete old"));
        assertFalse(Files.exists(profiles.resolve("old.json")));
        assertEquals("[error] Profile not found: old\n", type("/keybinds delete old"));
    }

    @Test
    void listShowsProfileNamesOnly() throws Exception {
        assertEquals("No saved keybind profiles.\n", type("/keybinds list"));
        type("/keybinds save pvp");
        // A non-JSON file is left out, and names show without .json.
        Files.writeString(profiles.resolve("notes.txt"), "");
        assertEquals("Saved keybind profiles:\n  - pvp\n", type("/keybinds list"));
    }

    @Test
    void profileNamesAreSuggestedIgnoringCase() throws Exception {
        type("/keybinds save PVP", "/keybinds save build");
        // pV matches PVP ignoring case, and the suggestion keeps the case it was saved with.
        assertEquals("[tab] PVP\n", type("tab /keybinds load pV"));
        String all = type("tab /keybinds delete ");
        // substring(6) drops the "[tab] " prefix; comparing sets ignores the order of the names.
        assertEquals(Set.of("PVP", "build"), Set.of(all.substring(6).trim().split(" ")));
    }

    @Test
    void cycleKeyLoadsProfilesInCaseInsensitiveOrder() throws Exception {
        type("/change-keybind key.cmdkeybindchanger.cycle_profiles g");
        // With nothing saved, the press gives only this action-bar message.
        assertEquals("[action bar] No keybind profiles saved\n", type("press key.keyboard.g"));
        type("/keybinds save a");
        assertEquals("[action bar] Loaded profile: a\n", type("press key.keyboard.g"));
        type("/keybinds save c", "/keybinds save B");
        // Order ignores case, a then B then c, and wraps back to a; the first press after the new
        // saves still gives a.
        assertEquals("[action bar] Loaded profile: a\n[action bar] Loaded profile: B\n"
                + "[action bar] Loaded profile: c\n[action bar] Loaded profile: a\n",
                type("press key.keyboard.g", "press key.keyboard.g", "press key.keyboard.g", "press key.keyboard.g"));
    }

    @Test
    void cycleRestartsAtFirstProfileAfterDeletes() throws Exception {
        type("/change-keybind key.cmdkeybindchanger.cycle_profiles g", "/keybinds save a", "press key.keyboard.g",
                "/keybinds save b", "/keybinds save c", "press key.keyboard.g", "press key.keyboard.g",
                "/keybinds delete b", "/keybinds delete c");
        // With b and c deleted, the next press loads a, the only profile left.
        assertEquals("[action bar] Loaded profile: a\n", type("press key.keyboard.g"));
    }
}
