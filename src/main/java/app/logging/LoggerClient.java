/*
 * Contract for each logging backend: LoggerHub calls onEvent or onError for every message.
 */
package app.logging;

import api.logging.AnalyticsEvent;
import api.logging.ErrorEvent;

public interface LoggerClient {

    void onError(ErrorEvent error);

    void onEvent(AnalyticsEvent event);

}
