// Stand-in for Minecraft's ServerLevel: a flat overworld, solid ground below y=64 and air above.
package net.minecraft.server.level;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {

    private static final int GROUND_Y = 64;
    private static final BlockState GROUND = new BlockState(new Material(true, false));
    private static final BlockState AIR = new BlockState(new Material(false, false));

    private final MinecraftServer server;
    private final Path levelFile;
    private final DimensionDataStorage dataStorage;
    private final List<Entity> entities = new ArrayList<>();
    private long dayTime;
    private long gameTime;

    public ServerLevel(MinecraftServer server, Path worldDir) throws IOException {
        this.server = server;
        this.levelFile = worldDir.resolve("level.dat");
        this.dataStorage = new DimensionDataStorage(worldDir.resolve("data"));
        CompoundTag tag = CompoundTag.read(levelFile);
        dayTime = tag.m_128454_("DayTime");
        gameTime = tag.m_128454_("Time");
    }

    public void tick() {
        gameTime++;
        // Day time always advances here; Minecraft holds it when doDaylightCycle is off, and also
        // ticks entities, which stay still in this stub.
        dayTime++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.START, this));
        MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.END, this));
    }

    public void save() throws IOException {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("DayTime", dayTime);
        tag.m_128356_("Time", gameTime);
        tag.write(levelFile);
        dataStorage.save();
    }

    public List<ServerPlayer> m_6907_() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public Iterable<Entity> m_8583_() { return entities; }
    public boolean m_7967_(Entity entity) { return entities.add(entity); }
    public void removeEntity(Entity entity) { entities.remove(entity); }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    public ResourceKey<Level> m_46472_() { return f_46428_; }
    public MinecraftServer m_142572_() { return server; }

    public long m_46468_() { return dayTime; }
    public void m_8615_(long time) { dayTime = time; }
    public long m_46467_() { return gameTime; }

    public boolean m_46461_() {
        // Night here is day time 13000 to 22999 of each day; Minecraft judges daylight by sky
        // darkness, which rain and thunder also change.
        long timeOfDay = dayTime % 24000L;
        return timeOfDay < 13000L || timeOfDay >= 23000L;
    }

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.x(), GROUND_Y, pos.z());
    }

    public BlockState m_8055_(BlockPos pos) { return pos.y() < GROUND_Y ? GROUND : AIR; }

    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); }

    // Heard by each player within 16 blocks (more for a louder sound), but the one who made it.
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        double range = 16.0 * Math.max(volume, 1.0F);
        for (ServerPlayer player : m_6907_()) {
            BlockPos at = player.m_142538_();
            double dx = at.x() - pos.x(), dy = at.y() - pos.y(), dz = at.z() - pos.z();
            if (player != except && dx * dx + dy * dy + dz * dz <= range * range)
                player.receive("sound: " + sound.name() + " (" + source + ", volume " + volume + ", pitch " + pitch + ")");
        }
    }
}
