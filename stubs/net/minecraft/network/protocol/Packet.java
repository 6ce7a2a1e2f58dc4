// Stand-in for Minecraft's Packet: what a packet shows the player, as one line.
package net.minecraft.network.protocol;

public interface Packet {
    String line();
}
