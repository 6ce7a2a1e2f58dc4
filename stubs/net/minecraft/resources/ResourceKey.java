// Stand-in for Minecraft's ResourceKey.
package net.minecraft.resources;

public record ResourceKey<T>(String location) {
    public String m_135782_() { return location; }
}
