// Stand-in for Minecraft's ClientboundSetSubtitleTextPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetSubtitleTextPacket(TextComponent text) implements Packet {
    public String line() { return "subtitle: " + text.getString(); }
}
