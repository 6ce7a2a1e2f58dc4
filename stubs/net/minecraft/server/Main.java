// Stand-in for the Forge server launcher: loads one mod and runs the server with a console on its thread.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.core.config.Configurator;

public class Main {

    public static void main(String[] args) throws Exception {
        Configurator.setRootLevel(org.apache.logging.log4j.Level.INFO);
        loadMod(args[0]);
        MinecraftServer server = new MinecraftServer(Path.of("run"));
        server.start();

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        while (true) {
            server.tick();
            for (String line; (line = lines.poll()) != null; ) {
                if (line.trim().equals("stop")) {
                    server.stop();
                    return;
                }
                try {
                    runLine(server, line.trim());
                } catch (RuntimeException e) {
                    System.out.println("[Server] " + e.getMessage());
                }
            }
            // Sleeps 50 ms after each tick and its commands, so ticks fall behind twenty a second;
            // Minecraft's loop schedules ticks to keep that rate.
            Thread.sleep(50);
        }
    }

    // Constructs the mod's class as Forge does, once it is seen to carry @Mod.
    public static Object loadMod(String className) throws ReflectiveOperationException {
        Class<?> modClass = Class.forName(className);
        if (!modClass.isAnnotationPresent(Mod.class))
            throw new IllegalArgumentException(className + " has no @Mod annotation");
        return modClass.getConstructor().newInstance();
    }

    private static void runLine(MinecraftServer server, String line) {
        String[] words = line.split(" +", 3);
        // Takes only a number, unlike Minecraft's time set, which also takes words like day;
        // others fail in parseLong and get printed.
        if (line.startsWith("time set ") && words.length == 3) {
            server.m_129880_(Level.f_46428_).m_8615_(Long.parseLong(words[2]));
            System.out.println("[Server] Set the time to " + words[2]);
        } else if (words[0].equals("join") && words.length == 2) {
            server.join(words[1]);
        } else if (words[0].equals("as") && words.length == 3) {
            ServerPlayer player = server.getPlayer(words[1]);
            server.m_129892_().m_82117_(player.createCommandSourceStack(), words[2]);
        } else if (words[0].equals("sleep") && words.length == 2) {
            Player.BedSleepingProblem problem = server.getPlayer(words[1]).startSleepInBed();
            System.out.println("[Server] " + words[1] + (problem == null ? " may sleep" : " may not sleep: " + problem));
        } else if (!line.isEmpty()) {
            server.m_129892_().m_82117_(server.m_129893_(), line);
        }
    }
}
