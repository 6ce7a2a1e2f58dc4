/*
 * Spawns one wave of zombie-type mobs around the level's players and returns how many were
 * actually added. spawnWave takes a count from the wave number, then for each slot picks a random
 * player, searches for a position near them, builds a mob and adds it. A slot with no position or
 * no mob is skipped, so the result can be below the count. Building applies, in order: variant,
 * optional effect, scaled attributes, gear, tags, position and spawn initialization. All
 * randomness comes from the one Random field, and every tunable value is read from
 * WaveConfig.SERVER on each call.
 */
package com.mivolio.wave;

import com.mivolio.MivoLioMod;
import com.mivolio.config.WaveConfig;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class ZombieSpawner {

    /**
     * One generator shared by target choice, position search, variant rolls and gear rolls; it is
     * created without a seed.
     */
    private final Random rng = new Random();

    public int spawnWave(ServerLevel level, WaveState state) {
        int wave = state.getCurrentWave();
        WaveTier tier = WaveTier.forWave(wave);
        List<ServerPlayer> players = level.m_6907_();
        // With no players there is nothing to target, so the method returns 0 before a count is
        // computed.
        if (players.isEmpty()) return 0;

        int count = computeZombieCount(wave);
        int spawned = 0;

        for (int i = 0; i < count; i++) {
            // Each slot picks its target independently, so with several players the split among
            // them is random rather than even.
            ServerPlayer target = players.get(rng.nextInt(players.size()));
            BlockPos pos = findSpawnPos(level, target);
            if (pos == null) continue;
            Zombie zombie = buildZombie(level, wave, tier, pos);
            if (zombie == null) continue;
            level.m_7967_(zombie);
            spawned++;
        }

        MivoLioMod.LOGGER.info("[MivoLio] Vague {} : {}/{} zombies spawnes ({})",
                wave, spawned, count, tier);
        return spawned;
    }

    /**
     * Growth is geometric: base × mult^(wave−1), rounded, then capped by maxZombiesPerWave. For
     * example, base 10, mult 1.2 and wave 4 give 17.28, rounded to 17; wave 1 yields the rounded
     * base.
     */
    public int computeZombieCount(int wave) {
        double base = WaveConfig.SERVER.baseZombieCount.get();
        double mult = WaveConfig.SERVER.zombieCountMultiplierPerWave.get();
        int count = (int) Math.round(base * Math.pow(mult, wave - 1));
        return Math.min(count, WaveConfig.SERVER.maxZombiesPerWave.get());
    }

    private BlockPos findSpawnPos(ServerLevel level, ServerPlayer player) {
        int maxRadius = WaveConfig.SERVER.spawnRadius.get();
        int minDist = WaveConfig.SERVER.minSpawnDistance.get();

        // Up to 20 random tries; if none passes the checks the method returns null and the caller
        // skips that slot.
        for (int attempt = 0; attempt < 20; attempt++) {
            double angle = rng.nextDouble() * 2 * Math.PI;
            // Distance is uniform between minDist and maxRadius, e.g. 24 to 48 blocks for 24 and
            // 48; the int casts below truncate the offsets toward zero.
            double dist = minDist + rng.nextDouble() * (maxRadius - minDist);
            BlockPos candidate = new BlockPos(
                    player.m_142538_().m_123341_() + (int)(Math.cos(angle) * dist),
                    player.m_142538_().m_123342_(),
                    player.m_142538_().m_123343_() + (int)(Math.sin(angle) * dist)
            );
            // The player's Y is only a starting value; this heightmap lookup produces the Y that
            // is then checked.
            candidate = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, candidate);

            // Solid ground below, no liquid at the spawn spot, not too far above or below the player
            BlockState below = level.m_8055_(candidate.m_7495_());
            if (below.m_60767_().m_76333_()) {
                BlockState at = level.m_8055_(candidate);
                if (!at.m_60767_().m_76332_()) {
                    int yDiff = Math.abs(candidate.m_123342_() - player.m_142538_().m_123342_());
                    // Rejects candidates 40 or more blocks above or below the player, so a player
                    // 50 blocks underground gets nothing from that try.
                    if (yDiff < 40) return candidate;
                }
            }
        }
        return null;
    }

    /**
     * Build a vanilla zombie variant for the tier, with stats and gear scaled per wave + tier.
     */
    private Zombie buildZombie(ServerLevel level, int wave, WaveTier tier, BlockPos pos) {
        Zombie zombie = pickType(level, tier);
        if (zombie == null) return null;

        // Fire resistance so daytime spawns don't burn in sunlight
        if (WaveConfig.SERVER.allowSpawnInDay.get()) {
            // Infinite duration at amplifier 0, added only when day spawns are allowed in the
            // config.
            zombie.m_7292_(new MobEffectInstance(MobEffects.f_19607_, Integer.MAX_VALUE, 0, false, false));
        }

        scaleAttributes(zombie, wave);
        equip(zombie, tier);
        // Every mob gets a shared tag plus one carrying its wave number, e.g. mivolio_wave_3 for
        // wave 3.
        zombie.m_20049_("bloodmoon_zombie");
        zombie.m_20049_("mivolio_wave_" + wave);

        // Adding 0.5 centres the mob on the block; the position is set before spawn
        // initialization, which reads the mob's block position.
        zombie.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
        // Run the vanilla spawn initialization with the local difficulty
        zombie.m_6518_(level, level.m_6436_(zombie.m_142538_()),
                MobSpawnType.MOB_SUMMONED, null, null);

        return zombie;
    }

    private Zombie pickType(ServerLevel level, WaveTier tier) {
        // The 0–99 roll falls into bands. APOCALYPSE: 0–14 Drowned, 15–29 Husk, 30–39
        // ZombieVillager, the rest Zombie. ELITE: 10% Drowned, 15% Husk. HARD: 20% Husk. Other
        // tiers get only Zombie.
        int roll = rng.nextInt(100);
        return switch (tier) {
            case HARD -> roll < 20 ? new Husk(EntityType.f_20458_, level) : new Zombie(EntityType.f_20501_, level);
            case ELITE -> roll < 10 ? new Drowned(EntityType.f_20562_, level)
                    : roll < 25 ? new Husk(EntityType.f_20458_, level)
                    : new Zombie(EntityType.f_20501_, level);
            case APOCALYPSE -> roll < 15 ? new Drowned(EntityType.f_20562_, level)
                    : roll < 30 ? new Husk(EntityType.f_20458_, level)
                    : roll < 40 ? new ZombieVillager(EntityType.f_20530_, level)
                    : new Zombie(EntityType.f_20501_, level);
            default -> new Zombie(EntityType.f_20501_, level);
        };
    }

    private void scaleAttributes(Zombie zombie, int wave) {
        // Multipliers compound per wave like the count; wave 1 gives 1, leaving the values
        // unchanged.
        double hpMult = Math.pow(WaveConfig.SERVER.healthMultiplierPerWave.get(), wave - 1);
        double spMult = Math.pow(WaveConfig.SERVER.speedMultiplierPerWave.get(), wave - 1);
        double dmgMult = Math.pow(WaveConfig.SERVER.damageMultiplierPerWave.get(), wave - 1);

        scale(zombie.m_21051_(Attributes.f_22276_), hpMult, 2048);
        scale(zombie.m_21051_(Attributes.f_22279_), spMult, 0.6);
        scale(zombie.m_21051_(Attributes.f_22281_), dmgMult, 100);

        // Follow range grows with the wave, capped at 128
        AttributeInstance fr = zombie.m_21051_(Attributes.f_22277_);
        // Set directly rather than scaled: 35 + 2·wave, so wave 10 gives 55, wave 46 gives 127 and
        // later waves give 128.
        if (fr != null) fr.m_22100_(Math.min(35.0 + wave * 2.0, 128.0));

        if (zombie.m_21051_(Attributes.f_22276_) != null) {
            // Runs after all scaling, so it uses the attribute's final value, cast to float.
            zombie.m_21153_((float) zombie.m_21051_(Attributes.f_22276_).m_22135_());
        }
    }

    private void scale(AttributeInstance attr, double mult, double cap) {
        if (attr == null) return;
        // The cap applies to the product, so once the multiplier would push past it the stored
        // value is just the cap.
        attr.m_22100_(Math.min(attr.m_22115_() * mult, cap));
    }

    private void equip(Zombie zombie, WaveTier tier) {
        // nextFloat is always below 1 and never below 0, so tiers with chance 0 never receive
        // headgear.
        float chance = switch (tier) {
            case HARD -> 0.3f;
            case ELITE -> 0.55f;
            case APOCALYPSE -> 0.85f;
            default -> 0f;
        };

        if (rng.nextFloat() < chance) {
            var item = switch (tier) {
                case APOCALYPSE -> Items.f_42468_;
                case ELITE -> Items.f_42464_;
                // Only HARD reaches this branch with a nonzero chance, and it picks either item
                // with equal odds.
                default -> rng.nextBoolean() ? Items.f_42407_
                        : Items.f_41852_;
            };
            zombie.m_8061_(EquipmentSlot.HEAD, new ItemStack(item));
        }

        // Weapons for high-tier
        if (tier == WaveTier.APOCALYPSE && rng.nextFloat() < 0.5f) {
            zombie.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        } else if (tier == WaveTier.ELITE && rng.nextFloat() < 0.3f) {
            zombie.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42425_));
        }
    }
}
