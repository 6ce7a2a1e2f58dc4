// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

/**
 * Not generic, unlike Minecraft's.
 */
public class EntityType {
    public static final EntityType f_20501_ = new EntityType(), f_20458_ = new EntityType(),
            f_20562_ = new EntityType(), f_20530_ = new EntityType();
}
