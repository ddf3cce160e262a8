// Stand-in for Brigadier's literal and argument builders, which here are the tree's nodes too.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class ArgumentBuilder<S> {
    private final String name;
    private final StringArgumentType type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Command<S> command;
    private SuggestionProvider<S> suggestions;

    /** A literal when type is null, else an argument. */
    public ArgumentBuilder(String name, StringArgumentType type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> suggests(SuggestionProvider<S> provider) {
        this.suggestions = provider;
        return this;
    }

    /** The length of input that this node takes, or -1; an argument records its value. */
    private int match(String input, Map<String, String> arguments) {
        if (type == null) {
            return input.equals(name) || input.startsWith(name + " ") ? name.length() : -1;
        }
        int length = type.parse(input);
        if (length >= 0) {
            arguments.put(name, input.substring(0, length));
        }
        return length;
    }

    /** Runs the command that input, read from this node's children on, ends at. */
    public int run(String input, S source, Map<String, String> arguments) {
        for (ArgumentBuilder<S> child : children) {
            int length = child.match(input, arguments);
            if (length == input.length() && child.command != null) {
                return child.command.run(new CommandContext<>(source, arguments));
            } else if (length >= 0 && length < input.length()) {
                return child.run(input.substring(length + 1), source, arguments);
            }
        }
        throw new IllegalArgumentException("Unknown or incomplete command");
    }

    /** Suggests for the last word of input: the literals it starts, or what an argument offers. */
    public CompletableFuture<Suggestions> suggest(String input, S source, Map<String, String> arguments) {
        for (ArgumentBuilder<S> child : children) {
            int length = child.match(input, arguments);
            if (length >= 0 && length < input.length()) {
                return child.suggest(input.substring(length + 1), source, arguments);
            }
        }
        SuggestionsBuilder builder = new SuggestionsBuilder(input);
        for (ArgumentBuilder<S> child : children) {
            if (child.type == null && child.name.startsWith(builder.getRemainingLowerCase())) {
                builder.suggest(child.name);
            } else if (child.suggestions != null) {
                child.suggestions.getSuggestions(new CommandContext<>(source, arguments), builder);
            }
        }
        return builder.buildFuture();
    }
}
