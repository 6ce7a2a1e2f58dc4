package com.mivolio.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mivolio.config.WaveConfig;
import com.mivolio.wave.WaveManager;
import com.mivolio.wave.WaveState;
import com.mivolio.wave.WaveTier;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * /wave ...commandes admin pour le systeme Blood Moon.
 *
 * /wave start            - Force le lancement immediat d'une Blood Moon
 * /wave next             - Accelere le temps vers la prochaine Blood Moon
 * /wave stop             - Arrete le Blood Moon et tue ses zombies
 * /wave pause            - Met le systeme en pause
 * /wave resume           - Reprend le systeme
 * /wave enable <bool>    - Active ou desactive le systeme
 * /wave status           - Statut detaille + jour de la prochaine Blood Moon
 * /wave info             - Configuration actuelle
 * /wave reset            - Remet a zero (arrete BM actif, phase IDLE)
 * /wave killall          - Tue tous les zombies du Blood Moon en cours
 */
public class WaveCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only enable takes an argument. Handlers return 1 on success and 0 when they refuse, for
        // example when a Blood Moon is already running.
        dispatcher.register(Commands.m_82127_("wave")
                .requires(src -> src.m_6761_(2))

                // ----------------------------------------------------------------
                // /wave start -- force le lancement immediat
                // ----------------------------------------------------------------
                .then(Commands.m_82127_("start")
                        .executes(ctx -> cmdStart(ctx.getSource())))

                // ----------------------------------------------------------------
                // /wave next -- accelere le temps vers la prochaine Blood Moon
                // ----------------------------------------------------------------
                .then(Commands.m_82127_("next")
                        .executes(ctx -> cmdNext(ctx.getSource())))

                // ----------------------------------------------------------------
                // /wave stop
                // ----------------------------------------------------------------
                .then(Commands.m_82127_("stop")
                        .executes(ctx -> cmdStop(ctx.getSource())))

                // ----------------------------------------------------------------
                // /wave pause
                // ----------------------------------------------------------------
                .then(Commands.m_82127_("pause")
                        .executes(ctx -> cmdPause(ctx.getSource())))

                // ----------------------------------------------------------------
                // /wave resume
                // ----------------------------------------------------------------
                .then(Commands.m_82127_("resume")
                        .executes(ctx -> cmdResume(ctx.getSource())))

                // ----------------------------------------------------------------
                // /wave enable <true|false>
                // ----------------------------------------------------------------
                .then(Commands.m_82127_("enable")
                        .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                .executes(ctx -> cmdEnable(ctx.getSource(),
                                        BoolArgumentType.getBool(ctx, "enabled")))))

                // ----------------------------------------------------------------
                // /wave status
                // ----------------------------------------------------------------
                .then(Commands.m_82127_("status")
                        .executes(ctx -> cmdStatus(ctx.getSource())))

                // ----------------------------------------------------------------
                // /wave info
                // ----------------------------------------------------------------
                .then(Commands.m_82127_("info")
                        .executes(ctx -> cmdInfo(ctx.getSource())))

                // ----------------------------------------------------------------
                // /wave reset
                // ----------------------------------------------------------------
                .then(Commands.m_82127_("reset")
                        .executes(ctx -> cmdReset(ctx.getSource())))

                // ----------------------------------------------------------------
                // /wave killall
                // ----------------------------------------------------------------
                .then(Commands.m_82127_("killall")
                        .executes(ctx -> cmdKillAll(ctx.getSource())))
        );
    }

    // ------------------------------------------------------------------
    // Handlers
    // ------------------------------------------------------------------

    /**
     * /wave start -- lance immediatement la Blood Moon.
     */
    private static int cmdStart(CommandSourceStack src) {
        ServerLevel level = getOverworld(src);
        WaveManager mgr   = WaveManager.get(level);

        // A second start is refused; stop or reset must end the current Blood Moon first.
        if (mgr.getBloodMoon().isActive()) {
            reply(src, ChatFormatting.RED + "Un Blood Moon est deja actif !");
            return 0;
        }

        mgr.forceStartBloodMoon(level);
        reply(src, ChatFormatting.DARK_RED + "Blood Moon force !");
        return 1;
    }

    /**
     * /wave next -- affiche un titre aux joueurs puis accelere le temps vers la prochaine Blood Moon.
     */
    private static int cmdNext(CommandSourceStack src) {
        ServerLevel level = getOverworld(src);
        WaveManager mgr   = WaveManager.get(level);

        // Both guards must pass before any title is sent, or players would be warned of a Blood
        // Moon that is not coming.
        if (mgr.getBloodMoon().isActive()) {
            reply(src, ChatFormatting.RED + "Un Blood Moon est deja en cours !");
            return 0;
        }

        if (mgr.isTimeAccelerating()) {
            reply(src, ChatFormatting.RED + "Le temps est deja en train d'accelerer !");
            return 0;
        }

        // Numero de la prochaine nuit (actuelle + 1)
        int nextNight = mgr.getBloodMoon().getNightNumber() + 1;
        // The tier comes from the upcoming night, not the current one, so the title matches the
        // night being announced.
        WaveTier tier = WaveTier.forWave(nextNight);

        // Titre immediat : le joueur comprend que la Blood Moon arrive
        for (ServerPlayer player : level.m_6907_()) {
            // Timings are in ticks: 20 fade-in, 80 on screen, 40 fade-out, 7 seconds in all. The
            // timing packet is sent before the texts.
            player.f_8906_.m_141995_(new ClientboundSetTitlesAnimationPacket(20, 80, 40));
            player.f_8906_.m_141995_(new ClientboundSetTitleTextPacket(
                    new TextComponent(tierColor(tier) + getTierTitle(tier))));
            player.f_8906_.m_141995_(new ClientboundSetSubtitleTextPacket(
                    new TextComponent(ChatFormatting.GRAY + "La Blood Moon " + nextNight + " approche...")));
        }

        // The isTimeAccelerating guard above keeps this from starting twice.
        mgr.startTimeAcceleration(level, 0);
        reply(src, ChatFormatting.DARK_RED + "Le temps s'accelere vers la Blood Moon " + nextNight + "...");
        return 1;
    }

    /**
     * /wave stop -- tue les zombies du BM en cours et l'arrete.
     */
    private static int cmdStop(CommandSourceStack src) {
        ServerLevel level = getOverworld(src);
        WaveManager mgr   = WaveManager.get(level);
        // Unlike start and next, stop has no isActive check. It always calls end() and reports
        // success, with the number of zombies killed, which may be 0.
        int killed = mgr.killAllBloodMoonZombies(level);
        mgr.getBloodMoon().end(level);
        reply(src, ChatFormatting.YELLOW + "Blood Moon arretee. " + killed + " zombies tues.");
        return 1;
    }

    /**
     * /wave pause -- suspend le systeme.
     */
    private static int cmdPause(CommandSourceStack src) {
        WaveManager.get(getOverworld(src)).setPaused(true);
        reply(src, ChatFormatting.YELLOW + "Systeme en PAUSE.");
        return 1;
    }

    /**
     * /wave resume -- reprend le systeme apres un pause.
     */
    private static int cmdResume(CommandSourceStack src) {
        WaveManager.get(getOverworld(src)).setPaused(false);
        reply(src, ChatFormatting.GREEN + "Systeme REPRIS.");
        return 1;
    }

    /**
     * /wave enable true/false
     */
    private static int cmdEnable(CommandSourceStack src, boolean enabled) {
        WaveManager.get(getOverworld(src)).setEnabled(enabled);
        reply(src, ChatFormatting.AQUA + "Systeme " + (enabled ? "ACTIVE" : "DESACTIVE") + ".");
        return 1;
    }

    /**
     * /wave status -- affiche le statut detaille + jour de la prochaine Blood Moon.
     */
    private static int cmdStatus(CommandSourceStack src) {
        ServerLevel level = getOverworld(src);
        WaveManager mgr   = WaveManager.get(level);
        WaveState state   = mgr.getState();
        boolean bm        = mgr.getBloodMoon().isActive();
        int nightNum      = mgr.getBloodMoon().getNightNumber();

        // This value is treated as total ticks since the first day, at 24000 per day.
        long absoluteDayTime = level.m_46468_();
        long interval        = WaveConfig.SERVER.timeBetweenWaves.get();

        // Jour actuel (base 1)
        long currentDay       = absoluteDayTime / 24000L + 1L;
        // Prochain Blood Moon : le premier multiple de `interval` strictement superieur a currentDay
        long nextBloodMoonDay = (long) Math.ceil((currentDay + 0.01) / interval) * interval;
        // Debut de ce jour + 13000 (debut de la nuit ingame)
        long targetTick       = (nextBloodMoonDay - 1L) * 24000L + 13000L;
        // Clamped at zero so a target already passed shows 0 instead of a negative countdown.
        // Example: interval 5 and time 149000 give day 7, next Blood Moon day 10 and target
        // 229000. That leaves 80000 ticks, shown as 3 days, 1h 6min 40s.
        long ticksLeft        = Math.max(targetTick - absoluteDayTime, 0L);
        long daysLeft         = ticksLeft / 24000L;
        // Real time assumes 20 ticks per second. Minutes and seconds are the remainders within the
        // hour and the minute.
        long heuresReal       = ticksLeft / 20L / 3600L;
        long minutesReal      = ticksLeft / 20L % 3600L / 60L;
        long secondesReal     = ticksLeft / 20L % 60L;

        String msg = ChatFormatting.DARK_RED + "=== Blood Moon ===\n" +
                ChatFormatting.WHITE + "Statut:        " + (bm
                        ? ChatFormatting.DARK_RED + "ACTIVE"
                        : ChatFormatting.GREEN + "Inactive") + "\n" +
                ChatFormatting.WHITE + "Nuit actuelle: " + ChatFormatting.YELLOW + nightNum + "\n" +
                ChatFormatting.WHITE + "Systeme:       " + ChatFormatting.YELLOW + state.isSystemEnabled();

        // The countdown is shown only while no Blood Moon is running.
        if (!bm) {
            msg += "\n" + ChatFormatting.WHITE + "Prochaine Blood Moon dans: "
                    + ChatFormatting.YELLOW + daysLeft + " jour(s) ingame"
                    + ChatFormatting.GRAY + " (" + heuresReal + "h " + minutesReal + "min " + secondesReal + "s reels)";
        }

        reply(src, msg);
        return 1;
    }

    /**
     * /wave info -- configuration actuelle
     */
    private static int cmdInfo(CommandSourceStack src) {
        WaveConfig.ServerConfig cfg = WaveConfig.SERVER;
        // * binds tighter than +, so the product is computed before concatenation. One in-game day
        // is 24000 ticks, which is 20 real minutes, so 7 days shows ~140 min.
        String msg = ChatFormatting.DARK_RED + "=== Config Blood Moon ===\n" +
                ChatFormatting.WHITE + "Active:              " + ChatFormatting.YELLOW + cfg.wavesEnabled.get() + "\n" +
                ChatFormatting.WHITE + "Intervalle:          " + ChatFormatting.YELLOW +
                        cfg.timeBetweenWaves.get() + " jour(s) ingame" +
                        ChatFormatting.GRAY + " (~" + cfg.timeBetweenWaves.get() * 20 + " min reels)\n" +
                ChatFormatting.WHITE + "Nuit seulement:      " + ChatFormatting.YELLOW + cfg.onlyAtNight.get() + "\n" +
                ChatFormatting.WHITE + "Tier Hard a nuit:    " + ChatFormatting.YELLOW + cfg.hardWaveStart.get() + "\n" +
                ChatFormatting.WHITE + "Tier Elite a nuit:   " + ChatFormatting.YELLOW + cfg.eliteWaveStart.get() + "\n" +
                ChatFormatting.WHITE + "Apocalypse a nuit:   " + ChatFormatting.YELLOW + cfg.apocalypseWaveStart.get();
        reply(src, msg);
        return 1;
    }

    /**
     * /wave reset -- remet le systeme a zero
     */
    private static int cmdReset(CommandSourceStack src) {
        ServerLevel level = getOverworld(src);
        WaveManager mgr   = WaveManager.get(level);
        mgr.killAllBloodMoonZombies(level);
        mgr.getBloodMoon().end(level);
        // Unlike stop, reset also returns the phase to IDLE and overwrites the stored wave start
        // with a value from the level, so later timing counts from the reset.
        mgr.getState().setPhase(WaveState.Phase.IDLE);
        mgr.getState().setWaveStartGameTime(level.m_46467_());
        reply(src, ChatFormatting.GREEN + "Systeme reinitialise.");
        return 1;
    }

    /**
     * /wave killall -- tue tous les zombies du Blood Moon
     */
    private static int cmdKillAll(CommandSourceStack src) {
        ServerLevel level = getOverworld(src);
        // Kills the zombies without ending the Blood Moon, unlike stop.
        int killed = WaveManager.get(level).killAllBloodMoonZombies(level);
        reply(src, ChatFormatting.GREEN + "" + killed + " zombies Blood Moon tues.");
        return 1;
    }

    // ------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------

    private static String getTierTitle(WaveTier tier) {
        // Any tier other than HARD, ELITE or APOCALYPSE gets the default line. tierColor uses the
        // same split, so a new tier needs both switches updated.
        switch (tier) {
            case HARD:      return "Les morts se reveillent...";
            case ELITE:     return "LA HORDE APPROCHE";
            case APOCALYPSE: return "ILS ARRIVENT";
            default:        return "La nuit de sang tombe...";
        }
    }

    private static String tierColor(WaveTier tier) {
        switch (tier) {
            case HARD:      return ChatFormatting.GOLD.toString();
            case ELITE:     return ChatFormatting.RED.toString();
            case APOCALYPSE: return ChatFormatting.DARK_RED.toString();
            default:        return ChatFormatting.WHITE.toString();
        }
    }

    /**
     * Every handler goes through this helper, so all commands act on one fixed level, whatever
     * level the sender is in.
     */
    private static ServerLevel getOverworld(CommandSourceStack src) {
        return src.m_81377_().m_129880_(Level.f_46428_);
    }

    private static void reply(CommandSourceStack src, String message) {
        src.m_81354_(new TextComponent(message), false);
    }
}
