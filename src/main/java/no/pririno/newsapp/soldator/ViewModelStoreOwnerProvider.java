package no.pririno.newsapp.soldator;

import c.p.o0;

import h.s.a.a;
import h.s.b.j_2;

public final class ViewModelStoreOwnerProvider extends j_2 implements a {
  public final a provider;

  @Override
  public Object invoke() {
    // A result that is not an o0 throws ClassCastException here.
    return (o0)this.provider.invoke();
  }

  public ViewModelStoreOwnerProvider(a provider) {
    super(0);
    this.provider = provider;
  }
}
