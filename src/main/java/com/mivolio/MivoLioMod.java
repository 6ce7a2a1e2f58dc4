/*
 * Bootstraps the mod: the constructor registers two config specs, logs two server settings once
 * common setup fires, and puts this instance and a wave event handler on the Forge event bus.
 * Commands are added later, when the game fires the command-registration event.
 */
package com.mivolio;

import com.mivolio.command.WaveCommands;
import com.mivolio.config.WaveConfig;
import com.mivolio.event.WaveEventHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("mivolio")
public class MivoLioMod {

    public static final String MOD_ID  = "mivolio";
    public static final Logger LOGGER  = LogManager.getLogger(MOD_ID);

    public MivoLioMod() {
        // Both specs are registered as COMMON and differ only by file name; each file is written
        // under a mivolio subfolder of the config directory.
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON,
                WaveConfig.SERVER_SPEC,
                "mivolio/mivolio-server.toml");

        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON,
                WaveConfig.COMMON_SPEC,
                "mivolio/mivolio-common.toml");

        // This listener goes on the mod bus, not the Forge bus, and the settings are read only
        // when setup fires, not at construction.
        FMLJavaModLoadingContext.get().getModEventBus()
                .addListener((FMLCommonSetupEvent e) ->
                        LOGGER.info("[MivoLio] Initialized. Delai: {}j, onlyAtNight: {}",
                                WaveConfig.SERVER.timeBetweenWaves.get(),
                                WaveConfig.SERVER.onlyAtNight.get()));

        // Registering this instance is what lets onRegisterCommands receive RegisterCommandsEvent.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new WaveEventHandler());
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Builds the /wave command tree into the dispatcher passed with each event.
        WaveCommands.register(event.getDispatcher());
    }
}
