/*
 * Notifications for game start and game resume, sent through MainMenuScreen.
 */
package game.menus;

public interface ResumeListener {

    void onStartGame();

    void onResumeGame();

}
