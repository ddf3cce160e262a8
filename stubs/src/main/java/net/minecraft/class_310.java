// Stand-in for the game client: its options, game directory and player.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class class_310 {
    private static class_310 instance;

    public final File field_1697;
    public final Options field_1690;
    /**
     * Always set here; the game's player is null outside a world.
     */
    public final Player field_1724 = new Player();

    private class_310(File gameDir, class_304[] bindings) {
        this.field_1697 = gameDir;
        this.field_1690 = new Options(bindings);
    }

    public static class_310 method_1551() {
        return instance;
    }

    static void start(File gameDir, class_304[] bindings) {
        instance = new class_310(gameDir, bindings);
    }

    public final class Options {
        public final class_304[] field_1839;

        private Options(class_304[] bindings) {
            this.field_1839 = bindings;
        }

        /** Writes every binding's key to options.txt in the game directory. */
        public void method_1640() {
            // Only key lines here; the game's options.txt also holds every other option.
            List<String> lines = new ArrayList<>();
            for (class_304 binding : field_1839) {
                lines.add("key_" + binding.method_1431() + ":" + binding.method_1428());
            }
            try {
                Files.write(field_1697.toPath().resolve("options.txt"), lines);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static class Player {
        public void method_7353(class_2561 message, boolean actionBar) {
            System.out.println((actionBar ? "[action bar] " : "") + message);
        }
    }
}
