/*
 * Gives each integration test a running server: the mod class is constructed once, then before
 * each test a new MinecraftServer starts on a fresh JUnit temp folder, its overworld goes into
 * level and Alex joins. Tests act through console commands and tick, then read results from the
 * wave manager, tagged entities and the text Alex or the console got. restart stops the server,
 * which saves into the folder, may write a server config there, and starts a new server on the
 * same folder, whose level file gives back the saved clock.
 */
package com.mivolio;

import com.mivolio.wave.WaveManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Runs the mod in the stand-in server, as the console start does, on a run folder of its own. */
public abstract class ServerTest {

    /**
     * Static, so the mod is constructed once for the whole test run even though JUnit calls
     * loadMod before each subclass.
     */
    private static boolean modLoaded;

    @TempDir protected Path runDir;
    protected MinecraftServer server;
    protected ServerLevel level;
    protected ServerPlayer alex;
    protected final List<String> replies = new ArrayList<>();

    @BeforeAll
    static void loadMod() throws ReflectiveOperationException {
        if (!modLoaded) Main.loadMod(MivoLioMod.class.getName());
        modLoaded = true;
    }

    @BeforeEach
    protected void start() throws IOException {
        server = new MinecraftServer(runDir);
        server.start();
        level = server.m_129880_(Level.f_46428_);
        alex = server.join("Alex");
    }

    @AfterEach
    void stop() throws IOException {
        server.stop();
    }

    /** Stops the server, writes the server config when given, and starts a new one on the same folder. */
    protected void restart(String serverConfig) throws IOException {
        server.stop();
        if (serverConfig != null)
            Files.writeString(runDir.resolve("config/mivolio/mivolio-server.toml"), serverConfig);
        start();
    }

    /** Runs a command as the console. */
    protected int run(String command) {
        // Level 4 passes every m_6761_ check up to 4; a syntax error returns 0 and its message is
        // stored in replies with the colour codes stripped.
        return server.m_129892_().m_82117_(new CommandSourceStack(server, 4,
                text -> replies.add(ChatFormatting.stripFormatting(text))), command);
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    protected WaveManager manager() {
        return WaveManager.get(level);
    }

    protected long zombiesTagged(String tag) {
        long n = 0;
        // Counts every entity in the level that carries the tag, not only zombies.
        for (var entity : level.m_8583_()) if (entity.m_19880_().contains(tag)) n++;
        return n;
    }

    protected boolean received(ServerPlayer player, String text) {
        return player.received.stream().anyMatch(line -> line.contains(text));
    }

    protected boolean replied(String text) {
        return replies.stream().anyMatch(line -> line.contains(text));
    }
}
