/*
 * Drives the wave subcommands as the console and checks the blood moon flag in the manager and in
 * BloodMoonSavedData, the night's tagged zombies and the texts sent; each test starts a new world
 * at day time 0.
 */
package com.mivolio.command;

import com.mivolio.ServerTest;
import com.mivolio.wave.BloodMoonSavedData;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class WaveCommandsTest extends ServerTest {

    /**
     * 156990, ten ticks before the 157000 nightfall that wave next speeds to; tick(20) crosses it.
     */
    private static final long NIGHTFALL_DAY_7 = 6 * 24000L + 12990;

    @Test
    void startRaisesTheBloodMoonWithItsZombiesOnce() {
        // 13500 lies in the night span, day time 13000 to 22999 of each day.
        level.m_8615_(13500);
        assertEquals(1, run("wave start"));
        assertTrue(manager().getBloodMoon().isActive());
        assertTrue(BloodMoonSavedData.get(level).isBloodMoonActive());
        assertTrue(received(alex, "BLOOD MOON La nuit 1 commence..."));
        assertEquals(10, zombiesTagged("mivolio_wave_1"));

        assertEquals(0, run("wave start"));
        assertTrue(replied("Un Blood Moon est deja actif !"));
    }

    @Test
    void nextAnnouncesThenSpeedsTimeToTheNextBloodMoon() {
        assertEquals(1, run("wave next"));
        assertTrue(received(alex, "title times: 20/80/40"));
        assertTrue(received(alex, "title: La nuit de sang tombe..."));
        assertTrue(received(alex, "subtitle: La Blood Moon 1 approche..."));
        assertEquals(0, run("wave next"));

        while (manager().isTimeAccelerating()) tick(1);
        // The speed-up halts at 157000, the seventh nightfall, and the blood moon rises one tick
        // later.
        assertEquals(6 * 24000L + 13000, level.m_46468_());
        tick(1);
        assertTrue(manager().getBloodMoon().isActive());
        assertEquals(0, run("wave next"));
    }

    @Test
    void killallStopAndResetKillTheNightsZombies() {
        level.m_8615_(13500);
        run("wave start");
        // killall kills the 10 zombies of night 1 but leaves the blood moon active.
        run("wave killall");
        assertTrue(replied("10 zombies Blood Moon tues."));
        assertEquals(0, zombiesTagged("mivolio_wave_1"));
        assertTrue(manager().getBloodMoon().isActive());

        run("wave reset");
        assertFalse(manager().getBloodMoon().isActive());
        run("wave start");
        run("wave stop");
        assertTrue(replied("Blood Moon arretee. 10 zombies tues."));
        assertEquals(0, zombiesTagged("mivolio_wave_1"));
        assertFalse(manager().getBloodMoon().isActive());
        assertFalse(BloodMoonSavedData.get(level).isBloodMoonActive());
    }

    @Test
    void pauseAndDisableHoldBackTheCalendarUntilLifted() {
        assertFalse(bloodMoonFallsAfter("wave pause"));
        assertTrue(bloodMoonFallsAfter("wave resume"));
        assertTrue(bloodMoonFallsAfter("wave pause", "wave reset"));
        assertFalse(bloodMoonFallsAfter("wave enable false"));
        // maybe fails to parse as a bool, so 0 is returned and the disabling above still holds, as
        // the bare call below shows.
        assertEquals(0, run("wave enable maybe"));
        assertFalse(bloodMoonFallsAfter());
        assertTrue(bloodMoonFallsAfter("wave enable true"));
    }

    /**
     * Ends any blood moon, runs the commands, then ticks across the seventh nightfall to see
     * whether one rises.
     */
    private boolean bloodMoonFallsAfter(String... commands) {
        run("wave stop");
        for (String command : commands) run(command);
        level.m_8615_(NIGHTFALL_DAY_7);
        tick(20);
        return manager().getBloodMoon().isActive();
    }

    @Test
    void statusAndInfoReadTheConfigFile() throws Exception {
        restart("[server.timing]\ntimeBetweenWaves = 5\n[server.tiers]\nhardWaveStart = 4\n");
        level.m_8615_(149000);
        run("wave status");
        // Both texts fit a next nightfall at 9 * 24000 + 13000 = 229000, 80000 ticks away: 3 whole
        // days, or 4000 s at 20 ticks a second.
        assertTrue(replied("3 jour(s) ingame"));
        assertTrue(replied("1h 6min 40s"));
        run("wave info");
        // 5 days of 24000 ticks at 20 ticks a second make 100 minutes.
        assertTrue(replied("5 jour(s) ingame (~100 min reels)"));
        assertTrue(replied("Tier Hard a nuit:    4"));

        replies.clear();
        level.m_8615_(4 * 24000L + 13500);
        run("wave start");
        run("wave status");
        assertFalse(replied("Prochaine Blood Moon"));
    }

    @Test
    void aPlayerWhoIsNotAnOperatorCannotRunWave() {
        // The dispatcher skips nodes whose requirement the source fails, so a refused player gets
        // the unknown-command error rather than a permission message.
        assertEquals(0, server.m_129892_().m_82117_(alex.createCommandSourceStack(), "wave start"));
        assertFalse(manager().getBloodMoon().isActive());
        assertTrue(received(alex, "Unknown or incomplete command"));
    }
}
