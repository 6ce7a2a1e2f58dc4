/*
 * Connects server lifecycle and world events to the blood moon logic. On server start it reads the
 * saved flag and, if a blood moon was running, starts it again with the stored night number. At
 * the end of each overworld tick it drives that level's WaveManager, and bed use is refused while
 * a blood moon is active. On shutdown the in-memory managers are dropped, leaving the saved data
 * as the only state carried across restarts.
 */
package com.mivolio.event;

import com.mivolio.MivoLioMod;
import com.mivolio.wave.BloodMoonSavedData;
import com.mivolio.wave.WaveManager;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class WaveEventHandler {

    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        ServerLevel level = event.getServer().m_129880_(Level.f_46428_);
        if (level == null) return;
        BloodMoonSavedData data = BloodMoonSavedData.get(level);
        if (data.isBloodMoonActive()) {
            MivoLioMod.LOGGER.info("[BloodMoon] Reprise du bloodmoon {} apres restart.", data.getNightNumber());
            // Restarting replays the start command, sound and announcements; the saved flag is
            // already true, so only the in-memory manager has to be switched on again.
            WaveManager.get(level).getBloodMoon().start(level, data.getNightNumber());
        }
        MivoLioMod.LOGGER.info("[BloodMoon] Donnees chargees. Derniere nuit: {} | Actif: {}",
                data.getNightNumber(), data.isBloodMoonActive());
    }

    @SubscribeEvent
    public void onTick(TickEvent.WorldTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.world instanceof ServerLevel level)) return;
        // Only the level whose dimension name is exactly minecraft:overworld advances the
        // calendar, and WaveManager.get keys on that same name, so every tick reaches one manager.
        if (!level.m_46472_().m_135782_().toString().equals("minecraft:overworld")) return;
        WaveManager.get(level).tick(level);
    }

    @SubscribeEvent
    public void onSleep(PlayerSleepInBedEvent event) {
        if (!(event.getEntity().f_19853_ instanceof ServerLevel level)) return;
        if (!WaveManager.get(level).getBloodMoon().isActive()) return;
        event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
        if (event.getEntity() instanceof ServerPlayer sp)
            sp.m_5661_(new TextComponent(ChatFormatting.DARK_RED + "Vous ne pouvez pas dormir pendant une Blood Moon !"), true);
    }

    @SubscribeEvent
    public void onStop(ServerStoppingEvent event) {
        WaveManager.clearAll();
        MivoLioMod.LOGGER.info("[MivoLio] Managers cleared.");
    }
}
