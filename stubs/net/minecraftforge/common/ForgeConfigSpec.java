// Stand-in for Forge's ForgeConfigSpec: a TOML file read and written with night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {

    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    // Writes the file with its defaults when missing; a missing, wrongly typed or out-of-range value
    // is put back to its default and the file saved again.
    public void load(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance())
                .preserveInsertionOrder().build()) {
            config.load();
            boolean corrected = false;
            for (ConfigValue<?> value : values) corrected |= value.load(config);
            if (corrected) config.save();
        }
    }

    public static class ConfigValue<T extends Comparable<T>> {
        private final String path;
        private final T defaultValue;
        private final T min;
        private final T max;
        private final String comment;
        private T value;

        ConfigValue(String path, T defaultValue, T min, T max, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.comment = min == null ? comment : comment + "\nRange: " + min + " ~ " + max;
        }

        /**
         * This returns null until load has run, whereas Forge's ConfigValue returns its default or
         * throws at that point.
         */
        public T get() { return value; }

        private boolean load(CommentedConfig config) {
            Object read = config.get(path);
            boolean valid = defaultValue.getClass().isInstance(read) && (min == null
                    || min.compareTo(cast(read)) <= 0 && max.compareTo(cast(read)) >= 0);
            // Forge clamps an out-of-range number to the nearer bound instead of resetting it;
            // with range 1 to 10 and default 5, a stored 20 becomes 5 here but 10 in Forge.
            if (!valid) config.set(path, defaultValue);
            config.setComment(path, comment);
            value = cast(config.get(path));
            return !valid;
        }

        @SuppressWarnings("unchecked")
        private T cast(Object read) { return (T) read; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue, String comment) {
            super(path, defaultValue, null, null, comment);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max, String comment) {
            super(path, defaultValue, min, max, comment);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max, String comment) {
            super(path, defaultValue, min, max, comment);
        }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        /**
         * A pending comment is not given to the section here and carries over to the next value,
         * whereas Forge's Builder puts it on the section.
         */
        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue, comment));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max, comment));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, min, max, comment));
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T result = consumer.apply(this);
            return Pair.of(result, new ForgeConfigSpec(values));
        }

        private String path(String name) {
            return String.join(".", section) + "." + name;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }
    }
}
