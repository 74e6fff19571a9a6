package app.network.gossip

import api.logging.LoggingService
import app.network.ApiConfig
import retrofit2.Retrofit

/**
 * The Gossip logging API as the component binds it: the LoggingService that GossipLogger posts its
 * events through.
 */
class GossipApi(retrofit: Retrofit, apiConfig: ApiConfig) : LoggingService(retrofit, apiConfig)
