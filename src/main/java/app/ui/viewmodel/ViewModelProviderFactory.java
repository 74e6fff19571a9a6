package app.ui.viewmodel;

import c.p.j0;
import c.p.l0;
import c.p.m0;

import h.s.b.i_2;

/**
 * ViewModel factory that returns the instance supplied by the given provider.
 */
public final class ViewModelProviderFactory<T extends j0> implements l0.b {
    public final e.a<T> viewModelProvider;

    public ViewModelProviderFactory(e.a<T> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public <T extends j0> T a(Class<T> modelClass) {
        // modelClass.cast throws ClassCastException when the provider returns another class.
        // viewModelProvider.get() runs on every call.
        Object viewModel = modelClass.cast(viewModelProvider.get());
        i_2.c(viewModel);
        return (T) viewModel;
    }

    @Override
    public j0 b(Class modelClass, c.p.p0.a extras) {
        return m0.b(this, modelClass, extras);
    }
}
