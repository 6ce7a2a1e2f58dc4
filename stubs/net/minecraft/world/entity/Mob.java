// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {

    /**
     * Takes no EntityType, unlike Minecraft's Mob.
     */
    public Mob(Level level) {
        super(level);
    }

    public Object m_6518_(ServerLevel level, DifficultyInstance difficulty, MobSpawnType reason,
                          Object spawnData, CompoundTag tag) {
        return spawnData;
    }
}
