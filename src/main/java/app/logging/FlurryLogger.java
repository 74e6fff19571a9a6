package app.logging;

import android.app.Application;
import android.text.TextUtils;

import d.c.b.a;
import d.c.b.a5;
import d.c.b.i0;
import d.c.b.j7;
import d.c.b.m1;
import d.c.b.q2;
import d.c.b.u;
import d.c.b.u0;
import d.c.b.v;
import d.c.b.z3;

import h.s.b.i_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import api.logging.AnalyticsEvent;
import api.logging.ErrorEvent;
import app.config.AppConfig;

/**
 * Sets up the Flurry SDK in the constructor. Events are forwarded with some keys removed, some
 * values reshaped and at most ten parameters; errors are passed through.
 */
public final class FlurryLogger implements LoggerClient {

    public FlurryLogger(Application application, AppConfig flavorBuildConfig) {
        i_2.f(application, "application");
        i_2.f(flavorBuildConfig, "flavorBuildConfig");
        String apiKey = flavorBuildConfig.getApiKey();
        if (d.c.a.b.a()) {
            a flurryAgent = a.l();
            if (!a.v.get()) {
                m1.a(2, "FlurryAgentImpl", "Invalid call to setVersionName. Flurry is not initialized");
            } else {
                flurryAgent.d(new a.h(flurryAgent, apiKey));
            }
        }
        int unusedFlags = d.c.a.f_2.a;
        ArrayList<d.c.a.e_2> arrayList = new ArrayList<>();
        int performanceFlags = d.c.a.f_2.a;
        String apiKey2 = flavorBuildConfig.getLocale();
        if (d.c.a.b.a()) {
            // Inside this guarded branch, an empty value throws IllegalArgumentException out of
            // the constructor, so building this logger fails.
            if (TextUtils.isEmpty(apiKey2)) {
                throw new IllegalArgumentException("API key not specified");
            }
            i0.a = application.getApplicationContext();
            u0 sdkConfig = u0.a();
            sdkConfig.b = apiKey2;
            a agent = a.l();
            if (a.v.get()) {
                m1.a(2, "FlurryAgentImpl", "Invalid call to Init. Flurry is already initialized");
            } else {
                m1.a(2, "FlurryAgentImpl", "Initializing Flurry SDK");
                if (a.v.get()) {
                    m1.a(2, "FlurryAgentImpl", "Overridden call to register. Flurry is already initialized");
                }
                agent.u = arrayList;
                q2.a();
                agent.d(new a.d(agent, application, arrayList));
                a5 config;
                // The null check and the creation share one lock, so concurrent callers end up
                // with the same instance.
                synchronized (a5.class) {
                    if (a5.p == null) {
                        a5.p = new a5();
                    }
                    config = a5.p;
                }
                j7 moduleManagers = j7.a();
                if (moduleManagers != null) {
                    moduleManagers.a.j(config.g);
                    moduleManagers.b.j(config.h);
                    moduleManagers.c.j(config.e);
                    moduleManagers.d.j(config.f);
                    moduleManagers.e.j(config.k);
                    moduleManagers.f.j(config.c);
                    moduleManagers.g.j(config.d);
                    moduleManagers.h.j(config.j);
                    moduleManagers.i.j(config.a);
                    moduleManagers.j.j(config.i);
                    moduleManagers.k.j(config.b);
                    moduleManagers.l.j(config.l);
                    moduleManagers.n.j(config.m);
                    moduleManagers.o.j(config.n);
                    moduleManagers.p.j(config.o);
                }
                u0 sdkConfig2 = u0.a();
                if (TextUtils.isEmpty(sdkConfig2.a)) {
                    sdkConfig2.a = sdkConfig2.b;
                }
                j7.a().i.h();
                u locationManager = j7.a().a;
                locationManager.v = false;
                m1.a(5, "LocationProvider", "Location analytics report is disabled, please enable it to improve your Flurry analytics metrics.");
                locationManager.d(new v(locationManager));
                j7.a().f.w = false;
                m1.a = false;
                m1.b = 6;
                agent.d(new a.b(agent, 10000L, null));
                boolean sessionContinue = false;
                agent.d(new a.g(agent, true, sessionContinue));
                agent.d(new a.e(agent, performanceFlags, application));
                agent.d(new a.f(agent, sessionContinue));
                // This is set only after every step above has run or been queued. A later
                // FlurryLogger construction then takes the "already initialized" branch and
                // repeats none of this setup.
                a.v.set(true);
            }
        }
    }

    @Override
    public void onEvent(AnalyticsEvent event) {
        i_2.f(event, "event");
        Map<String, String> data = h.p.g_2.G(event.getData());
        data.remove("deviceModel");
        data.remove("deviceSystemName");
        data.remove("bundleId");
        data.remove("publication");
        // The casts below require this map to be a LinkedHashMap. Its insertion order decides
        // which keys the size cap removes. Example: appVersion "5.2" with appBuild "310" becomes
        // "5.2 (310)"; if appBuild is missing, the result is "5.2 (null)".
        if (data.containsKey("appVersion")) {
            LinkedHashMap linkedHashMap = (LinkedHashMap) data;
            String format = String.format("%s (%s)",
                    Arrays.copyOf(new Object[]{
                            linkedHashMap.get("appVersion"), linkedHashMap.get("appBuild")
                    }, 2)
            );
            i_2.e(format, "format(format, *args)");
            // Replacing an existing key keeps its place in insertion order, so the merged
            // appVersion is not moved toward the end that the cap trims.
            data.put("appVersion", format);
            data.remove("appBuild");
        }
        if (data.containsKey("deviceSystemVersion")) {
            Object systemVersion = ((LinkedHashMap) data).get("deviceSystemVersion");
            i_2.c(systemVersion);
            String trimmedSystemVersion = h.x.e_2.u(h.x.e_2.t((String) systemVersion, "(", null, 2)).toString();
            data.put("deviceSystemVersion", trimmedSystemVersion);
        }
        if (data.containsKey("deviceModelName")) {
            Object modelName = ((LinkedHashMap) data).get("deviceModelName");
            i_2.c(modelName);
            String trimmedModelName = h.x.e_2.u(h.x.e_2.t((String) modelName, "(", null, 2)).toString();
            data.put("deviceModelName", trimmedModelName);
        }
        // Drop the last key until at most 10 parameters remain.
        while (data.size() > 10) {
            Iterable<String> keys = ((LinkedHashMap) data).keySet();
            i_2.f(keys, "<this>");
            Object key;
            // A LinkedHashMap key set is never a List, so the iterator walk runs and visits every
            // key to reach the last one. The empty-collection throw cannot fire because the loop
            // runs only while more than 10 keys remain.
            if (!(keys instanceof List)) {
                Iterator<String> it = keys.iterator();
                if (it.hasNext()) {
                    do {
                        key = it.next();
                    } while (it.hasNext());
                } else {
                    throw new NoSuchElementException("Collection is empty.");
                }
            } else {
                key = h.p.g_2.k((List) keys);
            }
            ((LinkedHashMap) data).remove(key);
        }
        String eventId = event.getId();
        // Events are passed on only when d.c.a.b.a() is true. Otherwise they are dropped without a
        // log.
        if (d.c.a.b.a()) {
            // A null id is logged and the event dropped, not thrown.
            if (eventId == null) {
                m1.a(6, "FlurryAgent", "String eventId passed to logEvent was null.");
            } else {
                a.l().k(eventId, z3.a.CUSTOM, data, false, false);
            }
        }
    }

    @Override
    public void onError(ErrorEvent error) {
        i_2.f(error, "error");
        d.c.a.b.b(error.getId(), error.getMessage(), error.getThrowable(), null);
    }

}
