/*
 * Supplies the CreationExtras for building a view model. Each call takes the owner from the shared
 * lazy. If the owner implements HasDefaultViewModelProviderFactory, it returns the owner's default
 * creation extras; otherwise, or when the owner reports none, it returns CreationExtras.Empty.
 */
package no.pririno.newsapp.soldator;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
  /**
   * TopicsSettingsFragment passes the same lazy to ViewModelStoreProvider, so the store and the
   * extras come from one owner.
   */
  public final Lazy ownerLazy;

  @Override
  public Object invoke() {
    ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
    boolean hasDefaults = owner instanceof HasDefaultViewModelProviderFactory;
    CreationExtras extras = null;
    HasDefaultViewModelProviderFactory defaultsOwner;
    if (hasDefaults) {
      defaultsOwner = (HasDefaultViewModelProviderFactory) owner;
    } else {
      defaultsOwner = null;
    }
    if (defaultsOwner != null) {
      extras = defaultsOwner.getDefaultViewModelCreationExtras();
    }
    // Falls back to CreationExtras.Empty when the owner has no default extras, so the
    // result is never null.
    return extras == null ? CreationExtras.Empty.INSTANCE : extras;
  }

  public CreationExtrasProvider(Function0 extrasProducer, Lazy ownerLazy) {
    super(0);
    this.ownerLazy = ownerLazy;
  }
}
