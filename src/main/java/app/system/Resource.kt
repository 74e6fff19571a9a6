/*
 * Wraps a value with a status and an optional message, and the factories fix which fields each
 * status fills: success and loading never carry a message, error always does, and any of them may
 * carry data or null.
 */
package app.system

/**
 * A value with its loading state: data may be present in every state (e.g. cached data while
 * loading, or the last data shown after a failed fetch).
 */
data class Resource<out T>(
    @JvmField val status: Status,
    @JvmField val data: T?,
    @JvmField val message: String?
) {
    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        @JvmStatic
        @JvmOverloads
        fun <T> error(message: String, data: T? = null): Resource<T> = Resource(Status.ERROR, data, message)

        @JvmStatic
        @JvmOverloads
        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
