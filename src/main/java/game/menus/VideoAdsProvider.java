/*
 * Reports video availability and receives menu-open notifications from MainMenuScreen.onResume.
 */
package game.menus;

public interface VideoAdsProvider {

    boolean isVideoAvailable();

    void onMenuOpen();
}
