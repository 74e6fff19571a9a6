package app.network.gossip

import app.feed.result.Result
import no.pririno.newsapp.api.logging.GossipEvent

/**
 * Where GossipLogger sends its events; api.logging.LoggingService posts them to the logging API.
 */
interface GossipApi {

    suspend fun log(event: GossipEvent): Result<String>
}
