/*
 * Immutable value for one article as shown in a feed, tagged with a single topic id and name.
 * Equality, hashing and the text form all cover the same twelve fields in one order. Two articles
 * are equal only when every field matches, and equal articles hash alike, which keeps them
 * consistent in hashed collections. Only imageUrl is declared nullable.
 */
package app.soldator.convert;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeedArticle {
    @NotNull
    public final String articleId;
    @NotNull
    public final String title;
    public final long timestamp;
    @NotNull
    public final String source;
    @NotNull
    public final String publication;
    @Nullable
    public final String imageUrl;
    public final int color;
    @NotNull
    public final String articleUrl;
    public final boolean premium;
    public final int numberOfTopics;
    @NotNull
    public final String topicId;
    @NotNull
    public final String topicName;

    /**
     * Stores every argument unchanged. The not-null markers are annotations only, so a null passed
     * from Java is kept and only fails later, with a NullPointerException in hashCode.
     */
    public FeedArticle(@NotNull String id, @NotNull String title, long timestamp, @NotNull String source, @NotNull String publication, @Nullable String imageUrl, int color, @NotNull String articleUrl, boolean premium, int numberOfTopics, @NotNull String topicId, @NotNull String topicName) {
        this.articleId = id;
        this.title = title;
        this.timestamp = timestamp;
        this.source = source;
        this.publication = publication;
        this.imageUrl = imageUrl;
        this.color = color;
        this.articleUrl = articleUrl;
        this.premium = premium;
        this.numberOfTopics = numberOfTopics;
        this.topicId = topicId;
        this.topicName = topicName;
    }

    @NotNull
    public String toString() {
        // Labels articleId as id in the output, and a null imageUrl prints as the word null.
        StringBuilder builder = (new StringBuilder()).append("FeedArticle(id=").append(this.articleId).append(", title=").append(this.title).append(", timestamp=").append(this.timestamp).append(", source=").append(this.source).append(", publication=").append(this.publication).append(", imageUrl=").append(this.imageUrl).append(", color=").append(this.color).append(", articleUrl=").append(this.articleUrl).append(", premium=").append(this.premium).append(", numberOfTopics=").append(this.numberOfTopics).append(", topicId=").append(this.topicId).append(", topicName=").append(this.topicName).append(')');
        return builder.toString();
    }

    public int hashCode() {
        int result = this.articleId.hashCode();
        // Folds each field in declaration order as result * 31 + fieldHash, with int overflow
        // wrapping silently. A null imageUrl adds 0, premium adds 1 or 0, and Long.hashCode mixes
        // the timestamp's upper and lower 32 bits. For example, two articles differing only in
        // premium have hashes exactly 31^3 = 29791 apart, because three more fields follow it.
        result = ((((((((((result * 31 + this.title.hashCode()) * 31 + Long.hashCode(this.timestamp)) * 31 + this.source.hashCode()) * 31 + this.publication.hashCode()) * 31 + (this.imageUrl == null ? 0 : this.imageUrl.hashCode())) * 31 + Integer.hashCode(this.color)) * 31 + this.articleUrl.hashCode()) * 31 + (this.premium ? 1 : 0)) * 31 + Integer.hashCode(this.numberOfTopics)) * 31 + this.topicId.hashCode()) * 31 + this.topicName.hashCode();
        return result;
    }

    /**
     * Compares fields in the same order as hashCode and returns false on the first mismatch.
     * Intrinsics.areEqual counts two nulls as equal, which matters only for imageUrl.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FeedArticle)) {
            // The class is final, so this instanceof check accepts exactly FeedArticle and nothing
            // else.
            return false;
        } else {
            FeedArticle that = (FeedArticle)other;
            if (!Intrinsics.areEqual(this.articleId, that.articleId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, that.title)) {
                return false;
            } else if (this.timestamp != that.timestamp) {
                return false;
            } else if (!Intrinsics.areEqual(this.source, that.source)) {
                return false;
            } else if (!Intrinsics.areEqual(this.publication, that.publication)) {
                return false;
            } else if (!Intrinsics.areEqual(this.imageUrl, that.imageUrl)) {
                return false;
            } else if (this.color != that.color) {
                return false;
            } else if (!Intrinsics.areEqual(this.articleUrl, that.articleUrl)) {
                return false;
            } else if (this.premium != that.premium) {
                return false;
            } else if (this.numberOfTopics != that.numberOfTopics) {
                return false;
            } else if (!Intrinsics.areEqual(this.topicId, that.topicId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.topicName, that.topicName);
            }
        }
    }
}
