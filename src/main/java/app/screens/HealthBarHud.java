package app.screens;

import progress.ProgressBase;

/**
 * The boss health bar on screen: the boss level hands over its bar when it builds it, and the boss
 * reports its full and current health here.
 */
public class HealthBarHud {

    private static ProgressBase bar;

    public static void attach(ProgressBase healthBar) {
        bar = healthBar;
    }

    /**
     * The full health, which fills the whole bar.
     */
    public static void setHealth(int maxHealth) {
        bar.setMaxHealth(maxHealth);
        bar.setHealth(maxHealth);
    }

    public static void update(int health) {
        bar.setHealth(health);
    }
}
