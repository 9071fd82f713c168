package game.menus;

/**
 * Callbacks the menu screen forwards to its controller for game-wide events.
 */
public interface GameLifecycle {

    boolean isSoundEnabled();

    void onPurchaseDone();

    void onActionRequested();

    void onRestart();

    void onLevelLoaded();

    void onReturnToMenu();
}
