// Stand-in for Minecraft's ServerPlayer: what the player is sent is printed and kept, one line each.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;

public class ServerPlayer extends Player {

    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    public final List<String> received = new ArrayList<>();
    private final String name;

    public ServerPlayer(ServerLevel level, String name) {
        super(level);
        this.name = name;
        m_7678_(0, 64, 0, 0, 0);
    }

    public String getName() { return name; }

    public void m_6352_(TextComponent message, UUID sender) {
        receive("chat: " + message.getString());
    }

    public void m_5661_(TextComponent message, boolean actionBar) {
        receive((actionBar ? "actionbar: " : "chat: ") + message.getString());
    }

    public void receive(String line) {
        line = ChatFormatting.stripFormatting(line);
        received.add(line);
        System.out.println("[" + name + "] " + line);
    }

    // A player who is not an operator.
    public CommandSourceStack createCommandSourceStack() {
        // The permission level is fixed at 0 here, whereas Minecraft derives it from the player's
        // operator status.
        return new CommandSourceStack(((ServerLevel) f_19853_).m_142572_(), 0,
                text -> m_6352_(new TextComponent(text), m_142081_()));
    }

    // Null when the player may sleep.
    public Player.BedSleepingProblem startSleepInBed() {
        // Only the Forge event decides here; Minecraft also checks time of day, distance and
        // nearby monsters.
        PlayerSleepInBedEvent event = new PlayerSleepInBedEvent(this);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResultStatus();
    }
}
