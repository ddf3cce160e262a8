// Stand-in for Brigadier's SuggestionsBuilder: gathers suggestions for what is typed of an argument.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final Set<String> texts = new LinkedHashSet<>();

    public SuggestionsBuilder(String remaining) {
        this.remaining = remaining;
    }

    public String getRemainingLowerCase() {
        return remaining.toLowerCase(Locale.ROOT);
    }

    public SuggestionsBuilder suggest(String text) {
        texts.add(text);
        return this;
    }

    /**
     * Keeps insertion order, unlike Brigadier, whose build sorts suggestions ignoring case.
     */
    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(new ArrayList<>(texts)));
    }
}
