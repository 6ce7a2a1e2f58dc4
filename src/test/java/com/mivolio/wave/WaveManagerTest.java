/*
 * Walks the calendar through the second blood moon by setting the clock just before each boundary
 * and ticking across it.
 */
package com.mivolio.wave;

import com.mivolio.ServerTest;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class WaveManagerTest extends ServerTest {

    @Test
    void theCalendarWarnsRaisesAndEndsTheBloodMoonOfNightTwo() {
        long day14 = 13 * 24000L;
        // Each step sets the clock a little before a boundary of day 14 (312000): its start, then
        // +13000, then +23000.
        level.m_8615_(day14 - 5);
        tick(10);
        assertTrue(received(alex, "La nuit va etre longue..."));
        assertFalse(manager().getBloodMoon().isActive());

        level.m_8615_(day14 + 12990);
        tick(20);
        assertTrue(manager().getBloodMoon().isActive());
        assertEquals(2, BloodMoonSavedData.get(level).getNightNumber());
        assertEquals(12, zombiesTagged("mivolio_wave_2"));

        level.m_8615_(day14 + 22990);
        tick(20);
        assertFalse(manager().getBloodMoon().isActive());
        assertTrue(received(alex, "Vous avez survecu la nuit 2."));
    }
}
