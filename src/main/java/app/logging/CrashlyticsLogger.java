package app.logging;

import h.s.b.i_2;

import api.logging.AnalyticsEvent;
import api.logging.ErrorEvent;

/**
 * Only errors are forwarded, as one string with an "Error: " prefix. Analytics events are ignored.
 */
public final class CrashlyticsLogger implements LoggerClient {

    public CrashlyticsLogger() {
    }

    @Override
    public void onError(ErrorEvent error) {
        i_2.f(error, "error");
        d.d.b.r.i_2.a().b("Error: " + error);
    }

    @Override
    public void onEvent(AnalyticsEvent event) {
        i_2.f(event, "event");
    }
}
