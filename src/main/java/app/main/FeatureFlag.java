/*
 * Holds a process-wide mutable host set. LinkedHashSet keeps hosts in insertion order and ignores
 * duplicates.
 */
package app.main;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Hosts that the web page keeps in the app besides its own; AppConfigImpl.getAllowedHosts hands out
 * this same set.
 */
public final class FeatureFlag {
    public static final Set<String> additionalHosts = new LinkedHashSet<>();

    private FeatureFlag() {
    }
}
