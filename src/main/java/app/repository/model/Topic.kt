/*
 * Immutable topic row; both flags default to false, and @JvmOverloads gives Java callers the
 * shorter constructors.
 */
package app.repository.model

/**
 * One row of the `topics` table. [id] and [topicId] are the same value (callers read both names).
 */
data class Topic @JvmOverloads constructor(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val description: String?,
    @JvmField val source: String,
    @JvmField val isSubscribed: Boolean = false,
    @JvmField val isSilent: Boolean = false
) {
    /**
     * Set from id in the class body, so it stays out of equals, hashCode and copy's parameters but
     * follows id in copies.
     */
    @JvmField
    val topicId: String = id
}
