/*
 * Implements the Room database: it creates and checks the Eva and PlayList tables, builds the open
 * helper through the configured factory, and lazily creates one DAO of each kind per database
 * instance. The delegate given to RoomOpenHelper is how schema creation, validation and registered
 * callbacks are reached when the file is opened. onOpen stores the connection and starts
 * invalidation tracking over the two tables named in createInvalidationTracker.
 */
package com.pelrilio.opicup.common.model;

import app.playlist.repository.source.PlayListDao;
import app.playlist.repository.source.PlayListDaoImpl;
import eva.store.dao.EvaDao;
import eva.store.dao.EvaDaoImpl;
import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class OpicUpDatabase_Impl extends OpicUpDatabase {
  /**
   * Volatile so that a DAO published inside the synchronized block of its getter is seen fully
   * built by threads taking the unsynchronized fast path.
   */
  private volatile EvaDao evaDao;

  private volatile PlayListDao playListDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version. The first string after the delegate is the
    // same identity hash written into room_master_table, which RoomOpenHelper compares on open to
    // detect a schema that does not match this code.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These statements must produce exactly the columns that validateMigration() checks, or opening the
        // database throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Eva` (`uid` TEXT NOT NULL, `name` TEXT, `desc` TEXT, `image` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayList` (`uid` TEXT NOT NULL, `scriptlist` TEXT, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps room_master_table at a single row even if this
        // runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e319c052f6d84b807e1e0f795c519715\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `Eva`");
        _db.execSQL("DROP TABLE IF EXISTS `PlayList`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so it is checked before the loop;
        // these run only when the file is first created.
        if (OpicUpDatabase_Impl.this.mCallbacks != null) {
          int _size = OpicUpDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            OpicUpDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored before internalInitInvalidationTracker() and the callbacks run, so they can use it.
        OpicUpDatabase_Impl.this.mDatabase = _db;
        OpicUpDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (OpicUpDatabase_Impl.this.mCallbacks != null) {
          int _size = OpicUpDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            OpicUpDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Column arguments are name, type, not-null flag and primary-key position. uid is TEXT NOT
        // NULL at key position 1, and image is the only other not-null column. If the table read
        // from disk differs in any column, foreign key or index, for example image stored as
        // nullable, opening throws IllegalStateException showing both layouts.
        final HashMap<String, TableInfo.Column> _columnsEva = new HashMap<String, TableInfo.Column>(4);
        _columnsEva.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        _columnsEva.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsEva.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        _columnsEva.put("image", new TableInfo.Column("image", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEva = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEva = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEva = new TableInfo("Eva", _columnsEva, _foreignKeysEva, _indicesEva);
        final TableInfo _existingEva = TableInfo.read(_db, "Eva");
        if (! _infoEva.equals(_existingEva)) {
          throw new IllegalStateException("Migration didn't properly handle Eva(com.pelrilio.opicup.setting.eva.model.entity.Eva).\n"
                  + " Expected:\n" + _infoEva + "\n"
                  + " Found:\n" + _existingEva);
        }
        // Same check for PlayList: uid is the sole primary key and scriptlist is a nullable TEXT
        // column.
        final HashMap<String, TableInfo.Column> _columnsPlayList = new HashMap<String, TableInfo.Column>(2);
        _columnsPlayList.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        _columnsPlayList.put("scriptlist", new TableInfo.Column("scriptlist", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayList = new TableInfo("PlayList", _columnsPlayList, _foreignKeysPlayList, _indicesPlayList);
        final TableInfo _existingPlayList = TableInfo.read(_db, "PlayList");
        if (! _infoPlayList.equals(_existingPlayList)) {
          throw new IllegalStateException("Migration didn't properly handle PlayList(com.pelrilio.opicup.script.selectplaylist.model.entity.PlayList).\n"
                  + " Expected:\n" + _infoPlayList + "\n"
                  + " Found:\n" + _existingPlayList);
        }
      }
    }, "e319c052f6d84b807e1e0f795c519715", "9c900d62ed88590ae0c8eec94b7ec4d2");
    // The name and context come from the configuration, so the name given to the builder
    // (OPIcUP.db) reaches SQLite here, and the callback links the delegate above to opening.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both table names are watched, so writes to either notify observers.
    return new InvalidationTracker(this, "Eva","PlayList");
  }

  @Override
  public EvaDao getEvaDao() {
    // The fast path returns the existing DAO without locking. Otherwise the check is repeated
    // under the database's monitor, so concurrent first calls create only one EvaDaoImpl.
    if (evaDao != null) {
      return evaDao;
    } else {
      synchronized(this) {
        if(evaDao == null) {
          evaDao = new EvaDaoImpl(this);
        }
        return evaDao;
      }
    }
  }

  @Override
  public PlayListDao getPlayListDao() {
    // Same double-checked creation for PlayListDaoImpl, on the same lock.
    if (playListDao != null) {
      return playListDao;
    } else {
      synchronized(this) {
        if(playListDao == null) {
          playListDao = new PlayListDaoImpl(this);
        }
        return playListDao;
      }
    }
  }
}
