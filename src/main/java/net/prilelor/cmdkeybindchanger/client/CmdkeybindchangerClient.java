/*
 * Client entry point that registers the keybinds commands and a profile-cycling key binding. At
 * the end of each client tick, every press reported by the key loads the next profile in
 * case-insensitive alphabetical order and shows its name on the player's action bar. The static
 * index persists between presses and wraps around.
 */
package net.prilelor.cmdkeybindchanger.client;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.prilelor.cmdkeybindchanger.KeybindCommands;
import net.prilelor.cmdkeybindchanger.KeybindManager;

public class CmdkeybindchangerClient implements ClientModInitializer {

    private static final class_304.class_11900 CATEGORY = new class_304.class_11900(
            class_2960.method_60655("cmdkeybindchanger", "key_category")
    );

    private static class_304 cycleProfilesKey;
    private static int currentProfileIndex = 0;

    @Override
    public void onInitializeClient() {
        ClientCommandRegistrationCallback.EVENT.register(KeybindCommands::register);

        cycleProfilesKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.cmdkeybindchanger.cycle_profiles",
                class_3675.class_307.field_1668,
                class_3675.field_16237.method_1444(),
                CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop handles every press the key reports in one tick, so each press advances one
            // profile.
            while (cycleProfilesKey.method_1436()) {
                List<String> profiles = KeybindManager.getProfileNames();

                if (profiles.isEmpty()) {
                    if (client.field_1724 != null) {
                        client.field_1724.method_7353(class_2561.method_43470("No keybind profiles saved"), true);
                    }
                    // This return leaves the whole tick handler, so no further presses are handled
                    // in this tick.
                    return;
                }

                // Sorting gives a stable cycle order, because the directory listing order is not
                // defined.
                profiles.sort(String::compareToIgnoreCase);

                // Resets the index when profiles were deleted and the index now points past the
                // end.
                if (currentProfileIndex >= profiles.size()) {
                    currentProfileIndex = 0;
                }

                String profileName = profiles.get(currentProfileIndex);
                if (KeybindManager.loadProfile(profileName)) {
                    if (client.field_1724 != null) {
                        client.field_1724.method_7353(class_2561.method_43470("Loaded profile: " + profileName), true);
                    }
                }

                // Advances even when the load fails, so a broken profile is skipped on the next
                // press. For example, with 3 profiles and an index of 2, the third profile loads
                // and the index becomes (2+1)%3 = 0.
                currentProfileIndex = (currentProfileIndex + 1) % profiles.size();
            }
        });
    }
}
