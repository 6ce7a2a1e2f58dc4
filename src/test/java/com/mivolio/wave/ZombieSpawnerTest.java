/*
 * Checks the wave formulas: the zombie count per night with its cap, the night each tier starts,
 * and the max health given to the zombies of a started night.
 */
package com.mivolio.wave;

import com.mivolio.ServerTest;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ZombieSpawnerTest extends ServerTest {

    @Test
    void theCountGrowsGeometricallyUpToTheMaximum() {
        ZombieSpawner spawner = new ZombieSpawner();
        assertEquals(10, spawner.computeZombieCount(1));
        assertEquals(17, spawner.computeZombieCount(5));
        assertEquals(200, spawner.computeZombieCount(40));
    }

    @Test
    void eachTierBeginsAtItsFirstNight() {
        assertEquals(WaveTier.NORMAL, WaveTier.forWave(4));
        assertEquals(WaveTier.HARD, WaveTier.forWave(5));
        assertEquals(WaveTier.ELITE, WaveTier.forWave(10));
        assertEquals(WaveTier.APOCALYPSE, WaveTier.forWave(20));
    }

    @Test
    void aZombieOfNightThreeHasItsScaledHealth() {
        level.m_8615_(20 * 24000L + 13500);
        run("wave start");
        // Night 3 health is 20 * 1.08^2 = 23.328, and each zombie must also be at full health.
        double expected = 20 * Math.pow(1.08, 2);
        for (var entity : level.m_8583_()) {
            if (!(entity instanceof Zombie zombie)) continue;
            assertTrue(zombie.m_19880_().contains("mivolio_wave_3"));
            assertEquals(expected, zombie.m_21051_(Attributes.f_22276_).m_22135_(), 1e-9);
            assertEquals(expected, zombie.m_21223_(), 1e-4);
        }
        // 13 zombies on night 3, between night 1's 10 and night 5's 17.
        assertEquals(13, zombiesTagged("bloodmoon_zombie"));
    }
}
