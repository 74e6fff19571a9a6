/*
 * Room database implementation for three tables: topics, plus articles and
 * topicSubscriptionIncentiveImpressions, which both point at topics through topicId.
 * createOpenHelper builds a RoomOpenHelper delegate that creates, drops, opens and validates the
 * schema at version 2, then hands it to the configured SQLite helper factory.
 * createInvalidationTracker names the same three tables so observers hear of writes to them. Each
 * DAO getter builds its implementation on first use and returns that same object afterwards, and
 * clearAllTables empties every table in one transaction before it checkpoints and compacts the
 * file.
 */
package no.pririno.newsapp.repository.database;

import android.content.Context;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.news.core.repository.db.ArticleDao;
import app.news.core.repository.db.ArticleDao_Impl;
import app.news.core.repository.db.ImpressionDao;
import app.news.core.repository.db.ImpressionDao_Impl;
import app.news.core.repository.db.TopicDao;
import app.news.core.repository.db.TopicDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_AmediaDatabase_Impl extends AppDatabase.AmediaDatabase {
  // Volatile, so a thread that reads a non-null value also sees the fully built DAO; topicDao()
  // sets it once and it is never cleared.
  public volatile TopicDao topicDao2;

  // Cached the same way as topicDao2, filled on the first articleDao() call.
  public volatile ArticleDao articleDao;

  // Cached the same way as topicDao2, filled on the first impressionDao() call.
  public volatile ImpressionDao impressionDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The delegate carries schema version 2; the two hash strings after it are the identity hashes
    // RoomOpenHelper checks against the value stored in room_master_table when it opens an
    // existing file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The parent table comes first because articles and the impressions table declare foreign
        // keys to topics(id); IF NOT EXISTS makes each statement a no-op when the table is already
        // there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `topics` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `source` TEXT NOT NULL, `isSubscribed` INTEGER NOT NULL, `isSilent` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `articles` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `source` TEXT NOT NULL, `publication` TEXT NOT NULL, `imageUrl` TEXT, `color` INTEGER NOT NULL, `articleUrl` TEXT NOT NULL, `premium` INTEGER NOT NULL, `numberOfTopics` INTEGER NOT NULL, `topicId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`topicId`) REFERENCES `topics`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Indexes the foreign key column so articles can be found by topic without a full scan;
        // validation expects the index under exactly this name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_articles_topicId` ON `articles` (`topicId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `topicSubscriptionIncentiveImpressions` (`topicId` TEXT NOT NULL, `count` INTEGER NOT NULL, `limit` INTEGER NOT NULL, PRIMARY KEY(`topicId`), FOREIGN KEY(`topicId`) REFERENCES `topics`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // A single row under id 42 holds the schema identity hash, and INSERT OR REPLACE
        // overwrites it rather than adding a second row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '899a0de584fc6f4131b9329ffc17bee8')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Tables are dropped in the reverse of creation order, children before topics, so no table
        // is dropped while another still references it.
        db.execSQL("DROP TABLE IF EXISTS `topicSubscriptionIncentiveImpressions`");
        db.execSQL("DROP TABLE IF EXISTS `articles`");
        db.execSQL("DROP TABLE IF EXISTS `topics`");
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Stored in the base class so the RoomDatabase works on this open connection.
        mDatabase = db;
        // The tables declare foreign keys, which SQLite enforces only when asked.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Attaches the invalidation tracker to this connection so writes to the three tables reach
        // observers.
        internalInitInvalidationTracker(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // For each table, the expected TableInfo is built and compared with the one TableInfo.read
        // finds in the file. The first mismatch returns a failed result naming the table, with
        // both descriptions, and the later tables are not checked.
        final HashMap<String, TableInfo.Column> _columnsTopics = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are name, type, not-null flag, primary key position (1 for id, 0
        // otherwise), default (none) and origin; description is the only nullable topics column,
        // which matches its CREATE TABLE line having no NOT NULL.
        _columnsTopics.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsTopics.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsTopics.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsTopics.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
        _columnsTopics.put("isSubscribed", new TableInfo.Column("isSubscribed", "INTEGER", true, 0, null, 1));
        _columnsTopics.put("isSilent", new TableInfo.Column("isSilent", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopics = new TableInfo("topics", _columnsTopics, _foreignKeysTopics, _indicesTopics);
        final TableInfo _existingTopics = TableInfo.read(db, "topics");
        if (! _infoTopics.equals(_existingTopics)) {
          return new RoomOpenHelper.ValidationResult(false, "topics(no.pririno.newsapp.repository.database.Topic).\n"
                  + " Expected:\n" + _infoTopics + "\n"
                  + " Found:\n" + _existingTopics);
        }
        final HashMap<String, TableInfo.Column> _columnsArticles = new HashMap<String, TableInfo.Column>(11);
        _columnsArticles.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsArticles.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsArticles.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsArticles.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
        _columnsArticles.put("publication", new TableInfo.Column("publication", "TEXT", true, 0, null, 1));
        _columnsArticles.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsArticles.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
        _columnsArticles.put("articleUrl", new TableInfo.Column("articleUrl", "TEXT", true, 0, null, 1));
        _columnsArticles.put("premium", new TableInfo.Column("premium", "INTEGER", true, 0, null, 1));
        _columnsArticles.put("numberOfTopics", new TableInfo.Column("numberOfTopics", "INTEGER", true, 0, null, 1));
        _columnsArticles.put("topicId", new TableInfo.Column("topicId", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticles = new HashSet<TableInfo.ForeignKey>(1);
        // Must match the FOREIGN KEY clause in createAllTables: topicId refers to topics.id, with
        // NO ACTION on both update and delete.
        _foreignKeysArticles.add(new TableInfo.ForeignKey("topics", "NO ACTION", "NO ACTION", Arrays.asList("topicId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesArticles = new HashSet<TableInfo.Index>(1);
        _indicesArticles.add(new TableInfo.Index("index_articles_topicId", false, Arrays.asList("topicId"), Arrays.asList("ASC")));
        final TableInfo _infoArticles = new TableInfo("articles", _columnsArticles, _foreignKeysArticles, _indicesArticles);
        final TableInfo _existingArticles = TableInfo.read(db, "articles");
        if (! _infoArticles.equals(_existingArticles)) {
          return new RoomOpenHelper.ValidationResult(false, "articles(no.pririno.newsapp.repository.database.Article).\n"
                  + " Expected:\n" + _infoArticles + "\n"
                  + " Found:\n" + _existingArticles);
        }
        final HashMap<String, TableInfo.Column> _columnsTopicSubscriptionIncentiveImpressions = new HashMap<String, TableInfo.Column>(3);
        _columnsTopicSubscriptionIncentiveImpressions.put("topicId", new TableInfo.Column("topicId", "TEXT", true, 1, null, 1));
        _columnsTopicSubscriptionIncentiveImpressions.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
        _columnsTopicSubscriptionIncentiveImpressions.put("limit", new TableInfo.Column("limit", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopicSubscriptionIncentiveImpressions = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTopicSubscriptionIncentiveImpressions.add(new TableInfo.ForeignKey("topics", "NO ACTION", "NO ACTION", Arrays.asList("topicId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTopicSubscriptionIncentiveImpressions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopicSubscriptionIncentiveImpressions = new TableInfo("topicSubscriptionIncentiveImpressions", _columnsTopicSubscriptionIncentiveImpressions, _foreignKeysTopicSubscriptionIncentiveImpressions, _indicesTopicSubscriptionIncentiveImpressions);
        final TableInfo _existingTopicSubscriptionIncentiveImpressions = TableInfo.read(db, "topicSubscriptionIncentiveImpressions");
        if (! _infoTopicSubscriptionIncentiveImpressions.equals(_existingTopicSubscriptionIncentiveImpressions)) {
          return new RoomOpenHelper.ValidationResult(false, "topicSubscriptionIncentiveImpressions(no.pririno.newsapp.repository.database.TopicSubscriptionIncentiveImpressions).\n"
                  + " Expected:\n" + _infoTopicSubscriptionIncentiveImpressions + "\n"
                  + " Found:\n" + _existingTopicSubscriptionIncentiveImpressions);
        }
        // Reached only when all three tables match what is expected.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "899a0de584fc6f4131b9329ffc17bee8", "0e3832b2bf1c43deb6219a0b683b60b5");
    final Context context = configuration.context;
    final String name = configuration.name;
    // Fails before any file is opened when the configuration carries no context.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Factory factory = configuration.sqliteOpenHelperFactory;
    // The configuration's factory builds the real SQLite helper, and the Room callback is attached
    // so that create, open and validation go through the delegate above.
    return factory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, and only these three tables are tracked, so a new table
    // must be listed here before its observers are notified.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "topics","articles","topicSubscriptionIncentiveImpressions");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO type to the type converters it needs; none of the three needs any.
    final HashMap _typeConvertersMap = new HashMap<>();
    _typeConvertersMap.put(TopicDao.class, Collections.emptyList());
    int classInitTrigger = ArticleDao_Impl.classInitTrigger;
    _typeConvertersMap.put(ArticleDao.class, Collections.emptyList());
    _typeConvertersMap.put(ImpressionDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletes, checkpoint and VACUUM are blocking disk
    // work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Children first, so no foreign key is left pointing at a deleted topic.
      _db.execSQL("DELETE FROM `topicSubscriptionIncentiveImpressions`");
      _db.execSQL("DELETE FROM `articles`");
      _db.execSQL("DELETE FROM `topics`");
      // Without this mark, endTransaction rolls the deletes back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction so the write-ahead log is copied into the main file before
      // compaction; the cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction on
      // this connection is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TopicDao topicDao() {
    // Double-checked locking: the unlocked read serves every call after the first, and the second
    // check under the lock stops two racing threads from each building an instance.
    if (topicDao2 != null) {
      return topicDao2;
    } else {
      synchronized(this) {
        if(topicDao2 == null) {
          topicDao2 = new TopicDao_Impl(this);
        }
        return topicDao2;
      }
    }
  }

  @Override
  public ArticleDao articleDao() {
    if (articleDao != null) {
      return articleDao;
    } else {
      synchronized(this) {
        if(articleDao == null) {
          articleDao = new ArticleDao_Impl(this);
        }
        return articleDao;
      }
    }
  }

  @Override
  public ImpressionDao impressionDao() {
    if (impressionDao != null) {
      return impressionDao;
    } else {
      synchronized(this) {
        if(impressionDao == null) {
          impressionDao = new ImpressionDao_Impl(this);
        }
        return impressionDao;
      }
    }
  }
}
