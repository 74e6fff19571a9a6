package app.ui.nav;

/**
 * Controls the bottom navigation.
 */
public interface BottomNavController {
    /**
     * The three state queries take no arguments and are independent flags.
     */
    boolean isEnabled();

    boolean isReady();

    boolean isLoading();

    void show();

    void hide();

    void refresh();

    void reset();
}
