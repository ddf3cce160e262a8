// Stand-in for Brigadier's CommandContext: the source and the arguments parsed from the line.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, String> arguments;

    public CommandContext(S source, Map<String, String> arguments) {
        this.source = source;
        this.arguments = arguments;
    }

    public S getSource() {
        return source;
    }

    public String getArgument(String name) {
        return arguments.get(name);
    }
}
