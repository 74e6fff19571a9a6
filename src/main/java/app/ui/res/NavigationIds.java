/*
 * Holds five int ids in a public static array.
 */
package app.ui.res;

public final class NavigationIds {
    public static final int[] ids = {2130903135, 2130903136, 2130903137, 2130903138, 2130903211};
}
