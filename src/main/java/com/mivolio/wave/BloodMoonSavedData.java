package com.mivolio.wave;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Donnees persistantes sauvegardees dans le monde.
 * Survie aux restarts serveur.
 */
public class BloodMoonSavedData extends SavedData {

    private static final String NAME = "mivolio_bloodmoon";

    private int nightNumber = 0;             // Numero de la derniere bloodmoon
    private long lastBloodMoonGameTime = 0;  // GameTime de la derniere bloodmoon
    private boolean bloodMoonActive = false; // Etait active au moment du save

    public int getNightNumber() { return nightNumber; }
    public long getLastBloodMoonGameTime() { return lastBloodMoonGameTime; }
    public boolean isBloodMoonActive() { return bloodMoonActive; }

    public void setNightNumber(int v) { nightNumber = v; m_77762_(); }
    public void setLastBloodMoonGameTime(long v) { lastBloodMoonGameTime = v; m_77762_(); }
    public void setBloodMoonActive(boolean v) { bloodMoonActive = v; m_77762_(); }

    @Override
    //sauvegarde les variables dans le tag NBT
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("nightNumber", nightNumber);
        tag.m_128356_("lastBloodMoonGameTime", lastBloodMoonGameTime);
        tag.m_128379_("bloodMoonActive", bloodMoonActive);
        return tag;
    }
    
    //charge les variables depuis le tag NBT
    public static BloodMoonSavedData load(CompoundTag tag) {
        BloodMoonSavedData data = new BloodMoonSavedData();
        data.nightNumber = tag.m_128451_("nightNumber");
        data.lastBloodMoonGameTime = tag.m_128454_("lastBloodMoonGameTime");
        data.bloodMoonActive = tag.m_128471_("bloodMoonActive");
        return data;
    }

    //recupere les infos en fonction du monde.
    public static BloodMoonSavedData get(ServerLevel level) {
        return level.m_8895_().m_164861_( //savedDataStorage
            BloodMoonSavedData::load, //chargement depuis le tag
            BloodMoonSavedData::new, //creation d'une nouvelle data
            NAME //nom du fichier de sauvegarde
        );
    }
}
