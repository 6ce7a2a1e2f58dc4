/*
 * Declares the mod's tunable settings as two Forge config specs: a server set for wave timing,
 * per-wave scaling, tier thresholds, spawning and bonus loot, and a common set with two display
 * and sound toggles. Each nested class receives a builder and uses push/pop pairs to place its
 * values under dotted sections such as server.timing.wavesEnabled or common.showHudOverlay. The
 * static initializer runs each constructor through Builder.configure, which returns both the
 * filled holder and the finished spec. Other code reads a setting by calling get() on a holder
 * field, for example WaveConfig.SERVER.timeBetweenWaves.get(), so values are looked up at the
 * moment of use.
 */
package com.mivolio.config;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class WaveConfig {

    // ── Server ────────────────────────────────────────────────────────────────
    public static class ServerConfig {
        // Timing
        public final ForgeConfigSpec.BooleanValue wavesEnabled;
        public final ForgeConfigSpec.BooleanValue onlyAtNight;
        /**
         * WaveManager reads this as the blood moon interval in 24000-tick days; with the default
         * 7, the blood moon falls on days where absoluteDay + 1 is a multiple of 7, and the lower
         * bound of 1 keeps that modulo and division off zero.
         */
        public final ForgeConfigSpec.IntValue     timeBetweenWaves;      // en jours ingame
        public final ForgeConfigSpec.IntValue     waveWarningTime;       // seconds avant vague

        // Scaling
        public final ForgeConfigSpec.IntValue     baseZombieCount;
        public final ForgeConfigSpec.DoubleValue  zombieCountMultiplierPerWave;
        public final ForgeConfigSpec.IntValue     maxZombiesPerWave;
        public final ForgeConfigSpec.DoubleValue  healthMultiplierPerWave;
        public final ForgeConfigSpec.DoubleValue  speedMultiplierPerWave;
        public final ForgeConfigSpec.DoubleValue  damageMultiplierPerWave;

        // Tiers
        public final ForgeConfigSpec.IntValue     hardWaveStart;
        public final ForgeConfigSpec.IntValue     eliteWaveStart;
        public final ForgeConfigSpec.IntValue     apocalypseWaveStart;

        // Spawn
        public final ForgeConfigSpec.IntValue     spawnRadius;
        public final ForgeConfigSpec.IntValue     minSpawnDistance;
        public final ForgeConfigSpec.BooleanValue allowSpawnInDay;
        public final ForgeConfigSpec.BooleanValue announceWaves;

        // Loot
        public final ForgeConfigSpec.BooleanValue bonusLootEnabled;
        public final ForgeConfigSpec.DoubleValue  bonusLootMultiplier;

        ServerConfig(ForgeConfigSpec.Builder b) {
            // Each push opens a nested section and needs a matching pop; the final pop closes
            // "server", so a new group needs its own push/pop pair inside it, or later keys land
            // in the wrong section.
            b.push("server");

            b.push("timing");
            wavesEnabled = b.comment("Active le systeme de vagues")
                            .define("wavesEnabled", true);
            timeBetweenWaves = b.comment("Jours ingame entre chaque vague")
                                .defineInRange("timeBetweenWaves", 7, 1, 100);
            waveWarningTime = b.comment("Secondes d alerte avant la vague")
                               .defineInRange("waveWarningTime", 30, 5, 300);
            onlyAtNight = b.comment("Vagues uniquement la nuit")
                           .define("onlyAtNight", true);
            b.pop();

            b.push("scaling");
            baseZombieCount = b.comment("Zombies a la vague 1")
                               .defineInRange("baseZombieCount", 10, 1, 500);
            zombieCountMultiplierPerWave = b.comment("Multiplicateur de zombies par vague")
                                            .defineInRange("zombieCountMultiplierPerWave", 1.15, 1.0, 5.0);
            maxZombiesPerWave = b.comment("Maximum de zombies par vague")
                                 .defineInRange("maxZombiesPerWave", 200, 10, 2000);
            healthMultiplierPerWave = b.comment("Multiplicateur de PV par vague")
                                       .defineInRange("healthMultiplierPerWave", 1.08, 1.0, 10.0);
            speedMultiplierPerWave = b.comment("Multiplicateur de vitesse par vague")
                                      .defineInRange("speedMultiplierPerWave", 1.02, 1.0, 3.0);
            damageMultiplierPerWave = b.comment("Multiplicateur de degats par vague")
                                       .defineInRange("damageMultiplierPerWave", 1.05, 1.0, 10.0);
            b.pop();

            b.push("tiers");
            // The three thresholds have separate ranges and nothing here orders them;
            // WaveTier.forWave tests them from Apocalypse down, so with the defaults 5, 10 and 20,
            // wave 12 is Elite.
            hardWaveStart = b.comment("Vague de debut du tier Hard")
                             .defineInRange("hardWaveStart", 5, 1, 100);
            eliteWaveStart = b.comment("Vague de debut du tier Elite")
                              .defineInRange("eliteWaveStart", 10, 1, 200);
            apocalypseWaveStart = b.comment("Vague de debut du tier Apocalypse")
                                   .defineInRange("apocalypseWaveStart", 20, 1, 500);
            b.pop();

            b.push("spawn");
            spawnRadius = b.comment("Rayon max de spawn autour des joueurs")
                           .defineInRange("spawnRadius", 80, 20, 300);
            minSpawnDistance = b.comment("Distance min de spawn")
                                .defineInRange("minSpawnDistance", 24, 8, 100);
            allowSpawnInDay = b.comment("Autorise le spawn le jour")
                               .define("allowSpawnInDay", true);
            announceWaves = b.comment("Annonces dans le chat")
                             .define("announceWaves", true);
            b.pop();

            b.push("loot");
            bonusLootEnabled = b.comment("Loot bonus en fin de vague")
                                .define("bonusLootEnabled", true);
            bonusLootMultiplier = b.comment("Multiplicateur du loot bonus")
                                   .defineInRange("bonusLootMultiplier", 1.0, 0.1, 10.0);
            b.pop();

            b.pop();
        }
    }

    // ── Common ────────────────────────────────────────────────────────────────
    public static class CommonConfig {
        public final ForgeConfigSpec.BooleanValue showHudOverlay;
        public final ForgeConfigSpec.BooleanValue playWaveSound;

        CommonConfig(ForgeConfigSpec.Builder b) {
            b.push("common");
            showHudOverlay = b.comment("Affiche le HUD de vague")
                              .define("showHudOverlay", true);
            playWaveSound = b.comment("Son au debut des vagues")
                             .define("playWaveSound", true);
            b.pop();
        }
    }

    // ── Fields ────────────────────────────────────────────────────────────────
    public static final ForgeConfigSpec SERVER_SPEC;
    public static final ServerConfig SERVER;
    public static final ForgeConfigSpec COMMON_SPEC;
    public static final CommonConfig COMMON;

    static {
        // configure calls the constructor with a fresh builder and then builds the spec; the Pair
        // carries the holder on the left and the spec on the right.
        Pair<ServerConfig, ForgeConfigSpec> s =
                new ForgeConfigSpec.Builder().configure(ServerConfig::new);
        SERVER_SPEC = s.getRight();
        SERVER      = s.getLeft();

        Pair<CommonConfig, ForgeConfigSpec> c =
                new ForgeConfigSpec.Builder().configure(CommonConfig::new);
        COMMON_SPEC = c.getRight();
        COMMON      = c.getLeft();
    }
}
