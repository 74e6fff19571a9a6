package app.feed.network;

import java.util.List;

import h.q.d_2;

import m.a0;
import m.h0.i_2;
import m.h0.s;

public interface FeedService {
    @m.h0.f_2("/magpie/topics/{publication}")
    Object fetchTopics(@i_2("Authorization") String authorizationHeader, @s("publication") String publication,
            d_2<? super a0<List<TopicApiModel>>> continuation);

    /**
     * topicIds fills {topics} as one string, and both endpoints take the same publication path
     * segment.
     */
    @m.h0.f_2("/magpie/feed/{publication}/bytopics/{topics}")
    Object fetchFeedByTopics(@i_2("Authorization") String authorizationHeader, @s("publication") String publication,
            @s("topics") String topicIds, d_2<? super a0<List<ArticleApiModel>>> continuation);
}
