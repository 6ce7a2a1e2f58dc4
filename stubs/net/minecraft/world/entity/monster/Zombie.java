// Stand-in for Minecraft's Zombie, with its base attributes.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {

    public Zombie(EntityType type, Level level) {
        super(level);
        attributes.put(Attributes.f_22276_, new AttributeInstance(20));
        attributes.put(Attributes.f_22279_, new AttributeInstance(0.23));
        attributes.put(Attributes.f_22281_, new AttributeInstance(3));
        attributes.put(Attributes.f_22277_, new AttributeInstance(35));
        m_21153_(20);
    }
}
