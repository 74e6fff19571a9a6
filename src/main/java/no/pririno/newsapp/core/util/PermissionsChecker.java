package no.pririno.newsapp.core.util;

import c.p.k_2;
import c.p.o;
import c.p.x;

import h.s.b.f_2;

public final class PermissionsChecker implements o {
  public static final Companion Companion = new Companion(null);

  /**
   * Invoked on each ON_START event of the lifecycle this observer is registered with.
   */
  @x(k_2.a.ON_START)
  public final void requestStoragePermissionIfNeeded() {
  }

  public static final class Companion {
    public Companion(f_2 marker) {
    }
  }
}
