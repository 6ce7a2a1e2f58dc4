/*
 * Checks two event-driven rules: beds are refused while a blood moon runs, and a running blood
 * moon keeps its night number and the clock across a server restart.
 */
package com.mivolio.event;

import com.mivolio.ServerTest;

import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class WaveEventHandlerTest extends ServerTest {

    @Test
    void nobodySleepsDuringABloodMoon() {
        level.m_8615_(13500);
        assertNull(alex.startSleepInBed());
        run("wave start");
        assertEquals(Player.BedSleepingProblem.OTHER_PROBLEM, alex.startSleepInBed());
        assertTrue(received(alex, "actionbar: Vous ne pouvez pas dormir pendant une Blood Moon !"));
    }

    @Test
    void aBloodMoonGoesOnAfterARestart() throws Exception {
        level.m_8615_(13500);
        run("wave start");
        // Stopping saves day time to level.dat, which the new server reads back.
        restart(null);
        assertTrue(manager().getBloodMoon().isActive());
        assertEquals(1, manager().getBloodMoon().getNightNumber());
        assertEquals(13500, level.m_46468_());
    }
}
