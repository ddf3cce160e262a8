/*
 * Client initializer whose onInitializeClient hook does no work.
 */
package net.prilelor.keybindsets.client;

import net.fabricmc.api.ClientModInitializer;

public class KeybindsetsClient implements ClientModInitializer {


	@Override
	public void onInitializeClient() {

	}
}
