/*
 * Immutable value for one feed topic, with its subscription and silent flags. Equality, hashing
 * and the text form each cover all seven fields in one order, so equal topics always hash alike.
 * Only description and imageUrl are declared nullable.
 */
package app.soldator.convert;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeedTopic {
    @NotNull
    public final String topicId;
    @NotNull
    public final String name;
    @Nullable
    public final String description;
    @NotNull
    public final String source;
    public final boolean isSubscribed;
    public final boolean isSilent;
    @Nullable
    public final String imageUrl;

    /**
     * Stores the arguments unchanged. A null in a not-null slot gets past the constructor but
     * makes hashCode throw.
     */
    public FeedTopic(@NotNull String id, @NotNull String name, @Nullable String description, @NotNull String source, boolean isSubscribed, boolean isSilent, @Nullable String imageUrl) {
        this.topicId = id;
        this.name = name;
        this.description = description;
        this.source = source;
        this.isSubscribed = isSubscribed;
        this.isSilent = isSilent;
        this.imageUrl = imageUrl;
    }

    @NotNull
    public String toString() {
        // Prints topicId under the label id.
        StringBuilder builder = (new StringBuilder()).append("FeedTopic(id=").append(this.topicId).append(", name=").append(this.name).append(", description=").append(this.description).append(", source=").append(this.source).append(", isSubscribed=").append(this.isSubscribed).append(", isSilent=").append(this.isSilent).append(", imageUrl=").append(this.imageUrl).append(')');
        return builder.toString();
    }

    public int hashCode() {
        int result = this.topicId.hashCode();
        // Uses the same 31-multiplier fold as a single chain, split across three statements. A
        // null description or imageUrl adds 0.
        result = (result * 31 + this.name.hashCode()) * 31 + (this.description == null ? 0 : this.description.hashCode());
        result = (result * 31 + this.source.hashCode()) * 31 + (this.isSubscribed ? 1 : 0);
        // For example, two topics equal except for isSilent differ in hash by exactly 31, because
        // only the imageUrl step follows it.
        result = (result * 31 + (this.isSilent ? 1 : 0)) * 31 + (this.imageUrl == null ? 0 : this.imageUrl.hashCode());
        return result;
    }

    /**
     * Stops at the first differing field, in the same order as the hash. The nullable fields
     * compare equal when both are null.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FeedTopic)) {
            return false;
        } else {
            FeedTopic that = (FeedTopic)other;
            if (!Intrinsics.areEqual(this.topicId, that.topicId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, that.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.description, that.description)) {
                return false;
            } else if (!Intrinsics.areEqual(this.source, that.source)) {
                return false;
            } else if (this.isSubscribed != that.isSubscribed) {
                return false;
            } else if (this.isSilent != that.isSilent) {
                return false;
            } else {
                return Intrinsics.areEqual(this.imageUrl, that.imageUrl);
            }
        }
    }
}
