// Stand-in for the game's start, and Fabric Loader's part in it: loads the mods, makes the client,
// joins a world, then reads standard input as the chat box, a client tick after each line.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

import org.lwjgl.glfw.GLFW;

public final class StandInGame {
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    private static final FabricClientCommandSource SOURCE = new FabricClientCommandSource();

    public static void main(String[] args) throws Exception {
        start(new File(args.length > 0 ? args[0] : "."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            chat(line);
        }
        GLFW.glfwTerminate();
    }

    public static void start(File gameDir) throws Exception {
        gameDir.mkdirs();
        // Headless: GLFW's null platform names the keys as a window would, without a display.
        GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW failed to start");
        }
        loadMods();
        // Eight bindings only; the game also has others, such as attack and use.
        List<class_304> bindings = new ArrayList<>(List.of(binding("key.forward", GLFW.GLFW_KEY_W),
                binding("key.left", GLFW.GLFW_KEY_A), binding("key.back", GLFW.GLFW_KEY_S),
                binding("key.right", GLFW.GLFW_KEY_D), binding("key.jump", GLFW.GLFW_KEY_SPACE),
                binding("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT), binding("key.inventory", GLFW.GLFW_KEY_E),
                binding("key.chat", GLFW.GLFW_KEY_T)));
        bindings.addAll(KeyBindingHelper.registered());
        class_310.start(gameDir, bindings.toArray(new class_304[0]));
        class_304.method_1426();
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners()) {
            // Fired once here; Fabric API fires it each time the client joins a world.
            callback.register(DISPATCHER, new class_7157());
        }
    }

    private static class_304 binding(String translationKey, int code) {
        return new class_304(translationKey, class_3675.class_307.field_1668, code,
                new class_304.class_11900(class_2960.method_60655("minecraft", "game")));
    }

    /** Calls every mod's main entrypoints, then every mod's client ones. */
    private static void loadMods() throws Exception {
        List<JsonObject> entrypoints = new ArrayList<>();
        for (URL url : Collections.list(StandInGame.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                entrypoints.add(JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints"));
            }
        }
        for (String side : List.of("main", "client")) {
            for (JsonObject mod : entrypoints) {
                // Reads plain class-name entries only; Fabric Loader also accepts objects that
                // give an adapter and a value.
                for (JsonElement name : mod.has(side) ? mod.getAsJsonArray(side) : List.<JsonElement>of()) {
                    // Calls the no-argument constructor only; Fabric Loader's default adapter also
                    // takes Class::field and Class::method references.
                    Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
                    System.out.println("[loader] " + side + " entrypoint " + name.getAsString());
                    if (side.equals("main")) {
                        ((ModInitializer) entrypoint).onInitialize();
                    } else {
                        ((ClientModInitializer) entrypoint).onInitializeClient();
                    }
                }
            }
        }
    }

    /** One line typed into the chat box, then one client tick. */
    public static void chat(String line) {
        if (line.startsWith("/")) {
            try {
                DISPATCHER.execute(line.substring(1), SOURCE);
            } catch (IllegalArgumentException e) {
                SOURCE.sendError(class_2561.method_43470(e.getMessage() + ": " + line));
            }
        } else if (line.startsWith("tab /")) {
            System.out.println("[tab] " + String.join(" ", DISPATCHER.getCompletionSuggestions(line.substring(5), SOURCE)));
        } else if (line.startsWith("press ")) {
            class_304.press(class_3675.method_15981(line.substring(6).trim()));
        } else {
            System.out.println("[chat] " + line);
        }
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(class_310.method_1551());
        }
    }
}
