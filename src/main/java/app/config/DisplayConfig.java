/*
 * Exposes a sizes group and a colors group, each reduced to a single integer value.
 */
package app.config;

public interface DisplayConfig {
    Sizes getSizes();

    Colors getColors();

    interface Sizes {
        int getValue();
    }

    interface Colors {
        int getValue();
    }
}
