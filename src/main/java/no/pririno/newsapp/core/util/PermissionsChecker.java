/*
 * Lifecycle observer whose requestStoragePermissionIfNeeded method is marked to run on every
 * ON_START event of a lifecycle it is added to; one static Companion instance is created when the
 * class loads.
 */
package no.pririno.newsapp.core.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PermissionsChecker implements LifecycleObserver {
  public static final Companion Companion = new Companion(null);

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public final void requestStoragePermissionIfNeeded() {
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }
  }
}
