/*
 * Retrofit interface for two authorized GET endpoints: the topics of a publication, and the
 * articles of a publication for the topic ids given in the path.
 */
package app.feed.network;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface FeedService {
    @retrofit2.http.GET("/magpie/topics/{publication}")
    Object fetchTopics(@Path("publication") String publication, @Header("Authorization") String authorizationHeader,
            Continuation<? super Response<List<TopicApiModel>>> continuation);

    /**
     * The argument order differs from fetchTopics, because here the header comes before the
     * publication.
     */
    @retrofit2.http.GET("/magpie/feed/{publication}/bytopics/{topics}")
    Object fetchFeedByTopics(@Header("Authorization") String authorizationHeader, @Path("publication") String publication,
            @Path("topics") String topicIds, Continuation<? super Response<List<ArticleApiModel>>> continuation);
}
