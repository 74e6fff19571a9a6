/*
 * Drops every pending callback and message on the view model's handler, then sets its
 * reload-requested LiveData to true.
 */
package app.webpage;

public final class ClearAndNotifyRunnable implements Runnable {
    public final TopicViewModel viewModel;

    @Override
    public final void run() {
        TopicViewModel viewModel = this.viewModel;
        viewModel.clearHandler();
        // LiveData.setValue must run on the main thread, so this runnable has to be posted there.
        viewModel.getReloadRequested().setValue(Boolean.TRUE);
    }

    public ClearAndNotifyRunnable(TopicViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
