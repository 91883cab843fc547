package com.pelrilio.opicup.common.model;

import app.playlist.repository.source.PlayListDao;
import app.playlist.repository.source.PlayListDaoImpl;
import eva.store.dao.EvaDao;
import eva.store.dao.EvaDaoImpl;
import e.r.g_2;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class OpicUpDatabase_Impl extends OpicUpDatabase {
  private volatile EvaDao evaDao;

  private volatile PlayListDao playListDao;

  @Override
  protected e.s.a.c e(e.r.a configuration) {
    // Schema version 1. The first string must match the identity value written into
    // room_master_table below.
    final g_2 _openCallback = new g_2(configuration, new g_2.a(1) {
      @Override
      public void a(e.s.a.b _db) {
        // These statements must produce exactly the columns that e() checks, or opening the
        // database throws.
        _db.O("CREATE TABLE IF NOT EXISTS `Eva` (`uid` TEXT NOT NULL, `name` TEXT, `desc` TEXT, `image` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        _db.O("CREATE TABLE IF NOT EXISTS `PlayList` (`uid` TEXT NOT NULL, `scriptlist` TEXT, PRIMARY KEY(`uid`))");
        _db.O("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.O("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e319c052f6d84b807e1e0f795c519715\")");
      }

      @Override
      public void b(e.s.a.b _db) {
        // Drops both data tables. room_master_table is not dropped here.
        _db.O("DROP TABLE IF EXISTS `Eva`");
        _db.O("DROP TABLE IF EXISTS `PlayList`");
      }

      @Override
      protected void c(e.s.a.b _db) {
        // The callback list may be null. Each registered callback gets the database in turn.
        if (OpicUpDatabase_Impl.this.g != null) {
          int _size = OpicUpDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            OpicUpDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(e.s.a.b _db) {
        // The opened database is stored before l() and the callbacks run, so they can use it.
        OpicUpDatabase_Impl.this.a_4 = _db;
        OpicUpDatabase_Impl.this.l(_db);
        if (OpicUpDatabase_Impl.this.g != null) {
          int _size = OpicUpDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            OpicUpDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void e(e.s.a.b _db) {
        // The third argument mirrors NOT NULL in the CREATE statement. The fourth is the column's
        // place in the primary key: 1 for uid, 0 for columns outside the key.
        final HashMap<String, e.r.k.a.a_2> _columnsEva = new HashMap<String, e.r.k.a.a_2>(4);
        _columnsEva.put("uid", new e.r.k.a.a_2("uid", "TEXT", true, 1));
        _columnsEva.put("name", new e.r.k.a.a_2("name", "TEXT", false, 0));
        _columnsEva.put("desc", new e.r.k.a.a_2("desc", "TEXT", false, 0));
        _columnsEva.put("image", new e.r.k.a.a_2("image", "INTEGER", true, 0));
        final HashSet<e.r.k.a.b> _foreignKeysEva = new HashSet<e.r.k.a.b>(0);
        final HashSet<e.r.k.a.d_2> _indicesEva = new HashSet<e.r.k.a.d_2>(0);
        final e.r.k.a _infoEva = new e.r.k.a("Eva", _columnsEva, _foreignKeysEva, _indicesEva);
        final e.r.k.a _existingEva = e.r.k.a.a(_db, "Eva");
        // Any difference in columns, foreign keys or indices between the expected and actual table
        // stops startup, and both layouts are reported.
        if (! _infoEva.equals(_existingEva)) {
          throw new IllegalStateException("Migration didn't properly handle Eva(com.pelrilio.opicup.setting.eva.model.entity.Eva).\n"
                  + " Expected:\n" + _infoEva + "\n"
                  + " Found:\n" + _existingEva);
        }
        final HashMap<String, e.r.k.a.a_2> _columnsPlayList = new HashMap<String, e.r.k.a.a_2>(2);
        _columnsPlayList.put("uid", new e.r.k.a.a_2("uid", "TEXT", true, 1));
        _columnsPlayList.put("scriptlist", new e.r.k.a.a_2("scriptlist", "TEXT", false, 0));
        final HashSet<e.r.k.a.b> _foreignKeysPlayList = new HashSet<e.r.k.a.b>(0);
        final HashSet<e.r.k.a.d_2> _indicesPlayList = new HashSet<e.r.k.a.d_2>(0);
        final e.r.k.a _infoPlayList = new e.r.k.a("PlayList", _columnsPlayList, _foreignKeysPlayList, _indicesPlayList);
        final e.r.k.a _existingPlayList = e.r.k.a.a(_db, "PlayList");
        if (! _infoPlayList.equals(_existingPlayList)) {
          throw new IllegalStateException("Migration didn't properly handle PlayList(com.pelrilio.opicup.script.selectplaylist.model.entity.PlayList).\n"
                  + " Expected:\n" + _infoPlayList + "\n"
                  + " Found:\n" + _existingPlayList);
        }
      }
    }, "e319c052f6d84b807e1e0f795c519715", "9c900d62ed88590ae0c8eec94b7ec4d2");
    final e.s.a.c.b _sqliteConfig = e.s.a.c.b.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final e.s.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected e.r.c d() {
    // These names must match the tables created above.
    return new e.r.c(this, "Eva","PlayList");
  }

  @Override
  public EvaDao getEvaDao() {
    // Double-checked locking on a volatile field gives one DAO per database, and later calls skip
    // the lock.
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
