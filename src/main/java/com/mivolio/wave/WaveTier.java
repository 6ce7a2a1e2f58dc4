/*
 * Ranks a wave number into one of four tiers by the configured start thresholds, tested from the
 * highest down so the highest reached wins.
 */
package com.mivolio.wave;

import com.mivolio.config.WaveConfig;

public enum WaveTier {
    NORMAL,
    HARD,
    ELITE,
    APOCALYPSE;

    public String getDisplayName() {
        // APOCALYPSE becomes "Apocalypse".
        return this.name().charAt(0) + this.name().substring(1).toLowerCase();
    }

    public static WaveTier forWave(int wave) {
        WaveConfig.ServerConfig c = WaveConfig.SERVER;
        if (wave >= c.apocalypseWaveStart.get()) return APOCALYPSE;
        if (wave >= c.eliteWaveStart.get())      return ELITE;
        if (wave >= c.hardWaveStart.get())       return HARD;
        return NORMAL;
    }
}
