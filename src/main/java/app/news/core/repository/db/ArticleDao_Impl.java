/*
 * Runs the article queries directly on Room's database. Every read goes through query(), which
 * binds string arguments, maps each row to an Article, and always frees the cursor and statement.
 * The LiveData reads wrap query() in invalidation-tracker LiveData that re-runs it when the listed
 * tables change. replaceArticlesForTopics deletes and reinserts within one transaction, so
 * observers never see a half-replaced topic set.
 */
package app.news.core.repository.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.repository.model.Article;

public final class ArticleDao_Impl implements ArticleDao {
    /** Read by AppDatabase_AmediaDatabase_Impl to load this class with the type converter map. */
    public static int classInitTrigger;

    /**
     * The subquery reads the topics table, so a subscription change alters this result without any
     * change to articles.
     */
    private static final String SUBSCRIBED =
            "SELECT * FROM articles WHERE topicId IN (SELECT id FROM topics WHERE isSubscribed = 1) ORDER BY timestamp DESC";

    private final RoomDatabase __db;

    public ArticleDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public LiveData<List<Article>> getSubscribedArticles() {
        // topics is watched too because of the subquery; watching only articles would miss
        // subscribing and unsubscribing. The false argument means the query runs outside a
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"articles", "topics"}, false,
                () -> query(SUBSCRIBED));
    }

    @Override
    public LiveData<List<Article>> getArticlesForTopic(String topicId) {
        // Only articles is watched, because this query reads no other table.
        return __db.getInvalidationTracker().createLiveData(new String[] {"articles"}, false,
                () -> query("SELECT * FROM articles WHERE topicId = ? ORDER BY timestamp DESC", topicId));
    }

    @Override
    public List<Article> loadSubscribedArticles() {
        return query(SUBSCRIBED);
    }

    @Override
    public List<Article> loadArticlesForTopics(String... topicIds) {
        // One placeholder per id; three ids give "IN (?, ?, ?)", and query() binds them in order.
        return query("SELECT * FROM articles WHERE topicId IN (" + placeholders(topicIds.length)
                + ") ORDER BY timestamp DESC", topicIds);
    }

    @Override
    public void replaceArticlesForTopics(List<String> topicIds, List<Article> articles) {
        // Fails fast when called inside a suspending Room transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deleting first removes the articles of these topics that are absent from the new
            // list.
            SupportSQLiteStatement delete = __db.compileStatement(
                    "DELETE FROM articles WHERE topicId IN (" + placeholders(topicIds.size()) + ")");
            for (int i = 0; i < topicIds.size(); i++) {
                delete.bindString(i + 1, topicIds.get(i));
            }
            delete.executeUpdateDelete();
            // OR REPLACE overwrites a row that conflicts on a unique key rather than aborting the
            // transaction.
            SupportSQLiteStatement insert = __db.compileStatement(
                    "INSERT OR REPLACE INTO articles (id, title, timestamp, source, publication, imageUrl, color, articleUrl, premium, numberOfTopics, topicId) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            // The statement is compiled once and rebound for each article. All eleven slots are
            // bound every time, so no value carries over from the previous article.
            for (Article article : articles) {
                insert.bindString(1, article.articleId);
                insert.bindString(2, article.title);
                insert.bindLong(3, article.timestamp);
                insert.bindString(4, article.source);
                insert.bindString(5, article.publication);
                // bindString rejects null, so a missing image URL is bound as SQL NULL.
                if (article.imageUrl == null) {
                    insert.bindNull(6);
                } else {
                    insert.bindString(6, article.imageUrl);
                }
                insert.bindLong(7, article.color);
                insert.bindString(8, article.articleUrl);
                // Stored as 1 or 0, and query() reads any nonzero value back as true.
                insert.bindLong(9, article.premium ? 1 : 0);
                insert.bindLong(10, article.numberOfTopics);
                insert.bindString(11, article.topicId);
                insert.executeInsert();
            }
            // Skipped when any statement throws; endTransaction then rolls back the delete and the
            // inserts together.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Joins count question marks with ", ", so 2 gives "?, ?" and 0 gives an empty string.
     */
    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ", ?");
        }
        return builder.toString();
    }

    private List<Article> query(String sql, String... args) {
        // The statement is taken from a pool, sized for at least the argument count, and release()
        // below returns it.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            statement.bindString(i + 1, args[i]);
        }
        Cursor cursor = __db.query(statement, null);
        try {
            // Column indexes are looked up once by name, and a missing column throws before any
            // row is read.
            int id = cursor.getColumnIndexOrThrow("id");
            int title = cursor.getColumnIndexOrThrow("title");
            int timestamp = cursor.getColumnIndexOrThrow("timestamp");
            int source = cursor.getColumnIndexOrThrow("source");
            int publication = cursor.getColumnIndexOrThrow("publication");
            int imageUrl = cursor.getColumnIndexOrThrow("imageUrl");
            int color = cursor.getColumnIndexOrThrow("color");
            int articleUrl = cursor.getColumnIndexOrThrow("articleUrl");
            int premium = cursor.getColumnIndexOrThrow("premium");
            int numberOfTopics = cursor.getColumnIndexOrThrow("numberOfTopics");
            int topicId = cursor.getColumnIndexOrThrow("topicId");
            List<Article> articles = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                articles.add(new Article(cursor.getString(id), cursor.getString(title), cursor.getLong(timestamp),
                        cursor.getString(source), cursor.getString(publication),
                        cursor.isNull(imageUrl) ? null : cursor.getString(imageUrl), cursor.getInt(color),
                        cursor.getString(articleUrl), cursor.getInt(premium) != 0, cursor.getInt(numberOfTopics),
                        cursor.getString(topicId)));
            }
            return articles;
        } finally {
            // Runs even when mapping throws, so neither the cursor nor the pooled statement leaks.
            cursor.close();
            statement.release();
        }
    }
}
