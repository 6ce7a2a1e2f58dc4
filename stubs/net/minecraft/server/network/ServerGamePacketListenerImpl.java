// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {

    private final ServerPlayer player;

    /**
     * Takes no server or connection, unlike Minecraft's.
     */
    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void m_141995_(Packet packet) {
        player.receive(packet.line());
    }
}
