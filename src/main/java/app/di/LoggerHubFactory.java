package app.di;

import h.s.b.i_2;

import app.identifiers.AppIdentifiers;
import app.logging.CrashlyticsLogger;
import app.logging.FirebaseLogger;
import app.logging.FlurryLogger;
import app.logging.GossipLogger;
import app.logging.LoggerHub;

import java.util.ArrayList;

import no.pririno.newsapp.device.DeviceInfo;

/**
 * Builds a new LoggerHub on every get(). Each provider is resolved again on each call, so the
 * clients are only shared if their own providers return shared instances.
 */
public final class LoggerHubFactory implements g.a.a {

    public final g.a.a<FlurryLogger> flurryLoggerProvider;
    public final g.a.a<FirebaseLogger> firebaseLoggerProvider;
    public final g.a.a<CrashlyticsLogger> crashlyticsLoggerProvider;
    public final g.a.a<GossipLogger> gossipLoggerProvider;
    public final g.a.a<DeviceInfo> deviceInfoProvider;
    public final g.a.a<AppIdentifiers> appIdentifiersProvider;

    public LoggerHubFactory(
            g.a.a<FlurryLogger> flurryLoggerProvider,
            g.a.a<FirebaseLogger> firebaseLoggerProvider,
            g.a.a<CrashlyticsLogger> crashlyticsLoggerProvider,
            g.a.a<GossipLogger> gossipLoggerProvider,
            g.a.a<DeviceInfo> deviceInfoProvider,
            g.a.a<AppIdentifiers> appIdentifiersProvider) {
        this.flurryLoggerProvider = flurryLoggerProvider;
        this.firebaseLoggerProvider = firebaseLoggerProvider;
        this.crashlyticsLoggerProvider = crashlyticsLoggerProvider;
        this.gossipLoggerProvider = gossipLoggerProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.appIdentifiersProvider = appIdentifiersProvider;
    }

    @Override
    public Object get() {
        FlurryLogger flurryLogger = flurryLoggerProvider.get();
        FirebaseLogger firebaseLogger = firebaseLoggerProvider.get();
        CrashlyticsLogger crashlyticsLogger = crashlyticsLoggerProvider.get();
        GossipLogger gossipLogger = gossipLoggerProvider.get();
        DeviceInfo deviceInfo = deviceInfoProvider.get();
        AppIdentifiers appIdentifiers = appIdentifiersProvider.get();
        i_2.f(flurryLogger, "flurryLogger");
        i_2.f(firebaseLogger, "firebaseLogger");
        i_2.f(crashlyticsLogger, "crashlyticsLogger");
        i_2.f(gossipLogger, "gossipLogger");
        i_2.f(deviceInfo, "deviceInfo");
        i_2.f(appIdentifiers, "appIdentifiers");

        // LoggerHub sends to clients in this order: Flurry, Firebase, Crashlytics, then Gossip.
        // The hub does not catch exceptions, so a client that throws stops delivery to every
        // client after it.
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(flurryLogger);
        arrayList.add(firebaseLogger);
        arrayList.add(crashlyticsLogger);
        arrayList.add(gossipLogger);
        return new LoggerHub(arrayList, deviceInfo, appIdentifiers);
    }
}
