package no.pririno.newsapp.soldator;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
  public final Lazy ownerLazy;

  @Override
  public Object invoke() {
    // The owner is resolved through ownerLazy on each call, and its getViewModelStore() result is returned.
    ViewModelStore store = ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
    Intrinsics.checkNotNullExpressionValue(store, "owner.viewModelStore");
    return store;
  }

  public ViewModelStoreProvider(Lazy ownerLazy) {
    super(0);
    this.ownerLazy = ownerLazy;
  }
}
