/*
 * Settings screen that lists topics and lets the user toggle each topic's subscription and silent
 * flags through the view model. Dagger injects navigation, logger, notificationUtil and
 * viewModelFactory, and each read of them throws UninitializedPropertyAccessException if injection
 * has not happened. onCreateView inflates the binding, and onViewCreated then sets up the toolbar,
 * the adapter, the topic observer and a screen-view log event. onResume refreshes the list and
 * shows a snackbar while notifications are off, onPause dismisses it, and onDestroyView releases
 * the binding. The view model is resolved lazily through a provider chain that the constructor
 * builds.
 */
package no.pririno.newsapp.soldator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import androidx.core.content.ContextCompat;

import dagger.android.support.DaggerFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.fcm.NotificationHelper;
import app.logging.LoggerHub;
import app.repository.model.Topic;
import app.topics.ui.TopicSettingsAdapter;
import app.list.ItemClickHandler;
import app.ui.nav.NavigationHelper;
import app.ui.viewmodel.ViewModelProviderFactory;
import app.news.core.soldator.OpenSettingsListener;
import app.news.core.soldator.TopicsObserver;
import app.soldator.viewmodel.TopicsSettingsViewModel;
import app.soldator.viewmodel.UpdateIsSilentTopicContinuation;
import app.soldator.viewmodel.UpdateIsSubscribedTopicContinuation;
import no.pririno.newsapp.soldator.ui.TopicFeedBinding;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class TopicsSettingsFragment extends DaggerFragment {

  public static final int ZERO;
  /**
   * Cleared in each onDestroyView.
   */
  public Map<Integer, View> viewsById;
  /**
   * Non-null only from onCreateView until onDestroyView; every checkNotNull on it throws outside
   * that window.
   */
  public TopicFeedBinding binding;
  public ViewModelProviderFactory<TopicsSettingsViewModel> viewModelFactory;
  /**
   * First getValue fetches the view model from the fragment's store, or creates it with the
   * injected factory.
   */
  public final Lazy viewModel;
  /**
   * The last snackbar shown by onResume; it stays referenced after being dismissed.
   */
  public Snackbar snackbar;
  public NotificationHelper notificationUtil;
  public NavigationHelper navigation;
  public LoggerHub logger;

  static {
    ZERO = 0;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // attachToParent is false because the fragment framework adds the returned root view to the
    // container itself.
    binding = TopicFeedBinding.inflate(inflater, container, false);
    Intrinsics.checkNotNull(binding);
    return binding.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    viewsById.clear();
    // Dropped so the destroyed view hierarchy is not held by the fragment, which may outlive its
    // view.
    binding = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    TopicFeedBinding binding = this.binding;
    Intrinsics.checkNotNull(binding);
    // Refresh the list
    RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
    // The adapter is set only in onViewCreated, so the refresh is skipped when none is installed yet.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }

    // Check if notifications are enabled
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && !getNotificationUtil().areNotificationsEnabled()) {
      View view = getView();
      Intrinsics.checkNotNull(view);
      // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed, which onPause does.
      Snackbar snackbar = Snackbar.make(view,
              view.getResources()
              .getText(no.nyhetsvarsel.finnmarksposten.R.string.snakbar_notifications_disabled_message), Snackbar.LENGTH_INDEFINITE);
      snackbar.setAction(no.nyhetsvarsel.finnmarksposten.R.string.snakbar_notifications_disabled_action,
              new OpenSettingsListener(this));
      // Modify color
      Context context = getContext();
      Intrinsics.checkNotNull(context);
      int color = ContextCompat.getColor(context, android.R.color.holo_green_dark);
      ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(color);
      // Kept so onPause can dismiss this same snackbar later.
      this.snackbar = snackbar;
      Intrinsics.checkNotNull(snackbar);
      snackbar.show();
    }
  }

  @Override
  public void onPause() {
    // shown starts at 1 and drops to 0 when there is no snackbar or it is not on screen. For
    // example, a snackbar the user already dismissed has isShown false, so shown becomes 0 and
    // dismiss is not called.
    int shown = 1;
    super.onPause();
    // Dismiss the snackbar only while it is the one currently shown
    BaseTransientBottomBar bar = this.snackbar;
    if (bar != null) {
      boolean isCurrent = bar.isShown();
      if (!isCurrent) {
        shown = 0;
      }
    } else {
      shown = 0;
    }
    if (shown != 0) {
      BaseTransientBottomBar current = this.snackbar;
      if (current != null) {
        current.dismiss();
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    // Injection must have run before the view is created, or this throws.
    NavigationHelper navigation = this.navigation;
    if (navigation == null) {
      Intrinsics.throwUninitializedPropertyAccessException("navigation");
      throw null;
    }
    TopicFeedBinding toolbarBinding = binding;
    Intrinsics.checkNotNull(toolbarBinding);
    Toolbar toolbar = toolbarBinding.toolbar;
    Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
    navigation.setupToolbar(toolbar);
    // The first handler toggles subscription and the second handles the silent flag; the adapter
    // decides which click reaches which handler.
    TopicSettingsAdapter adapter = new TopicSettingsAdapter(new ItemClickHandler() {
      @Override
      public void onItemClick(Object t, View view) {
        Topic topic = (Topic) t;
        Intrinsics.checkNotNullParameter(topic, "item");
        Intrinsics.checkNotNullParameter(view, "view");
        TopicsSettingsFragment fragment = TopicsSettingsFragment.this;
        int zero = TopicsSettingsFragment.ZERO;
        TopicsSettingsViewModel viewModel = fragment.getViewModel();
        // The new value is the opposite of the current one: a subscribed topic is sent false, an
        // unsubscribed topic is sent true.
        boolean subscribed = !topic.isSubscribed;
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(topic, "topic");
        // Launched in the view model's scope, so the update outlives this view and is cancelled
        // only when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new UpdateIsSubscribedTopicContinuation(viewModel, topic, subscribed, null));
      }
    }, new ItemClickHandler() {
      @Override
      public void onItemClick(Object t, View view) {
        Topic clickedTopic = (Topic) t;
        Intrinsics.checkNotNullParameter(clickedTopic, "item");
        Intrinsics.checkNotNullParameter(view, "view");
        TopicsSettingsFragment fragment = TopicsSettingsFragment.this;
        boolean silent = clickedTopic.isSilent;
        int zero = TopicsSettingsFragment.ZERO;
        // Three cases, checked in order. With all notifications off, the app's notification
        // settings open. If the channel named by the topic id is blocked, that channel's settings
        // open. Otherwise the silent flag is flipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !fragment.getNotificationUtil().areNotificationsEnabled()) {
          fragment.getNotificationUtil().openNotificationSettings(fragment.getActivity());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && fragment.getNotificationUtil().isChannelBlocked(clickedTopic.id)) {
          NotificationHelper helper = fragment.getNotificationUtil();
          String channelId = clickedTopic.id;
          Activity activity = fragment.getActivity();
          Intrinsics.checkNotNullParameter(channelId, "notificationChannelId");
          // System settings action for one notification channel, identified by the app package and
          // the channel id extras.
          Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
          intent.putExtra("android.provider.extra.APP_PACKAGE", helper.context.getPackageName());
          intent.putExtra("android.provider.extra.CHANNEL_ID", channelId);
          // Without an activity, the intent is started from the helper's context, which requires
          // FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK also clears any existing task.
          if (activity == null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            helper.context.startActivity(intent);
          } else {
            activity.startActivity(intent);
          }
        } else {
          TopicsSettingsViewModel viewModel = fragment.getViewModel();
          Objects.requireNonNull(viewModel);
          Intrinsics.checkNotNullParameter(clickedTopic, "topic");
          BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                  new UpdateIsSilentTopicContinuation(viewModel, clickedTopic, !silent, null));
        }
      }
    });
    TopicFeedBinding listBinding = binding;
    Intrinsics.checkNotNull(listBinding);
    // A RecyclerView shows nothing without a layout manager, so it is set before the adapter.
    listBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
    listBinding = binding;
    Intrinsics.checkNotNull(listBinding);
    listBinding.recyclerView.setAdapter(adapter);
    // The observer is bound to the view's lifecycle, so it stops receiving topic updates after
    // onDestroyView and is attached again on the next onViewCreated.
    getViewModel().topicSettings.getValue().observe(getViewLifecycleOwner(), new TopicsObserver(adapter, this));
    LoggerHub logger = this.logger;
    if (logger == null) {
      Intrinsics.throwUninitializedPropertyAccessException("logger");
      throw null;
    }
    // Logged each time the view is created, including when the user returns to this screen and the
    // view is rebuilt.
    logger.logEvent("SYSTEM_SUBSCRIPTION-CENTER-SCREEN_VIEW", null);
  }

  /**
   * Builds the lazy view-model chain. FragmentProvider returns this fragment,
   * ViewModelStoreOwnerProvider casts it to an owner, and one lazy resolves that owner once for
   * both the store and the extras providers. The factory getter reads the injected
   * viewModelFactory only when the view model is first requested, so that request must come after
   * injection.
   */
  public TopicsSettingsFragment() {
    super();
    this.viewsById = new LinkedHashMap<>();
    final class ViewModelFactoryGetter extends Lambda implements Function0 {
      @Override
      public Object invoke() {
        ViewModelProviderFactory<TopicsSettingsViewModel> factory = TopicsSettingsFragment.this.viewModelFactory;
        if (factory != null) {
          return factory;
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
          throw null;
        }
      }

      public ViewModelFactoryGetter() {
        super(0);
      }
    }
    ViewModelFactoryGetter factoryProvider = new ViewModelFactoryGetter();
    FragmentProvider fragmentProvider = new FragmentProvider(this);
    // LazyThreadSafetyMode.NONE adds no locking, so the owner must not be resolved from two
    // threads at once.
    Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelStoreOwnerProvider(fragmentProvider));
    this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TopicsSettingsViewModel.class),
            new ViewModelStoreProvider(ownerLazy),
            new CreationExtrasProvider(null, ownerLazy), factoryProvider);
  }

  /**
   * Throws if the helper has not been injected yet; the click handlers and onResume reach the
   * helper only through this method.
   */
  public final NotificationHelper getNotificationUtil() {
    NotificationHelper helper = notificationUtil;
    if (helper != null) {
      return helper;
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("notificationUtil");
      throw null;
    }
  }

  public final TopicsSettingsViewModel getViewModel() {
    // The first call runs the chain built in the constructor; later calls return the same view
    // model.
    return (TopicsSettingsViewModel)this.viewModel.getValue();
  }
}
