package no.pririno.newsapp.soldator;

import c.i.b.h_2;
import c.p.n0;

import h.d_2;
import h.s.a.a;
import h.s.b.i_2;
import h.s.b.j_2;

public final class ViewModelStoreProvider extends j_2 implements a {
  public final d_2 ownerLazy;

  @Override
  public Object invoke() {
    // The owner is resolved through ownerLazy on each call, and its o() result is returned.
    n0 store = h_2.a(this.ownerLazy).o();
    i_2.e(store, "owner.viewModelStore");
    return store;
  }

  public ViewModelStoreProvider(d_2 ownerLazy) {
    super(0);
    this.ownerLazy = ownerLazy;
  }
}
