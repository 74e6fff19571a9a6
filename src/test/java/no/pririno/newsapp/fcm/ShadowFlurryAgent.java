/*
 * Replaces FlurryAgent.logEvent and FlurryAgent.Builder.build so tests can read the event ids,
 * parameter maps and API key handed to the Flurry SDK. The lists are static and shared by all
 * instances, so tests empty them before use.
 */
package no.pririno.newsapp.fcm;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records what FlurryLogger hands the Flurry SDK's logEvent. */
@Implements(FlurryAgent.class)
public class ShadowFlurryAgent {
    public static final List<Map<String, String>> events = new ArrayList<>();
    public static final List<String> ids = new ArrayList<>();

    @Implementation
    public static FlurryEventRecordStatus logEvent(String id, Map<String, String> params) {
        ids.add(id);
        // The copy is a LinkedHashMap, which keeps the order of the map passed in, so tests can
        // check key order. Later changes to the caller's map don't reach it.
        events.add(new LinkedHashMap<>(params));
        return FlurryEventRecordStatus.kFlurryEventRecorded;
    }

    /** Records the key the SDK is built with. */
    @Implements(FlurryAgent.Builder.class)
    public static class ShadowBuilder {
        public static String apiKey;

        @Implementation
        protected void build(Context context, String apiKey) {
            // The static field keeps the key after the builder is gone, and it is not reset
            // between tests.
            ShadowBuilder.apiKey = apiKey;
        }
    }
}
