/*
 * Implements the impression counters on Room. loadImpressions reads one topic's row. Both
 * increments go through increase(), which inserts a zero row when needed and updates it in one
 * transaction. As a result, a topic's first increment already yields 1.
 */
package app.news.core.repository.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.repository.model.TopicSubscriptionInfo;

public final class ImpressionDao_Impl implements ImpressionDao {
    private final RoomDatabase __db;

    public ImpressionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public TopicSubscriptionInfo loadImpressions(String topicId) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM topicSubscriptionIncentiveImpressions WHERE topicId = ?", 1);
        statement.bindString(1, topicId);
        Cursor cursor = __db.query(statement, null);
        try {
            // A topic with no row gives null rather than a zeroed record.
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new TopicSubscriptionInfo(cursor.getString(cursor.getColumnIndexOrThrow("topicId")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("count")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("limit")));
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public int increaseCount(String topicId) {
        // limit is an SQL keyword, so both column names are quoted with backticks.
        return increase("UPDATE topicSubscriptionIncentiveImpressions SET `count` = `count` + 1 WHERE topicId = ?", topicId);
    }

    @Override
    public int increaseLimit(String topicId) {
        return increase("UPDATE topicSubscriptionIncentiveImpressions SET `limit` = `limit` + 1 WHERE topicId = ?", topicId);
    }

    /** Creates the topic's row (count 0, limit 0) if missing, then runs the update. */
    private int increase(String sql, String topicId) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // OR IGNORE leaves an existing row untouched, so a stored count of 4 stays 4 and the
            // update then makes it 5.
            SupportSQLiteStatement insert = __db.compileStatement(
                    "INSERT OR IGNORE INTO topicSubscriptionIncentiveImpressions (topicId, `count`, `limit`) VALUES (?, 0, 0)");
            insert.bindString(1, topicId);
            insert.executeInsert();
            SupportSQLiteStatement update = __db.compileStatement(sql);
            update.bindString(1, topicId);
            // The changed-row count is taken before the commit. If setTransactionSuccessful is not
            // reached, the insert and the update are rolled back together.
            int rows = update.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return rows;
        } finally {
            __db.endTransaction();
        }
    }
}
