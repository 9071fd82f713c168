/*
 * Lazily created singleton reached through getInstance. Each persisted setter writes one key to
 * the libGDX Preferences store and flushes at once, and each persisted getter reads the key back
 * with a default. Kills and headshots are counted in memory by addKill and addHeadshot and reach
 * the store only when saveKills, saveHeadshots or flushStats add the pending count to the stored
 * total and zero the counter. Coins, unlocked levels and achievement flags bypass the counters and
 * go straight to the store.
 */
package config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Process-wide holder of progress and settings. Values read through getPreferences persist across
 * runs in the "Watchman Preferences" store. Plain fields (hardMode, endless, tutorial, stormerOn,
 * strengthOn, ammoOn, coinsChanged, impactOn, lives) and the pending counters last only for the
 * process.
 */
public class GameProgress {

    /**
     * Created by the first getInstance call and then reused; the private constructor means nothing
     * else can create one.
     */
    private static GameProgress instance;

    /**
     * Lazy initialisation with no locking: whichever caller arrives first while the field is null
     * creates the holder.
     */
    public static GameProgress getInstance() {
        if (instance == null) {
            instance = new GameProgress();
        }
        return instance;
    }

    public boolean isMonsterKillerPushed() {
        // A key that was never written reads as false, so a fresh install starts with every stored
        // flag off.
        return Gdx.app.getPreferences("Watchman Preferences").getBoolean("monsterKillerPushed", false);
    }

    public boolean isPremium() {
        // premium also short-circuits getCoins, which then reports a fixed 1000000 instead of the
        // stored total.
        return Gdx.app.getPreferences("Watchman Preferences").getBoolean("premium", false);
    }

    /**
     * hardMode, endless and tutorial start false on each run and are never written to the store,
     * unlike the stored difficulty flag.
     */
    private boolean hardMode = false;

    public boolean isHardMode() {
        return hardMode;
    }

    private boolean endless = false;

    public boolean isEndless() {
        return endless;
    }

    private boolean tutorial = false;

    public boolean isTutorial() {
        return tutorial;
    }

    public boolean isSignInDeclined() {
        return Gdx.app.getPreferences("Watchman Preferences").getBoolean("signInDeclined", false);
    }

    /**
     * stormerOn, strengthOn, ammoOn and impactOn take Java's default false and live only in
     * memory.
     */
    private boolean stormerOn;

    public boolean isStormerOn() {
        return stormerOn;
    }

    private boolean strengthOn;

    public boolean isStrengthOn() {
        return strengthOn;
    }

    private GameProgress() {
    }

    /**
     * Zeroes both the stored total and the unsaved counter, so a later saveHeadshots cannot bring
     * back the discarded hits.
     */
    public void resetHeadshots() {
        Preferences prefs = Gdx.app.getPreferences("Watchman Preferences");
        prefs.putInteger("headshots", 0);
        prefs.flush();
        pendingHeadshots = 0;
    }

    public void resetKills() {
        Preferences prefs = Gdx.app.getPreferences("Watchman Preferences");
        prefs.putInteger("kills", 0);
        prefs.flush();
        pendingKills = 0;
    }

    /**
     * Counts made by addKill and addHeadshot since the last save exist only in memory, so they are
     * lost if the process ends before this or the individual save methods run.
     */
    public void flushStats() {
        saveHeadshots();
        saveKills();
    }

    public void saveHeadshots() {
        Preferences prefsStore = Gdx.app.getPreferences("Watchman Preferences");
        // getInteger without a default yields 0 for an absent key. For example, an absent key plus
        // 3 pending stores 3, and a stored 10 plus 3 pending stores 13.
        prefsStore.putInteger("headshots", prefsStore.getInteger("headshots") + pendingHeadshots);
        prefsStore.flush();
        // Zeroing after the flush keeps a second save from adding the same headshots again.
        pendingHeadshots = 0;
    }

    public void saveKills() {
        Preferences prefsStore = Gdx.app.getPreferences("Watchman Preferences");
        prefsStore.putInteger("kills", prefsStore.getInteger("kills") + pendingKills);
        prefsStore.flush();
        pendingKills = 0;
    }

    public void setAdrenalineRush(boolean isAdrenalineRush) {
        Preferences prefs = Gdx.app.getPreferences("Watchman Preferences");
        prefs.putBoolean("adrenaline rush", isAdrenalineRush);
        prefs.flush();
    }

    private boolean ammoOn;

    public void setAmmoOn(boolean ammoOn) {
        this.ammoOn = ammoOn;
    }

    public void setBornInFire(boolean isBornInFire) {
        Preferences prefs = Gdx.app.getPreferences("Watchman Preferences");
        prefs.putBoolean("born in fire", isBornInFire);
        prefs.flush();
    }

    /**
     * Only set and read back here; clearing it is left to callers.
     */
    private boolean coinsChanged;

    public void setCoinsChanged(boolean changed) {
        coinsChanged = changed;
    }

    public void setCompletionist(boolean isCompletionist) {
        Preferences prefs = Gdx.app.getPreferences("Watchman Preferences");
        // Both this write and isCompletionist use the key "compeltionist". Any change to the key
        // must be made in both places, or stored values are no longer found.
        prefs.putBoolean("compeltionist", isCompletionist);
        prefs.flush();
    }

    /**
     * Clearing the last level is what the completionist flag records.
     */
    public void setLevelCleared(boolean isLevelCleared) {
        setCompletionist(isLevelCleared);
    }

    public void setCompletionistPushed(boolean isCompletionistPushed) {
        Preferences prefs = Gdx.app.getPreferences("Watchman Preferences");
        prefs.putBoolean("completionistPushed", isCompletionistPushed);
        prefs.flush();
    }

    /**
     * Held only in memory; nothing here decrements it, so callers both set and read it.
     */
    private int lives;

    public void setLives(int lives) {
        this.lives = lives;
    }

    public void setDifficulty(boolean isNormalDifficulty) {
        Preferences prefs = Gdx.app.getPreferences("Watchman Preferences");
        prefs.putBoolean("difficulty", isNormalDifficulty);
        prefs.flush();
    }

    private int pendingHeadshots;

    /**
     * Overwrites the unsaved count outright, unlike addHeadshot, which increments it. The stored
     * total is not touched until a save.
     */
    public void setPendingHeadshots(int pendingHeadshots) {
        this.pendingHeadshots = pendingHeadshots;
    }

    public void setHealthInsurance(boolean isHealthInsurance) {
        Preferences prefs = Gdx.app.getPreferences("Watchman Preferences");
        prefs.putBoolean("health insurance", isHealthInsurance);
        prefs.flush();
    }

    private boolean impactOn;

    public void setImpactOn(boolean isImpactOn) {
        this.impactOn = isImpactOn;
    }

    public void setKevlar(boolean hasKevlar) {
        Preferences prefs = Gdx.app.getPreferences("Watchman Preferences");
        prefs.putBoolean("kevlar", hasKevlar);
        prefs.flush();
    }

    private int pendingKills;

    public void setPendingKills(int pendingKills) {
        this.pendingKills = pendingKills;
    }

    /**
     * Reads the raw stored total (0 when absent), not getCoins, so the premium 1000000 is never
     * written back. A negative argument subtracts, and the sum is plain int addition that wraps
     * past Integer.MAX_VALUE.
     */
    public void addCoins(int coins) {
        Preferences prefs        = Gdx.app.getPreferences("Watchman Preferences");
        int        currentCoins = prefs.getInteger("totalCoins", 0);
        prefs.putInteger("totalCoins", currentCoins + coins);
        prefs.flush();
    }

    public void setKnightInShiningArmorPushed(boolean isKnightInShiningArmor) {
        Preferences prefs = Gdx.app.getPreferences("Watchman Preferences");
        prefs.putBoolean("knightInShiningArmorPushed", isKnightInShiningArmor);
        prefs.flush();
    }

    public int getLives() {
        return lives;
    }

    public void setLastResort(boolean isLastResort) {
        Preferences prefs = Gdx.app.getPreferences("Watchman Preferences");
        prefs.putBoolean("last resort", isLastResort);
        prefs.flush();
    }

    public int getPendingHeadshots() {
        return pendingHeadshots;
    }

    public void setMonsterKillerPushed(boolean isMonsterKillerPushed) {
        Preferences prefs = Gdx.app.getPreferences("Watchman Preferences");
        prefs.putBoolean("monsterKillerPushed", isMonsterKillerPushed);
        prefs.flush();
    }

    public void setPremium(boolean premium) {
        Preferences prefs = Gdx.app.getPreferences("Watchman Preferences");
        prefs.putBoolean("premium", premium);
        prefs.flush();
    }

    public int getPendingKills() {
        return pendingKills;
    }

    public void setHardMode(boolean isHardMode) {
        this.hardMode = isHardMode;
    }

    /**
     * Premium players see 1000000 whatever is stored, while addCoins and setCoins keep changing
     * the stored total underneath.
     */
    public int getCoins() {
        if (isPremium())
            return 1000000;

        return Gdx.app.getPreferences("Watchman Preferences").getInteger("totalCoins", 0);
    }

    public void setEndless(boolean isEndless) {
        this.endless = isEndless;
    }

    public int getHeadshots() {
        return Gdx.app.getPreferences("Watchman Preferences").getInteger("headshots", 0);
    }

    public void setTutorial(boolean isTutorial) {
        this.tutorial = isTutorial;
    }

    public int getKills() {
        return Gdx.app.getPreferences("Watchman Preferences").getInteger("kills", 0);
    }

    public void setSignInDeclined(boolean isSignInDeclined) {
        Preferences prefs = Gdx.app.getPreferences("Watchman Preferences");
        prefs.putBoolean("signInDeclined", isSignInDeclined);
        prefs.flush();
    }

    /**
     * Defaults to 1, so on a fresh install the first level counts as unlocked.
     */
    public int getUnlockedLevels() {
        return Gdx.app.getPreferences("Watchman Preferences").getInteger("unlocked levels number", 1);
    }

    public void addHeadshot() {
        pendingHeadshots++;
    }

    public void setStormerOn(boolean isStormerOn) {
        this.stormerOn = isStormerOn;
    }

    public void addKill() {
        pendingKills++;
    }

    public void setStrengthOn(boolean strengthOn) {
        this.strengthOn = strengthOn;
    }

    public void setCoins(int coins) {
        Preferences prefsStore = Gdx.app.getPreferences("Watchman Preferences");
        prefsStore.putInteger("totalCoins", coins);
        prefsStore.flush();
    }

    /**
     * Stores maxLevel + 1 only when that raises the stored count. For example, with 5 stored,
     * unlockLevel(7) stores 8 and a later unlockLevel(3) leaves 8 unchanged.
     */
    public void unlockLevel(int maxLevel) {
        Preferences prefs = Gdx.app.getPreferences("Watchman Preferences");

        int intCurrentMaxLevel = prefs.getInteger("unlocked levels number", 1);

        // A stored count of exactly 24 ends the method before anything is compared or written.
        if (intCurrentMaxLevel == 24) {
            return;
        }

        int finalUnlockedLevel = maxLevel + 1;

        // The count only ever rises, so finishing an earlier level again never relocks later ones.
        if (finalUnlockedLevel > intCurrentMaxLevel) {
            prefs.putInteger("unlocked levels number", finalUnlockedLevel);
            prefs.flush();
        }
    }

    public boolean isAdrenalineRush() {
        return Gdx.app.getPreferences("Watchman Preferences").getBoolean("adrenaline rush", false);
    }

    public boolean isAmmoOn() {
        return ammoOn;
    }

    public boolean isBornInFire() {
        return Gdx.app.getPreferences("Watchman Preferences").getBoolean("born in fire", false);
    }

    public boolean isCoinsChanged() {
        return coinsChanged;
    }

    public boolean isCompletionist() {
        return Gdx.app.getPreferences("Watchman Preferences").getBoolean("compeltionist", false);
    }

    public boolean isCompletionistPushed() {
        return Gdx.app.getPreferences("Watchman Preferences").getBoolean("completionistPushed", false);
    }

    /**
     * Returns the value setDifficulty stored, or false if it was never set.
     */
    public boolean isDifficulty() {
        return Gdx.app.getPreferences("Watchman Preferences").getBoolean("difficulty", false);
    }

    public boolean isHealthInsurance() {
        return Gdx.app.getPreferences("Watchman Preferences").getBoolean("health insurance", false);
    }

    public boolean isImpactOn() {
        return impactOn;
    }

    public boolean isKevlar() {
        return Gdx.app.getPreferences("Watchman Preferences").getBoolean("kevlar", false);
    }

    /**
     * Compares the stored unlock count, so a count of 15 or more is needed. isPastLevel14 being
     * true implies isPastLevel8 is true.
     */
    public boolean isPastLevel14() {
        return getUnlockedLevels() > 14;
    }

    public boolean isKnightInShiningArmorPushed() {
        return Gdx.app.getPreferences("Watchman Preferences").getBoolean("knightInShiningArmorPushed", false);
    }

    public boolean isLastResort() {
        return Gdx.app.getPreferences("Watchman Preferences").getBoolean("last resort", false);
    }

    /**
     * With a stored count of 9, this returns true while isPastLevel14 returns false.
     */
    public boolean isPastLevel8() {
        return getUnlockedLevels() > 8;
    }
}
