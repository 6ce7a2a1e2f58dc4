// Stand-in for Minecraft's Material.
package net.minecraft.world.level.material;

public record Material(boolean solid, boolean liquid) {
    public boolean m_76333_() { return solid; }
    public boolean m_76332_() { return liquid; }
}
