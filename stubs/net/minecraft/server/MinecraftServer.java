// Stand-in for Minecraft's MinecraftServer: one overworld, started and ticked as Forge's server does.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class MinecraftServer {

    private final Path runDir;
    private final Commands commands = new Commands();
    private ServerLevel overworld;

    public MinecraftServer(Path runDir) {
        this.runDir = runDir;
    }

    public void start() throws IOException {
        ModLoadingContext.get().loadConfigs(runDir.resolve("config"));
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        overworld = new ServerLevel(this, runDir.resolve("world"));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    public void tick() {
        overworld.tick();
    }

    public void stop() throws IOException {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        // Saves only day time, game time and saved data; Minecraft also saves players, chunks and
        // entities.
        overworld.save();
    }

    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(overworld, name);
        overworld.m_7967_(player);
        System.out.println("[Server] " + name + " joined the game");
        return player;
    }

    public ServerPlayer getPlayer(String name) {
        return overworld.m_6907_().stream().filter(p -> p.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No player was found: " + name));
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        // Any other key gives null; Minecraft also has the nether and the end.
        return dimension.equals(Level.f_46428_) ? overworld : null;
    }

    public Commands m_129892_() { return commands; }

    // The console, with every permission.
    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, 4, text -> System.out.println("[Server] " + ChatFormatting.stripFormatting(text)));
    }
}
