// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

public class Items {
    public static final Item f_41852_ = new Item(), f_42407_ = new Item(), f_42464_ = new Item(),
            f_42468_ = new Item(), f_42383_ = new Item(), f_42425_ = new Item();
}
