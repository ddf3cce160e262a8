// Stand-in for the game's key binding: a translation key, its bound key and its unhandled presses,
// with the lookup from key code to binding that presses go through.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    private static final Map<Integer, class_304> BY_KEY_CODE = new HashMap<>();

    private final String translationKey;
    private class_3675.class_306 boundKey;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.boundKey = class_3675.method_15985(code, 0);
    }

    public String method_1431() {
        return translationKey;
    }

    public String method_1428() {
        return boundKey.toString();
    }

    public void method_1422(class_3675.class_306 key) {
        boundKey = key;
    }

    /** Rebuilds the lookup from every binding's current key; unbound bindings are left out. */
    public static void method_1426() {
        BY_KEY_CODE.clear();
        for (class_304 binding : class_310.method_1551().field_1690.field_1839) {
            if (binding.boundKey != class_3675.field_16237) {
                BY_KEY_CODE.put(binding.boundKey.method_1444(), binding);
            }
        }
    }

    /** A press of the key, counted on the binding that has it. */
    public static void press(class_3675.class_306 key) {
        class_304 binding = BY_KEY_CODE.get(key.method_1444());
        if (binding != null) {
            binding.timesPressed++;
        }
    }

    /** True once for each press not yet handled. */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public record class_11900(class_2960 id) {
    }
}
