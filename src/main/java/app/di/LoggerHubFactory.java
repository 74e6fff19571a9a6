/*
 * Builds a LoggerHub that passes each event and error on to four logging clients. Every client,
 * the device info and the app identifiers come from injected providers. Each get call asks all six
 * providers, checks each result for null, and then packs the four clients into a list. The order
 * of that list is the order in which LoggerHub notifies the clients.
 */
package app.di;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import app.identifiers.AppIdentifiers;
import app.logging.CrashlyticsLogger;
import app.logging.FirebaseLogger;
import app.logging.FlurryLogger;
import app.logging.GossipLogger;
import app.logging.LoggerHub;

import java.util.ArrayList;

import no.pririno.newsapp.device.DeviceInfo;

public final class LoggerHubFactory implements Provider {

    public final Provider<FlurryLogger> flurryLoggerProvider;
    public final Provider<FirebaseLogger> firebaseLoggerProvider;
    public final Provider<CrashlyticsLogger> crashlyticsLoggerProvider;
    public final Provider<GossipLogger> gossipLoggerProvider;
    public final Provider<DeviceInfo> deviceInfoProvider;
    public final Provider<AppIdentifiers> appIdentifiersProvider;

    public LoggerHubFactory(
            Provider<FlurryLogger> flurryLoggerProvider,
            Provider<FirebaseLogger> firebaseLoggerProvider,
            Provider<CrashlyticsLogger> crashlyticsLoggerProvider,
            Provider<GossipLogger> gossipLoggerProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<AppIdentifiers> appIdentifiersProvider) {
        this.flurryLoggerProvider = flurryLoggerProvider;
        this.firebaseLoggerProvider = firebaseLoggerProvider;
        this.crashlyticsLoggerProvider = crashlyticsLoggerProvider;
        this.gossipLoggerProvider = gossipLoggerProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.appIdentifiersProvider = appIdentifiersProvider;
    }

    @Override
    public Object get() {
        // All six providers are called before any null check, so a null from one is reported only
        // after the others have already built their objects.
        FlurryLogger flurryLogger = flurryLoggerProvider.get();
        FirebaseLogger firebaseLogger = firebaseLoggerProvider.get();
        CrashlyticsLogger crashlyticsLogger = crashlyticsLoggerProvider.get();
        GossipLogger gossipLogger = gossipLoggerProvider.get();
        DeviceInfo deviceInfo = deviceInfoProvider.get();
        AppIdentifiers appIdentifiers = appIdentifiersProvider.get();
        // A null from any provider fails here, before a hub exists, so no hub is ever built with a
        // missing client or context.
        Intrinsics.checkNotNullParameter(flurryLogger, "flurryLogger");
        Intrinsics.checkNotNullParameter(firebaseLogger, "firebaseLogger");
        Intrinsics.checkNotNullParameter(crashlyticsLogger, "crashlyticsLogger");
        Intrinsics.checkNotNullParameter(gossipLogger, "gossipLogger");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        Intrinsics.checkNotNullParameter(appIdentifiers, "appIdentifiers");

        // The order of the adds is the dispatch order: Flurry first, then Firebase, Crashlytics
        // and Gossip. If one client throws, the clients after it do not receive that message.
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(flurryLogger);
        arrayList.add(firebaseLogger);
        arrayList.add(crashlyticsLogger);
        arrayList.add(gossipLogger);
        return new LoggerHub(arrayList, deviceInfo, appIdentifiers);
    }
}
