/*
 * Keeps one manager per dimension in a static map and, on each world tick, decides when a blood
 * moon begins. The calendar splits the level's m_46468_() value into 24000-tick days and fires on
 * days where day + 1 is a multiple of timeBetweenWaves. It sends a warning at times 0–100 of that
 * day, and at times 13000–13020 it updates the saved data, calls BloodMoonManager.start and
 * ZombieSpawner.spawnWave. A timelapse mode takes over ticking until the clock reaches the next
 * blood moon evening, and admin methods can force a start, pause or disable the system, or kill
 * tagged zombies.
 */
package com.mivolio.wave;

import com.mivolio.MivoLioMod;
import com.mivolio.config.WaveConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.google.common.collect.Lists;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Zombie;

/**
 * Gère le calendrier des Blood Moons.
 * La Blood Moon tombe automatiquement tous les X jours (configurable).
 */
public class WaveManager {

    private static final Map<UUID, WaveManager> MANAGERS = new HashMap<>();

    /**
     * nameUUIDFromBytes is deterministic, so a given dimension name always maps to the same key
     * and therefore the same manager until clearAll runs.
     */
    public static WaveManager get(ServerLevel level) {
        return MANAGERS.computeIfAbsent(
                UUID.nameUUIDFromBytes(level.m_46472_().m_135782_().toString().getBytes()),
                k -> new WaveManager()
        );
    }

    public static void clearAll() { MANAGERS.clear(); }

    // Timelaps accéléré
    private boolean timeAccelerating = false;
    private long timeAccelTarget = 0;
    private static final long TPD = 24_000L;

    private final WaveState state = new WaveState();
    private final BloodMoonManager bloodMoon = new BloodMoonManager();
    private final ZombieSpawner spawner = new ZombieSpawner();

    public BloodMoonManager getBloodMoon() { return bloodMoon; }

    // ── Tick principal ────────────────────────────────────────────────────────

    public void tick(ServerLevel level) {
        // Timelapse takes precedence over the config and pause checks; with no players online,
        // neither the blood moon end check nor the calendar runs, so a start window that passes
        // with nobody online starts nothing.
        if (timeAccelerating) { tickTimeAcceleration(level); return; }
        if (!WaveConfig.SERVER.wavesEnabled.get()) return;
        if (!state.isSystemEnabled()) return;
        if (state.getPhase() == WaveState.Phase.PAUSED) return;
        if (level.m_6907_().isEmpty()) return;

        bloodMoon.tick(level);
        tickCalendar(level);
    }

    private void tickCalendar(ServerLevel level) {
        if (bloodMoon.isActive()) return;

        BloodMoonSavedData data = BloodMoonSavedData.get(level);
        long absoluteDay = level.m_46468_() / TPD;
        long interval = WaveConfig.SERVER.timeBetweenWaves.get();
        long timeOfDay = level.m_46468_() % TPD;

        // With interval 7, absolute days 6, 13 and 20 qualify, and the night number (absoluteDay +
        // 1) / interval gives 1, 2 and 3 for them.
        boolean isBloodMoonDay = (absoluteDay + 1L) % interval == 0;

        if (isBloodMoonDay && timeOfDay >= 0 && timeOfDay <= 100 && !state.isMorningMessageSent()) {
            broadcastAll(level, ChatFormatting.DARK_PURPLE + "..." + ChatFormatting.LIGHT_PURPLE + " La nuit va etre longue...");
            state.setMorningMessageSent(true);
        }
        // Clearing the flag once past tick 100 lets the warning fire again on the next qualifying
        // day, while the flag stops it repeating inside the 101-tick window.
        if (timeOfDay > 100) state.setMorningMessageSent(false);

        if (isBloodMoonDay && timeOfDay >= 13_000 && timeOfDay <= 13_020 && !bloodMoon.isActive()) {
            int nightNum = (int)((absoluteDay + 1L) / interval);
            data.setNightNumber(nightNum);
            data.setLastBloodMoonGameTime(level.m_46467_());
            data.setBloodMoonActive(true);
            bloodMoon.start(level, nightNum);
            state.setCurrentWave(nightNum);
            spawner.spawnWave(level, state);
        }
    }

    // ── Timelaps ──────────────────────────────────────────────────────────────

    public void startTimeAcceleration(ServerLevel level, int ignored) {
        long abs = level.m_46468_();
        long currentDay = abs / TPD + 1L;
        long interval = WaveConfig.SERVER.timeBetweenWaves.get();
        // Finds the first multiple of interval strictly after the 1-based currentDay: time 50000
        // gives currentDay 3, nextBM 7 with interval 7 and target 6 * 24000 + 13000 = 157000,
        // while on currentDay 7 the +0.01 pushes nextBM to 14.
        long nextBM = (long) Math.ceil((currentDay + 0.01) / interval) * interval;
        long target = (nextBM - 1L) * TPD + 13_000L;
        if (target <= abs) target = (nextBM - 1L + interval) * TPD + 13_000L;
        timeAccelTarget = target;
        timeAccelerating = true;
        MivoLioMod.LOGGER.info("[MivoLio] Timelaps vers bloodmoon jour {}. Cible: {}", nextBM, target);
    }

    private void tickTimeAcceleration(ServerLevel level) {
        if (level.m_46468_() >= timeAccelTarget) {
            // Pinning the time to the exact target puts it at tick 13000 of a blood moon day,
            // inside tickCalendar's start window, so the next normal tick starts the blood moon.
            level.m_8615_(timeAccelTarget);
            timeAccelerating = false;
            broadcastAll(level, ChatFormatting.DARK_RED + "La nuit de sang est tombee... preparez-vous !");
        } else {
            // Up to 2000 one-tick steps per server tick: the gap of 107000 from 50000 to 157000
            // takes 54 ticks of stepping.
            for (int i = 0; i < 2000 && level.m_46468_() < timeAccelTarget; i++)
                level.m_8615_(level.m_46468_() + 1L);
        }
    }

    public boolean isTimeAccelerating() { return timeAccelerating; }
    private void broadcastAll(ServerLevel level, String msg) {
        TextComponent t = new TextComponent(msg);
        level.m_6907_().forEach(p -> p.m_6352_(t, p.m_142081_()));
    }

    // ── Admin ─────────────────────────────────────────────────────────────────

    public WaveState getState() { return state; }

    public void forceStartBloodMoon(ServerLevel level) {
        BloodMoonSavedData data = BloodMoonSavedData.get(level);
        long absoluteDay = level.m_46468_() / TPD;
        // Raised to at least 1, so a forced start before the first scheduled night still counts as
        // night 1: day 2 with interval 7 gives 3 / 7 = 0, which becomes 1.
        int nightNum = Math.max((int)((absoluteDay + 1L) / WaveConfig.SERVER.timeBetweenWaves.get()), 1);
        data.setNightNumber(nightNum);
        data.setLastBloodMoonGameTime(level.m_46467_());
        data.setBloodMoonActive(true);
        bloodMoon.start(level, nightNum);
        state.setCurrentWave(nightNum);
        spawner.spawnWave(level, state);
    }
    public void setPaused(boolean paused) {
        state.setPhase(paused ? WaveState.Phase.PAUSED : WaveState.Phase.IDLE);
    }

    public void setEnabled(boolean enabled) {
        state.setSystemEnabled(enabled);
        // Disabling also pauses, and enabling sets IDLE, which also lifts a pause made by
        // setPaused; setPaused(false) alone leaves a disabled system off.
        state.setPhase(enabled ? WaveState.Phase.IDLE : WaveState.Phase.PAUSED);
    }

    public int killAllBloodMoonZombies(ServerLevel level) {
        // Entities are copied and all matches are collected before any kill, so killing does not
        // change what is being filtered; only live zombies with a tag starting with
        // bloodmoon_zombie are killed and counted.
        var list = Lists.newArrayList(level.m_8583_()).stream()
                .filter(e -> e instanceof Zombie && e.m_6084_())
                .filter(e -> e.m_19880_().stream().anyMatch(t -> t.startsWith("bloodmoon_zombie")))
                .toList();
        list.forEach(e -> e.m_6074_()); // kill()
        return list.size();
    }
}
