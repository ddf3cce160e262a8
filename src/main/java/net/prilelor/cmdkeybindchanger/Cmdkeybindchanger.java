/*
 * Common mod entry point whose initializer is empty and registers nothing.
 */
package net.prilelor.cmdkeybindchanger;

import net.fabricmc.api.ModInitializer;

public class Cmdkeybindchanger implements ModInitializer {
    @Override
    public void onInitialize() {
    }
}
