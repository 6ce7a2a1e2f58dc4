// Stand-in for Minecraft's CompoundTag, kept as a properties text file.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class CompoundTag {

    private final Properties values = new Properties();

    public void m_128405_(String key, int value) { values.setProperty(key, String.valueOf(value)); }
    public void m_128356_(String key, long value) { values.setProperty(key, String.valueOf(value)); }
    public void m_128379_(String key, boolean value) { values.setProperty(key, String.valueOf(value)); }

    /**
     * A value from another setter, such as true, throws here; Minecraft converts any numeric tag.
     */
    public int m_128451_(String key) { return Integer.parseInt(values.getProperty(key, "0")); }
    public long m_128454_(String key) { return Long.parseLong(values.getProperty(key, "0")); }
    public boolean m_128471_(String key) { return Boolean.parseBoolean(values.getProperty(key)); }

    public static CompoundTag read(Path file) throws IOException {
        CompoundTag tag = new CompoundTag();
        if (Files.exists(file)) {
            try (Reader in = Files.newBufferedReader(file)) { tag.values.load(in); }
        }
        return tag;
    }

    public void write(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (Writer out = Files.newBufferedWriter(file)) { values.store(out, null); }
    }
}
