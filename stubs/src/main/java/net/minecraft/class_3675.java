// Stand-in for the game's keys: every GLFW key code with a translation key made from its GLFW name,
// such as key.keyboard.w, key.keyboard.left.shift or key.keyboard.f3.
package net.minecraft;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

public final class class_3675 {
    private static final Map<Integer, class_306> BY_CODE = new HashMap<>();
    private static final Map<String, class_306> BY_NAME = new HashMap<>();

    static {
        for (Field field : GLFW.class.getFields()) {
            String name = field.getName();
            if (name.startsWith("GLFW_KEY_") && !name.equals("GLFW_KEY_LAST")) {
                try {
                    class_306 key = new class_306(field.getInt(null),
                            "key.keyboard." + name.substring(9).toLowerCase(Locale.ROOT).replace('_', '.'));
                    BY_CODE.put(key.code, key);
                    BY_NAME.put(key.translationKey, key);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** The unknown key, code -1: an unbound binding has it. */
    public static final class_306 field_16237 = BY_CODE.get(GLFW.GLFW_KEY_UNKNOWN);

    public static class_306 method_15985(int code, int scancode) {
        // Ignores the scancode; the game uses it when the code is -1.
        return BY_CODE.getOrDefault(code, field_16237);
    }

    public static class_306 method_15981(String translationKey) {
        // Unknown names give the unknown key here; the game throws for them.
        return BY_NAME.getOrDefault(translationKey, field_16237);
    }

    public enum class_307 {
        field_1668
    }

    public static final class class_306 {
        private final int code;
        private final String translationKey;

        private class_306(int code, String translationKey) {
            this.code = code;
            this.translationKey = translationKey;
        }

        public int method_1444() {
            return code;
        }

        @Override
        public String toString() {
            return translationKey;
        }
    }
}
