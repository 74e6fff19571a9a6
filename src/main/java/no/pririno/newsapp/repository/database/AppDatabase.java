/*
 * Declares the three DAO accessors of the app database and nests an abstract class that joins
 * RoomDatabase to this interface, for Room to implement.
 */
package no.pririno.newsapp.repository.database;

import androidx.room.RoomDatabase;

import app.news.core.repository.db.ArticleDao;
import app.news.core.repository.db.ImpressionDao;
import app.news.core.repository.db.TopicDao;

public interface AppDatabase {

  TopicDao topicDao();
  ArticleDao articleDao();
  ImpressionDao impressionDao();

  abstract class AmediaDatabase extends RoomDatabase
  implements AppDatabase
  {

  }
}
