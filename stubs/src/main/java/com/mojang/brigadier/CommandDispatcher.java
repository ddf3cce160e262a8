// Stand-in for Brigadier's CommandDispatcher: runs command lines and suggests for partial ones.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;

import java.util.HashMap;
import java.util.List;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs a command line given without its '/'; an unknown or incomplete one throws. */
    public int execute(String input, S source) {
        return root.run(input, source, new HashMap<>());
    }

    /** What Tab offers at the end of a partial command line given without its '/'. */
    public List<String> getCompletionSuggestions(String input, S source) {
        return root.suggest(input, source, new HashMap<>()).join().getList();
    }
}
