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
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import d.d.a.c.a0.p;

import e.b.e.c_2;

import h.s.b.i_2;
import h.s.b.j_2;

import app.fcm.NotificationHelper;
import app.logging.LoggerHub;
import app.news.core.repository.db.Topic;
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

/**
 * Topic settings screen: lists topics with subscribe and silent toggles and warns while
 * notifications are off.
 */
public final class TopicsSettingsFragment extends c_2 {

  public static final int ZERO;
  public Map<Integer, View> viewsById;
  public TopicFeedBinding binding;
  public ViewModelProviderFactory<TopicsSettingsViewModel> viewModelFactory;
  public final h.d_2 viewModel;
  public Snackbar snackbar;
  public NotificationHelper notificationUtil;
  public NavigationHelper navigation;
  public LoggerHub logger;

  static {
    ZERO = 0;
  }

  @Override
  public View T(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    i_2.f(inflater, "inflater");
    // binding stays null until this runs, so every later use reads it only after the view exists.
    binding = TopicFeedBinding.inflate(inflater, container, false);
    i_2.c(binding);
    return binding.rootView;
  }

  @Override
  public void V() {
    P = true;
    viewsById.clear();
  }

  @Override
  public void h0() {
    P = true;
    TopicFeedBinding binding = this.binding;
    i_2.c(binding);
    // Refresh the list
    RecyclerView.e_2 adapter = binding.recyclerView.getAdapter();
    // The adapter is set only in j0, so the refresh is skipped when none is installed yet.
    if (adapter != null) {
      adapter.a_4.b();
    }

    // Check if notifications are enabled
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && !getNotificationUtil().areNotificationsEnabled()) {
      View view = R;
      i_2.c(view);
      int[] buttonStyleAttrs = Snackbar.u;
      // Duration -2 keeps the snackbar up until it is dismissed, which i0 does.
      Snackbar snackbar = Snackbar.k(view,
              view.getResources()
              .getText(no.nyhetsvarsel.finnmarksposten.R.string.snakbar_notifications_disabled_message), -2);
      snackbar.l(no.nyhetsvarsel.finnmarksposten.R.string.snakbar_notifications_disabled_action,
              new OpenSettingsListener(this));
      // Modify color
      Context context = r();
      i_2.c(context);
      Object lock = c.i.c.a.a_4;
      int color = c.i.c.a.c_2.a(context, android.R.color.holo_green_dark);
      ((SnackbarContentLayout) snackbar.c_4.getChildAt(0)).getActionView().setTextColor(color);
      // Kept so i0 can dismiss this same snackbar later.
      this.snackbar = snackbar;
      i_2.c(snackbar);
      snackbar.m();
    }
  }

  @Override
  public void i0() {
    // shown stays 1 only when a snackbar exists and the manager reports its callback as current.
    int shown = 1;
    P = true;
    // Dismiss the snackbar only while it is the one currently shown
    BaseTransientBottomBar bar = this.snackbar;
    if (bar != null) {
      p manager = p.b();
      p.b callback = bar.o;
      boolean isCurrent;
      synchronized (manager.a) {
        isCurrent = manager.c(callback);
      }
      if (!isCurrent) {
        shown = 0;
      }
    } else {
      shown = 0;
    }
    if (shown != 0) {
      BaseTransientBottomBar current = this.snackbar;
      if (current != null) {
        current.b(3);
      }
    }
  }

  @Override
  public void j0(View view, Bundle savedInstanceState) {
    i_2.f(view, "view");
    NavigationHelper navigation = this.navigation;
    // navigation, logger, notificationUtil and viewModelFactory are assigned after construction;
    // an unset one never returns, because its branch ends in throw.
    if (navigation == null) {
      i_2.k("navigation");
      throw null;
    }
    TopicFeedBinding toolbarBinding = binding;
    i_2.c(toolbarBinding);
    Toolbar toolbar = toolbarBinding.toolbar;
    i_2.e(toolbar, "binding.toolbar");
    navigation.setupToolbar(toolbar);
    TopicSettingsAdapter adapter = new TopicSettingsAdapter(new ItemClickHandler() {
      @Override
      public void onItemClick(Object t, View view) {
        Topic topic = (Topic) t;
        i_2.f(topic, "item");
        i_2.f(view, "view");
        TopicsSettingsFragment fragment = TopicsSettingsFragment.this;
        int zero = TopicsSettingsFragment.ZERO;
        TopicsSettingsViewModel viewModel = fragment.getViewModel();
        // The request carries the inverted flag, so each tap flips the subscription.
        boolean subscribed = !topic.isSubscribed;
        Objects.requireNonNull(viewModel);
        i_2.f(topic, "topic");
        d.d.a.c.a.i0(c.i.b.h_2.A(viewModel), null, null,
                new UpdateIsSubscribedTopicContinuation(viewModel, topic, subscribed, null), 3, null);
      }
    }, new ItemClickHandler() {
      @Override
      public void onItemClick(Object t, View view) {
        Topic topicNew = (Topic) t;
        i_2.f(topicNew, "item");
        i_2.f(view, "view");
        TopicsSettingsFragment fragment = TopicsSettingsFragment.this;
        boolean silent = topicNew.isSilent;
        int zero = TopicsSettingsFragment.ZERO;
        // Order matters: with notifications off app-wide the user is sent to the app's
        // notification settings; otherwise, when this topic's channel (channel id = topic id) is
        // blocked, its channel settings open; only when neither applies is the silent flag
        // flipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !fragment.getNotificationUtil().areNotificationsEnabled()) {
          fragment.getNotificationUtil().openNotificationSettings(fragment.p());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && fragment.getNotificationUtil().isChannelBlocked(topicNew.id)) {
          NotificationHelper helper = fragment.getNotificationUtil();
          String channelId = topicNew.id;
          Activity activity = fragment.p();
          i_2.f(channelId, "notificationChannelId");
          Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
          intent.putExtra("android.provider.extra.APP_PACKAGE", helper.context.getPackageName());
          intent.putExtra("android.provider.extra.CHANNEL_ID", channelId);
          // With no activity the intent is started from the helper's context, using the flags set
          // here.
          if (activity == null) {
            intent.setFlags(268468224);
            helper.context.startActivity(intent);
          } else {
            activity.startActivity(intent);
          }
        } else {
          TopicsSettingsViewModel viewModel = fragment.getViewModel();
          Objects.requireNonNull(viewModel);
          i_2.f(topicNew, "topic");
          d.d.a.c.a.i0(c.i.b.h_2.A(viewModel), null, null,
                  new UpdateIsSilentTopicContinuation(viewModel, topicNew, !silent, null), 3, null);
        }
      }
    });
    TopicFeedBinding listBinding = binding;
    i_2.c(listBinding);
    // The layout manager is installed before the adapter.
    listBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this.r()));
    listBinding = binding;
    i_2.c(listBinding);
    listBinding.recyclerView.setAdapter(adapter);
    ((LiveData) getViewModel().topicSettings.getValue()).f(E(), new TopicsObserver(adapter, this));
    LoggerHub logger = this.logger;
    if (logger == null) {
      i_2.k("logger");
      throw null;
    }
    // Logged each time the view is set up.
    logger.logEvent("SYSTEM_SUBSCRIPTION-CENTER-SCREEN_VIEW", null);
  }

  public TopicsSettingsFragment() {
    super();
    this.viewsById = new LinkedHashMap<>();
    // The factory is read when this getter is invoked, not at construction, so viewModelFactory
    // only has to be assigned before that.
    final class ViewModelFactoryGetter extends j_2 implements h.s.a.a {
      @Override
      public Object invoke() {
        ViewModelProviderFactory<TopicsSettingsViewModel> factory = TopicsSettingsFragment.this.viewModelFactory;
        if (factory != null) {
          return factory;
        } else {
          i_2.k("viewModelFactory");
          throw null;
        }
      }

      public ViewModelFactoryGetter() {
        super(0);
      }
    }
    ViewModelFactoryGetter factoryProvider = new ViewModelFactoryGetter();
    FragmentProvider fragmentProvider = new FragmentProvider(this);
    h.d_2 ownerLazy = d.d.a.c.a.k0(h.e_2.NONE, new ViewModelStoreOwnerProvider(fragmentProvider));
    this.viewModel = c.i.b.h_2.q(this, h.s.b.q.a(TopicsSettingsViewModel.class),
            new ViewModelStoreProvider(ownerLazy),
            new CreationExtrasProvider(null, ownerLazy), factoryProvider);
  }

  /**
   * Throws instead of returning null when notificationUtil is unset.
   */
  public final NotificationHelper getNotificationUtil() {
    NotificationHelper helper = notificationUtil;
    if (helper != null) {
      return helper;
    } else {
      i_2.k("notificationUtil");
      throw null;
    }
  }

  public final TopicsSettingsViewModel getViewModel() {
    return (TopicsSettingsViewModel)this.viewModel.getValue();
  }
}
