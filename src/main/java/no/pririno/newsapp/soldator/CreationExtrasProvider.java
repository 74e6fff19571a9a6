package no.pririno.newsapp.soldator;

import c.i.b.h_2;
import c.p.i_2;
import c.p.o0;

import h.d_2;
import h.s.a.a;
import h.s.b.j_2;

public final class CreationExtrasProvider extends j_2 implements a {
  public final d_2 ownerLazy;

  @Override
  public Object invoke() {
    o0 owner = h_2.a(this.ownerLazy);
    boolean hasDefaults = owner instanceof i_2;
    c.p.p0.a extras = null;
    i_2 defaultsOwner;
    if (hasDefaults) {
      defaultsOwner = (i_2) owner;
    } else {
      defaultsOwner = null;
    }
    if (defaultsOwner != null) {
      extras = defaultsOwner.b();
    }
    // Falls back to c.p.p0.a.a_2.b when the owner is not an i_2 or its b() returns null, so the
    // result is never null.
    return extras == null ? c.p.p0.a.a_2.b : extras;
  }

  public CreationExtrasProvider(a extrasProducer, d_2 ownerLazy) {
    super(0);
    this.ownerLazy = ownerLazy;
  }
}
