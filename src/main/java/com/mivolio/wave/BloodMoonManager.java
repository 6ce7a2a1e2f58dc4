/*
 * Tracks in memory whether a blood moon is running and which night it is. start switches it on,
 * issues the incontrol command that enters the bloodmoon phase, plays a sound at each player and
 * announces the night. tick ends it once m_46461_() reports true, and end clears both the
 * in-memory flag and the saved flag before sending the phase-off command. Callers such as
 * WaveManager write the saved night data themselves before calling start.
 */
package com.mivolio.wave;

import com.mivolio.MivoLioMod;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public class BloodMoonManager {

    private boolean active = false;
    private int nightNumber = 0;

    public boolean isActive() { return active; }
    public int getNightNumber() { return nightNumber; }

    public void start(ServerLevel level, int nightNum) {
        active = true;
        nightNumber = nightNum;

        // Active la phase bloodmoon via la commande incontrol
        level.m_142572_().m_129892_().m_82117_(
            level.m_142572_().m_129893_(),
            "incontrol phase bloodmoon"
        );

        level.m_6907_().forEach(p -> level.m_5594_(null, p.m_142538_(),
            SoundEvents.f_11894_, SoundSource.HOSTILE, 1.0F, 0.5F));
        broadcastAll(level, "" + ChatFormatting.DARK_RED + ChatFormatting.BOLD + "BLOOD MOON"
            + ChatFormatting.RESET + ChatFormatting.RED + " La nuit " + nightNum + " commence...");
        broadcastAll(level, ChatFormatting.DARK_RED + "Les morts rodent... Vous ne pouvez pas dormir cette nuit.");
        MivoLioMod.LOGGER.info("[BloodMoon] Bloodmoon {} demarre.", nightNum);
    }

    public void end(ServerLevel level) {
        // Because of this guard, a second call to end does nothing, so ticks after the blood moon
        // has ended send no duplicate command or message.
        if (!active) return;
        active = false;
        BloodMoonSavedData data = BloodMoonSavedData.get(level);
        data.setBloodMoonActive(false);

        // Desactive la phase bloodmoon via la commande incontrol
        level.m_142572_().m_129892_().m_82117_(
            level.m_142572_().m_129893_(),
            "incontrol phase bloodmoon false"
        );

        broadcastAll(level, "" + ChatFormatting.GOLD + ChatFormatting.BOLD + "Le sang se leve."
            + ChatFormatting.RESET + ChatFormatting.YELLOW + " Vous avez survecu la nuit " + nightNumber + ".");
        MivoLioMod.LOGGER.info("[BloodMoon] Bloodmoon {} termine.", nightNumber);
    }

    public void tick(ServerLevel level) {
        if (!active) return;
        if (level.m_46461_()) end(level);
    }

    private void broadcastAll(ServerLevel level, String msg) {
        // A single component is built and sent to every player in the level, so all players get
        // the same message.
        TextComponent text = new TextComponent(msg);
        level.m_6907_().forEach(p -> p.m_6352_(text, p.m_142081_()));
    }
}
