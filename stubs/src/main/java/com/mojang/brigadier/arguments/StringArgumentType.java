// Stand-in for Brigadier's StringArgumentType: one unquoted word, or the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name);
    }

    /** How many characters at the start of input this argument takes, or -1 if it can't. */
    public int parse(String input) {
        String value = greedy ? input : input.split(" ", 2)[0];
        return value.matches(greedy ? ".+" : "[0-9A-Za-z_.+-]+") ? value.length() : -1;
    }
}
