package no.pririno.newsapp.repository.database;

import android.content.Context;

import c.t.g_2;
import c.t.o;
import c.t.w;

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
  // The DAO fields are volatile so the unlocked null check in the accessors below sees a fully
  // built instance.
  public volatile TopicDao topicDao2;

  public volatile ArticleDao articleDao;

  public volatile ImpressionDao impressionDao;

  @Override
  public c.v.a.c_2 g(final g_2 configuration) {
    final w _openCallback = new w(configuration, new w.a(2) {
      @Override
      public void a(final c.v.a.b db) {
        // IF NOT EXISTS lets these statements run against a file that already holds the tables
        // without failing.
        db.v("CREATE TABLE IF NOT EXISTS `topics` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `source` TEXT NOT NULL, `isSubscribed` INTEGER NOT NULL, `isSilent` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // With NO ACTION, deleting or re-keying a topic that articles still point at is rejected
        // whenever SQLite enforces foreign keys.
        db.v("CREATE TABLE IF NOT EXISTS `articles` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `source` TEXT NOT NULL, `publication` TEXT NOT NULL, `imageUrl` TEXT, `color` INTEGER NOT NULL, `articleUrl` TEXT NOT NULL, `premium` INTEGER NOT NULL, `numberOfTopics` INTEGER NOT NULL, `topicId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`topicId`) REFERENCES `topics`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Index on the foreign key column, so lookups of articles by topic avoid a full table
        // scan.
        db.v("CREATE INDEX IF NOT EXISTS `index_articles_topicId` ON `articles` (`topicId`)");
        // topicId is both primary key and foreign key, so each topic has at most one count/limit
        // row.
        db.v("CREATE TABLE IF NOT EXISTS `topicSubscriptionIncentiveImpressions` (`topicId` TEXT NOT NULL, `count` INTEGER NOT NULL, `limit` INTEGER NOT NULL, PRIMARY KEY(`topicId`), FOREIGN KEY(`topicId`) REFERENCES `topics`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        db.v("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Must equal the first hash passed to w below; keep the two in step when the schema
        // changes.
        db.v("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '899a0de584fc6f4131b9329ffc17bee8')");
      }

      // Checks the live schema table by table; the first mismatch returns false with an
      // Expected/Found message, and later tables are not checked.
      @Override
      public w.b b(final c.v.a.b db) {
        // Capacity 6 matches the six topics columns.
        final HashMap<String, c.t.e0.d_2.a> _columnsTopics = new HashMap<String, c.t.e0.d_2.a>(6);
        // Each entry must mirror the CREATE statement: only description is false here because it
        // is the only nullable topics column, and only id carries 1.
        _columnsTopics.put("id", new c.t.e0.d_2.a("id", "TEXT", true, 1, null, 1));
        _columnsTopics.put("name", new c.t.e0.d_2.a("name", "TEXT", true, 0, null, 1));
        _columnsTopics.put("description", new c.t.e0.d_2.a("description", "TEXT", false, 0, null, 1));
        _columnsTopics.put("source", new c.t.e0.d_2.a("source", "TEXT", true, 0, null, 1));
        _columnsTopics.put("isSubscribed", new c.t.e0.d_2.a("isSubscribed", "INTEGER", true, 0, null, 1));
        _columnsTopics.put("isSilent", new c.t.e0.d_2.a("isSilent", "INTEGER", true, 0, null, 1));
        final HashSet<c.t.e0.d_2.b> _foreignKeysTopics = new HashSet<c.t.e0.d_2.b>(0);
        final HashSet<c.t.e0.d_2.d_3> _indicesTopics = new HashSet<c.t.e0.d_2.d_3>(0);
        final c.t.e0.d_2 _infoTopics = new c.t.e0.d_2("topics", _columnsTopics, _foreignKeysTopics, _indicesTopics);
        final c.t.e0.d_2 _existingTopics = c.t.e0.d_2.a(db, "topics");
        if (! _infoTopics.equals(_existingTopics)) {
          return new w.b(false, "topics(no.pririno.newsapp.repository.database.Topic).\n"
                  + " Expected:\n" + _infoTopics + "\n"
                  + " Found:\n" + _existingTopics);
        }
        // Capacity 11 matches the eleven articles columns; imageUrl is the only nullable one.
        final HashMap<String, c.t.e0.d_2.a> _columnsArticles = new HashMap<String, c.t.e0.d_2.a>(11);
        _columnsArticles.put("id", new c.t.e0.d_2.a("id", "TEXT", true, 1, null, 1));
        _columnsArticles.put("title", new c.t.e0.d_2.a("title", "TEXT", true, 0, null, 1));
        _columnsArticles.put("timestamp", new c.t.e0.d_2.a("timestamp", "INTEGER", true, 0, null, 1));
        _columnsArticles.put("source", new c.t.e0.d_2.a("source", "TEXT", true, 0, null, 1));
        _columnsArticles.put("publication", new c.t.e0.d_2.a("publication", "TEXT", true, 0, null, 1));
        _columnsArticles.put("imageUrl", new c.t.e0.d_2.a("imageUrl", "TEXT", false, 0, null, 1));
        _columnsArticles.put("color", new c.t.e0.d_2.a("color", "INTEGER", true, 0, null, 1));
        _columnsArticles.put("articleUrl", new c.t.e0.d_2.a("articleUrl", "TEXT", true, 0, null, 1));
        _columnsArticles.put("premium", new c.t.e0.d_2.a("premium", "INTEGER", true, 0, null, 1));
        _columnsArticles.put("numberOfTopics", new c.t.e0.d_2.a("numberOfTopics", "INTEGER", true, 0, null, 1));
        _columnsArticles.put("topicId", new c.t.e0.d_2.a("topicId", "TEXT", true, 0, null, 1));
        final HashSet<c.t.e0.d_2.b> _foreignKeysArticles = new HashSet<c.t.e0.d_2.b>(1);
        // Must match the FOREIGN KEY clause of the articles CREATE statement, actions included.
        _foreignKeysArticles.add(new c.t.e0.d_2.b("topics", "NO ACTION", "NO ACTION", Arrays.asList("topicId"), Arrays.asList("id")));
        final HashSet<c.t.e0.d_2.d_3> _indicesArticles = new HashSet<c.t.e0.d_2.d_3>(1);
        // Must match index_articles_topicId as created above, name and column included.
        _indicesArticles.add(new c.t.e0.d_2.d_3("index_articles_topicId", false, Arrays.asList("topicId"), Arrays.asList("ASC")));
        final c.t.e0.d_2 _infoArticles = new c.t.e0.d_2("articles", _columnsArticles, _foreignKeysArticles, _indicesArticles);
        final c.t.e0.d_2 _existingArticles = c.t.e0.d_2.a(db, "articles");
        if (! _infoArticles.equals(_existingArticles)) {
          return new w.b(false, "articles(no.pririno.newsapp.repository.database.Article).\n"
                  + " Expected:\n" + _infoArticles + "\n"
                  + " Found:\n" + _existingArticles);
        }
        final HashMap<String, c.t.e0.d_2.a> _columnsTopicSubscriptionIncentiveImpressions = new HashMap<String, c.t.e0.d_2.a>(3);
        _columnsTopicSubscriptionIncentiveImpressions.put("topicId", new c.t.e0.d_2.a("topicId", "TEXT", true, 1, null, 1));
        _columnsTopicSubscriptionIncentiveImpressions.put("count", new c.t.e0.d_2.a("count", "INTEGER", true, 0, null, 1));
        _columnsTopicSubscriptionIncentiveImpressions.put("limit", new c.t.e0.d_2.a("limit", "INTEGER", true, 0, null, 1));
        final HashSet<c.t.e0.d_2.b> _foreignKeysTopicSubscriptionIncentiveImpressions = new HashSet<c.t.e0.d_2.b>(1);
        _foreignKeysTopicSubscriptionIncentiveImpressions.add(new c.t.e0.d_2.b("topics", "NO ACTION", "NO ACTION", Arrays.asList("topicId"), Arrays.asList("id")));
        final HashSet<c.t.e0.d_2.d_3> _indicesTopicSubscriptionIncentiveImpressions = new HashSet<c.t.e0.d_2.d_3>(0);
        final c.t.e0.d_2 _infoTopicSubscriptionIncentiveImpressions = new c.t.e0.d_2("topicSubscriptionIncentiveImpressions", _columnsTopicSubscriptionIncentiveImpressions, _foreignKeysTopicSubscriptionIncentiveImpressions, _indicesTopicSubscriptionIncentiveImpressions);
        final c.t.e0.d_2 _existingTopicSubscriptionIncentiveImpressions = c.t.e0.d_2.a(db, "topicSubscriptionIncentiveImpressions");
        if (! _infoTopicSubscriptionIncentiveImpressions.equals(_existingTopicSubscriptionIncentiveImpressions)) {
          return new w.b(false, "topicSubscriptionIncentiveImpressions(no.pririno.newsapp.repository.database.TopicSubscriptionIncentiveImpressions).\n"
                  + " Expected:\n" + _infoTopicSubscriptionIncentiveImpressions + "\n"
                  + " Found:\n" + _existingTopicSubscriptionIncentiveImpressions);
        }
        // Reached only when all three tables match.
        return new w.b(true, null);
      }
    }, "899a0de584fc6f4131b9329ffc17bee8", "0e3832b2bf1c43deb6219a0b683b60b5");
    final Context context = configuration.b;
    final String name = configuration.c;
    // Fails before any helper is built when the configuration has no context.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final c.v.a.g.c_2 factory = (c.v.a.g.c_2) configuration.a;
    return new c.v.a.g.b(context, name, _openCallback, false);
  }

  @Override
  public o f() {
    // No shadow tables or views; only the three named tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new o(this, _shadowTablesMap, _viewTables, "topics","articles","topicSubscriptionIncentiveImpressions");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> j() {
    // Every DAO maps to an empty list.
    final HashMap _typeConvertersMap = new HashMap<>();
    _typeConvertersMap.put(TopicDao.class, Collections.emptyList());
    int classInitTrigger = ArticleDao_Impl.classInitTrigger;
    _typeConvertersMap.put(ArticleDao.class, Collections.emptyList());
    _typeConvertersMap.put(ImpressionDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public List<c.t.d0.b> h(final Map<Class<? extends c.t.d0.a>, c.t.d0.a> autoMigrationSpecs) {
    // No entries: the returned list is empty.
    return Arrays.asList(new c.t.d0.b[0]);
  }

  @Override
  public Set<Class<? extends c.t.d0.a>> i() {
    return new HashSet<>();
  }

  @Override
  public TopicDao topicDao() {
    // Double-checked lazy creation: the unlocked read skips locking after first use, and the
    // re-check under the lock keeps two threads from building two instances.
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
    // Same double-checked creation as topicDao().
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
    // Same double-checked creation as topicDao().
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
