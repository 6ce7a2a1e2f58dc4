// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class Entity {

    public final Level f_19853_;
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    private boolean alive = true;
    private double x, y, z;

    /**
     * Takes no EntityType, unlike Minecraft's Entity, so no type is kept.
     */
    public Entity(Level level) {
        this.f_19853_ = level;
    }

    public BlockPos m_142538_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public UUID m_142081_() { return uuid; }
    public boolean m_6084_() { return alive; }
    public Set<String> m_19880_() { return tags; }
    public boolean m_20049_(String tag) { return tags.add(tag); }

    public void m_6074_() {
        alive = false;
        if (f_19853_ instanceof ServerLevel level) level.removeEntity(this);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
