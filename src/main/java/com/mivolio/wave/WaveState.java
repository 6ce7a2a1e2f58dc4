/*
 * Holds the wave system's state for one WaveManager in memory: the wave number, phase, zombie
 * counters, the enabled flag and whether the morning warning has been sent. None of it is saved,
 * so each new manager starts at IDLE with wave 0 and the system enabled.
 */
package com.mivolio.wave;

public class WaveState {

    public enum Phase { IDLE, WARNING, ACTIVE, PAUSED }

    private int currentWave = 0;
    private Phase phase = Phase.IDLE;
    private int ticksUntilWaveStart = 0;
    private int zombiesAlive = 0;
    private int zombiesKilledThisWave = 0;
    private int totalZombiesThisWave = 0;
    private boolean systemEnabled = true;
    private long waveStartGameTime = 0L;
    private boolean morningMessageSent = false;

    // ── Getters ──────────────────────────────────────────────────────────────
    public int getCurrentWave()            { return currentWave; }
    public Phase getPhase()                { return phase; }
    public int getTicksUntilWaveStart()    { return ticksUntilWaveStart; }
    public int getZombiesAlive()           { return zombiesAlive; }
    public int getZombiesKilledThisWave()  { return zombiesKilledThisWave; }
    public int getTotalZombiesThisWave()   { return totalZombiesThisWave; }
    public boolean isSystemEnabled()       { return systemEnabled; }
    public long getWaveStartGameTime()     { return waveStartGameTime; }
    public boolean isMorningMessageSent()  { return morningMessageSent; }
    
    /**
     * The tier is worked out from the configured thresholds each time it is asked for, not stored.
     */
    public WaveTier getCurrentTier() { return WaveTier.forWave(currentWave); }

    // ── Setters ──────────────────────────────────────────────────────────────
    public void setCurrentWave(int v)               { currentWave = v; }
    public void setPhase(Phase v)                   { phase = v; }
    public void setTicksUntilWaveStart(int v)       { ticksUntilWaveStart = v; }
    public void setZombiesAlive(int v)              { zombiesAlive = v; }
    public void setZombiesKilledThisWave(int v)     { zombiesKilledThisWave = v; }
    public void setTotalZombiesThisWave(int v)      { totalZombiesThisWave = v; }
    public void setSystemEnabled(boolean v)         { systemEnabled = v; }
    public void setWaveStartGameTime(long v)        { waveStartGameTime = v; }
    public void setMorningMessageSent(boolean v)    { morningMessageSent = v; }

    public void incrementZombiesKilled() {
        zombiesKilledThisWave++;
        // Kills keep counting, but the alive count stops at zero, so extra kill events cannot push
        // it negative.
        if (zombiesAlive > 0) zombiesAlive--;
    }

    public boolean isWaveCleared() {
        // Requiring totalZombiesThisWave above zero stops a wave with nothing spawned yet, which
        // shows 0 alive, from counting as cleared.
        return phase == Phase.ACTIVE && zombiesAlive <= 0 && totalZombiesThisWave > 0;
    }
}
