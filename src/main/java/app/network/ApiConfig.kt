package app.network

/**
 * What the app's API calls send: the publication path segment and the Authorization values of the
 * feed, push registration and Gossip logging APIs.
 */
class ApiConfig(
    val publisherId: String,
    val apiKey: String,
    val pushAccessToken: String,
    val loggingAccessToken: String
)
