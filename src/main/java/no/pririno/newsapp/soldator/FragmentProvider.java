package no.pririno.newsapp.soldator;

import c.m.b.w;

import h.s.a.a;
import h.s.b.j_2;

/**
 * Supplier that returns the fragment it was built with.
 */
public final class FragmentProvider extends j_2 implements a {
  public final w fragment;

  @Override
  public Object invoke() {
    return this.fragment;
  }

  public FragmentProvider(w fragment) {
    super(0);
    this.fragment = fragment;
  }
}
