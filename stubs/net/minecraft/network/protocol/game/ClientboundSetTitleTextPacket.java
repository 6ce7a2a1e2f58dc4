// Stand-in for Minecraft's ClientboundSetTitleTextPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetTitleTextPacket(TextComponent text) implements Packet {
    public String line() { return "title: " + text.getString(); }
}
