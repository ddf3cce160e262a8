/*
 * Registers a client-side "change-keybind" command that takes a binding name and a key name,
 * suggests values for both, and rebinds the matching entry. Suggestions and lookup both walk
 * mc.field_1690.field_1839 and compare method_1431 strings, so every suggested name is one that
 * changeKeybind accepts. resolveKeyCode turns the key text into a GLFW key code. Failures report
 * through sendError and return 0, and success returns 1.
 */
package net.prilelor.keybindsets;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

import static org.lwjgl.glfw.GLFW.GLFW_KEY_F1;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_MENU;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE;

public class Keybindsets implements ClientModInitializer {

	@Override
	public void onInitializeClient() {

		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {

			// "keybind" takes a single word, while "newKey" is greedy and takes the rest of the
			// input, spaces included, so it has to be the last argument.
			dispatcher.register(ClientCommandManager.literal("change-keybind")

					.then(ClientCommandManager.argument("keybind", StringArgumentType.word())
							.suggests(this::suggestKeybinds)
							.then(ClientCommandManager.argument("newKey", StringArgumentType.greedyString())
									.suggests(this::suggestKeys)
									.executes(this::changeKeybind)
							)
					)

			);
		});
	}




	private CompletableFuture<Suggestions> suggestKeybinds(CommandContext<FabricClientCommandSource> ctx, SuggestionsBuilder builder) {
		class_310 mc = class_310.method_1551();
		for (class_304 keyBinding : mc.field_1690.field_1839) {
			builder.suggest(keyBinding.method_1431());
		}
		return builder.buildFuture();
	}

	private CompletableFuture<Suggestions> suggestKeys(CommandContext<FabricClientCommandSource> ctx, SuggestionsBuilder builder) {
		// Tries every code from GLFW_KEY_SPACE to GLFW_KEY_MENU and skips any key whose GLFW name
		// is null or empty.
		for (int key = GLFW_KEY_SPACE; key <= GLFW_KEY_MENU; key++) {
			String name = GLFW.glfwGetKeyName(key, 0);
			if (name != null && !name.isEmpty()) {
				builder.suggest(name);
			}
		}

		return builder.buildFuture();
	}

	private class_304 findKeybind(String translationKey) {
		class_310 mc = class_310.method_1551();
		for (class_304 kb : mc.field_1690.field_1839) {
			// The match ignores case and the first entry found wins; null means the name matched
			// nothing.
			if (kb.method_1431().equalsIgnoreCase(translationKey)) return kb;
		}
		return null;
	}

	private int changeKeybind(CommandContext<FabricClientCommandSource> ctx) {
		String keybindName = StringArgumentType.getString(ctx, "keybind");
		String newKeyName = StringArgumentType.getString(ctx, "newKey");

		class_304 target = findKeybind(keybindName);
		if (target == null) {
			ctx.getSource().sendError(class_2561.method_30163("Unknown keybind: " + keybindName));
			return 0;
		}

		int keyCode = resolveKeyCode(newKeyName);
		// -1 is resolveKeyCode's marker for input that matched nothing.
		if (keyCode == -1) {
			ctx.getSource().sendError(class_2561.method_30163("Unknown or unsupported key: " + newKeyName));
			return 0;
		}

		// The key is set first, then class_304.method_1426 runs, then field_1690.method_1640, in
		// that order.
		target.method_1422(class_3675.method_15985(keyCode, 0));
		class_304.method_1426();
		class_310.method_1551().field_1690.method_1640();

		ctx.getSource().sendFeedback(class_2561.method_30163("Rebound " + keybindName + " to '" + newKeyName + "'"));
		return 1;
	}


	private int resolveKeyCode(String input) {
		// A single character is first matched case-sensitively against one-character key names, so
		// "a" finds the key GLFW names "a".
		if (input.length() == 1) {
			char ch = input.charAt(0);
			for (int key = GLFW_KEY_SPACE; key <= GLFW_KEY_MENU; key++) {
				String name = GLFW.glfwGetKeyName(key, 0);
				if (name != null && name.length() == 1 && name.charAt(0) == ch) {
					return key;
				}
			}
		}

		// Function keys have no GLFW key name, so map "f1".."f25", in either case, directly
		if (input.matches("(?i)f\\d{1,2}")) {
			// For example, "f12" gives num 12 and returns GLFW_KEY_F1 + 11, while "f0" or "f30"
			// pass the pattern, fail the range check and fall through to the name search.
			int num = Integer.parseInt(input.substring(1));
			if (num >= 1 && num <= 25) {
				return GLFW_KEY_F1 + (num - 1);
			}
		}

		// In this case-insensitive pass, input such as "A" that missed the exact one-character
		// check can still match.
		for (int key = GLFW_KEY_SPACE; key <= GLFW_KEY_MENU; key++) {
			String name = GLFW.glfwGetKeyName(key, 0);
			if (name != null && name.equalsIgnoreCase(input)) {
				return key;
			}
		}

		return -1; // not found
	}

}
