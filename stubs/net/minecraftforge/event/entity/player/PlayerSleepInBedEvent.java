// Stand-in for Forge's PlayerSleepInBedEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerSleepInBedEvent {

    private final Player player;
    private Player.BedSleepingProblem result;

    /**
     * Takes no bed position, unlike Forge's event.
     */
    public PlayerSleepInBedEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() { return player; }
    public void setResult(Player.BedSleepingProblem result) { this.result = result; }
    public Player.BedSleepingProblem getResultStatus() { return result; }
}
