// Stand-in for Forge: a TOML config file, read and written by night-config.
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> entries = new ArrayList<>();

    /** Reads the file; a missing, mistyped or out-of-range value goes back to its default. */
    public void load(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance())
                .preserveInsertionOrder().build()) {
            config.load();
            for (ConfigValue<?> entry : entries) {
                if (!entry.valid.test(config.get(entry.path))) {
                    config.set(entry.path, entry.defaultValue);
                }
                entry.value = config.get(entry.path);
                config.setComment(entry.path, entry.comment);
            }
            config.save();
        }
    }

    public static class ConfigValue<T> {
        List<String> path;
        String comment;
        T defaultValue;
        Predicate<Object> valid;
        T value;

        public T get() {
            return value;
        }

        /**
         * Here set changes only the in-memory value and writes nothing to the file, while Forge's
         * set writes into the loaded config.
         */
        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        /**
         * The comment stays for every later entry until it is replaced, while Forge's builder
         * clears it after each definition.
         */
        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            add(new ConfigValue<>(), name, null, o -> true);
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(), name, defaultValue, Boolean.class::isInstance);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(), name, defaultValue, o -> o instanceof Integer i && i >= min && i <= max);
        }

        public ForgeConfigSpec build() {
            return spec;
        }

        private <T, V extends ConfigValue<T>> V add(V entry, String name, T defaultValue, Predicate<Object> valid) {
            entry.path = new ArrayList<>(path);
            entry.path.add(name);
            entry.comment = comment;
            entry.value = entry.defaultValue = defaultValue;
            entry.valid = valid;
            spec.entries.add(entry);
            return entry;
        }
    }
}
