/*
 * Implements the topic DAO by hand over a RoomDatabase. Every read goes through the private query
 * helper, which binds string arguments, maps each cursor row to a Topic and releases the cursor
 * and pooled query. The observable reads wrap that helper in InvalidationTracker LiveData keyed on
 * the topics table. Writes compile SQLite statements and run inside a transaction: either the
 * per-topic insert-then-update loop of saveTopics or the single-row flag update shared by both
 * flag setters.
 */
package app.news.core.repository.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.repository.model.Topic;

public final class TopicDao_Impl implements TopicDao {
    /**
     * Every statement, query and transaction goes through this database. Its invalidation tracker
     * makes committed writes to topics re-run the observable reads.
     */
    private final RoomDatabase __db;

    public TopicDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public LiveData<List<Topic>> getTopics() {
        // Non-transactional LiveData: the lambda runs the full query when observed and again after
        // each change to the topics table, so observers get a complete, fresh list each time.
        return __db.getInvalidationTracker().createLiveData(new String[] {"topics"}, false,
                () -> query("SELECT * FROM topics ORDER BY name"));
    }

    @Override
    public LiveData<List<Topic>> getSubscribedTopics() {
        return __db.getInvalidationTracker().createLiveData(new String[] {"topics"}, false,
                () -> query("SELECT * FROM topics WHERE isSubscribed = 1 ORDER BY name"));
    }

    @Override
    public LiveData<Topic> getTopicById(String topicId) {
        // The whole topics table is watched, so a change to any topic re-runs this single-row
        // lookup and emits again, even when this row is unchanged.
        return __db.getInvalidationTracker().createLiveData(new String[] {"topics"}, false,
                () -> loadTopicById(topicId));
    }

    @Override
    public List<Topic> loadTopics() {
        return query("SELECT * FROM topics ORDER BY name");
    }

    @Override
    public Topic loadTopicById(String topicId) {
        List<Topic> topics = query("SELECT * FROM topics WHERE id = ?", topicId);
        // An empty result becomes null; otherwise the first row is returned.
        return topics.isEmpty() ? null : topics.get(0);
    }

    @Override
    public void saveTopics(Topic... topics) {
        __db.assertNotSuspendingTransaction();
        // One transaction covers the whole batch: an exception on any topic skips
        // setTransactionSuccessful, so endTransaction rolls back every topic of this call.
        __db.beginTransaction();
        try {
            // Both statements are compiled once and rebound for each topic. Every placeholder is
            // bound again each round, so no value carries over from the previous topic.
            SupportSQLiteStatement insert = __db.compileStatement(
                    "INSERT OR IGNORE INTO topics (id, name, description, source, isSubscribed, isSilent) VALUES (?, ?, ?, ?, ?, ?)");
            SupportSQLiteStatement update = __db.compileStatement(
                    "UPDATE topics SET name = ?, description = ?, source = ? WHERE id = ?");
            for (Topic topic : topics) {
                insert.bindString(1, topic.id);
                insert.bindString(2, topic.name);
                // description is the only nullable column, so it goes through bindNullable rather
                // than bindString.
                bindNullable(insert, 3, topic.description);
                insert.bindString(4, topic.source);
                insert.bindLong(5, topic.isSubscribed ? 1 : 0);
                insert.bindLong(6, topic.isSilent ? 1 : 0);
                // For an id already stored the insert is ignored and the flags passed in are
                // discarded; a new id starts with the topic's own isSubscribed and isSilent.
                insert.executeInsert();
                update.bindString(1, topic.name);
                bindNullable(update, 2, topic.description);
                update.bindString(3, topic.source);
                update.bindString(4, topic.id);
                // This runs for new and known ids alike. Example: a stored topic t1 with
                // isSubscribed 1, saved again as (t1, "World", null, src, false, false), keeps
                // isSubscribed 1 and its isSilent, and gets only the new name, the null
                // description and the source.
                update.executeUpdateDelete();
            }
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateIsSubscribed(String topicId, boolean isSubscribed) {
        return update("UPDATE topics SET isSubscribed = ? WHERE id = ?", isSubscribed, topicId);
    }

    @Override
    public int updateIsSilent(String topicId, boolean isSilent) {
        return update("UPDATE topics SET isSilent = ? WHERE id = ?", isSilent, topicId);
    }

    /**
     * Shared by both flag setters, so the SQL must have the 0/1 flag as its first placeholder and
     * the topic id as its second.
     */
    private int update(String sql, boolean value, String topicId) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = __db.compileStatement(sql);
        statement.bindLong(1, value ? 1 : 0);
        statement.bindString(2, topicId);
        // Only the execution sits inside the transaction; ending it lets Room's invalidation
        // tracker see the change.
        __db.beginTransaction();
        try {
            int rows = statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return rows;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * A null value is bound as SQL NULL, since bindString does not take null.
     */
    private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    private List<Topic> query(String sql, String... args) {
        // Takes a pooled query sized to the argument count; each argument is bound as a string,
        // with positions counting from 1.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            statement.bindString(i + 1, args[i]);
        }
        Cursor cursor = __db.query(statement, null);
        try {
            // Column indexes are looked up by name once, before the loop, so the column order of
            // SELECT * does not matter; a missing column throws IllegalArgumentException.
            int id = cursor.getColumnIndexOrThrow("id");
            int name = cursor.getColumnIndexOrThrow("name");
            int description = cursor.getColumnIndexOrThrow("description");
            int source = cursor.getColumnIndexOrThrow("source");
            int isSubscribed = cursor.getColumnIndexOrThrow("isSubscribed");
            int isSilent = cursor.getColumnIndexOrThrow("isSilent");
            // getCount only presizes the list; an empty result gives an empty list, not null.
            List<Topic> topics = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Any non-zero integer reads as true for the two flags; only description maps SQL
                // NULL to null.
                topics.add(new Topic(cursor.getString(id), cursor.getString(name),
                        cursor.isNull(description) ? null : cursor.getString(description),
                        cursor.getString(source), cursor.getInt(isSubscribed) != 0, cursor.getInt(isSilent) != 0));
            }
            return topics;
        } finally {
            // The cursor is closed and the query returned to its pool even when mapping throws.
            cursor.close();
            statement.release();
        }
    }
}
