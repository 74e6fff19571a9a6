/*
 * Bottom-navigation screen contract in which only the three state checks and scrollToTop are
 * required, and every other callback defaults to doing nothing.
 */
package app.ui.nav;

/**
 * Controls the bottom navigation.
 */
public interface BottomNavController {
    boolean isEnabled();

    boolean isReady();

    boolean canGoBack();

    default void show() {
    }

    default void hide() {
    }

    void scrollToTop();

    default void navigateToStart() {
    }

    default void onSelected() {
    }

    default void onUnselected() {
    }

    default void onReselected() {
    }
}
