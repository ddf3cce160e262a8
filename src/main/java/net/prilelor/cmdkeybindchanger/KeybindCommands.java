/*
 * Builds the client-side "keybinds" command tree with save, load, delete and list branches, and
 * maps each branch to a handler that delegates to KeybindManager. The first three take a
 * single-word "name" argument, read it back by that same key, pass it to the manager and report
 * the outcome to the command source as feedback or an error. Load and delete check that the
 * profile file exists before acting, so a missing profile gets its own "Profile not found" message
 * instead of the generic failure text. Every handler returns 1 on success and 0 on failure; list
 * always returns 1.
 */
package net.prilelor.cmdkeybindchanger;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_7157;

public class KeybindCommands {

    /**
     * Reads the profile names from disk again on every suggestion request, so newly saved or
     * deleted profiles show up at once. Matching is a case-insensitive prefix test: typing "Pv"
     * makes the remaining input "pv", which matches both "pvp" and "PvP_alt".
     */
    private static final SuggestionProvider<FabricClientCommandSource> PROFILE_SUGGESTIONS =
            (context, builder) -> {
                List<String> profiles = KeybindManager.getProfileNames();
                for (String profile : profiles) {
                    if (profile.toLowerCase().startsWith(builder.getRemainingLowerCase())) {
                        builder.suggest(profile);
                    }
                }
                return builder.buildFuture();
            };

    /**
     * The parameter list matches ClientCommandRegistrationCallback, which lets the client
     * initializer pass this method by reference. StringArgumentType.word() accepts only an
     * unquoted run of letters, digits and _ - . +, so a profile name can never contain spaces or
     * path separators.
     */
    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher,
                                class_7157 registryAccess) {
        dispatcher.register(
                ClientCommandManager.literal("keybinds")
                        .then(ClientCommandManager.literal("save")
                                .then(ClientCommandManager.argument("name", StringArgumentType.word())
                                        .executes(KeybindCommands::executeSave)
                                )
                        )
                        .then(ClientCommandManager.literal("load")
                                .then(ClientCommandManager.argument("name", StringArgumentType.word())
                                        .suggests(PROFILE_SUGGESTIONS)
                                        .executes(KeybindCommands::executeLoad)
                                )
                        )
                        .then(ClientCommandManager.literal("delete")
                                .then(ClientCommandManager.argument("name", StringArgumentType.word())
                                        .suggests(PROFILE_SUGGESTIONS)
                                        .executes(KeybindCommands::executeDelete)
                                )
                        )
                        .then(ClientCommandManager.literal("list")
                                .executes(KeybindCommands::executeList)
                        )
        );
    }

    /**
     * Saving under an existing name overwrites that profile's file, because Files.writeString
     * creates or truncates the file.
     */
    private static int executeSave(CommandContext<FabricClientCommandSource> context) {
        String name = StringArgumentType.getString(context, "name");
        FabricClientCommandSource source = context.getSource();

        if (KeybindManager.saveProfile(name)) {
            source.sendFeedback(class_2561.method_43470("Saved keybinds to profile: " + name));
            return 1;
        } else {
            source.sendError(class_2561.method_43470("Failed to save keybind profile: " + name));
            return 0;
        }
    }

    private static int executeLoad(CommandContext<FabricClientCommandSource> context) {
        String name = StringArgumentType.getString(context, "name");
        FabricClientCommandSource source = context.getSource();

        // loadProfile would also return false for a missing file, but the caller could not tell
        // that apart from a read or parse failure, so existence is checked here first.
        if (!KeybindManager.profileExists(name)) {
            source.sendError(class_2561.method_43470("Profile not found: " + name));
            return 0;
        }

        if (KeybindManager.loadProfile(name)) {
            source.sendFeedback(class_2561.method_43470("Loaded keybinds from profile: " + name));
            return 1;
        } else {
            source.sendError(class_2561.method_43470("Failed to load keybind profile: " + name));
            return 0;
        }
    }

    private static int executeDelete(CommandContext<FabricClientCommandSource> context) {
        String name = StringArgumentType.getString(context, "name");
        FabricClientCommandSource source = context.getSource();

        // The check must come first because deleteIfExists returns false for a missing file, which
        // would otherwise be reported as "Failed to delete".
        if (!KeybindManager.profileExists(name)) {
            source.sendError(class_2561.method_43470("Profile not found: " + name));
            return 0;
        }

        if (KeybindManager.deleteProfile(name)) {
            source.sendFeedback(class_2561.method_43470("Deleted keybind profile: " + name));
            return 1;
        } else {
            source.sendError(class_2561.method_43470("Failed to delete keybind profile: " + name));
            return 0;
        }
    }

    /**
     * Names are printed in the order the directory listing returns them, with no sorting, one line
     * per profile under a header.
     */
    private static int executeList(CommandContext<FabricClientCommandSource> context) {
        FabricClientCommandSource source = context.getSource();
        List<String> profiles = KeybindManager.getProfileNames();

        if (profiles.isEmpty()) {
            source.sendFeedback(class_2561.method_43470("No saved keybind profiles."));
        } else {
            source.sendFeedback(class_2561.method_43470("Saved keybind profiles:"));
            for (String profile : profiles) {
                source.sendFeedback(class_2561.method_43470("  - " + profile));
            }
        }
        return 1;
    }
}
