/*
 * Answers every ViewModel request with the instance held by a dagger.Lazy, which is checked
 * against the requested class.
 */
package app.ui.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

/**
 * ViewModel factory that returns the instance supplied by the given provider.
 */
public final class ViewModelProviderFactory<T extends ViewModel> implements ViewModelProvider.Factory {
    public final dagger.Lazy<T> viewModelProvider;

    public ViewModelProviderFactory(dagger.Lazy<T> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass.cast throws ClassCastException when the lazy instance is not of the requested
        // class, for example when a different ViewModel type is asked for.
        Object viewModel = modelClass.cast(viewModelProvider.get());
        Intrinsics.checkNotNull(viewModel);
        return (T) viewModel;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        // The extras overload falls back to the interface default, which calls create(modelClass)
        // above.
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }
}
