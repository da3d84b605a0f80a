package it.syvator.collezionecd.database;

import android.database.Cursor;

import ee.r_2;

import fe.g_2;

import h1.d_2;
import h1.j_2;
import h1.o_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import w3.b0_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile DiscoDao _discoDao;

  @Override
  public m1.c_2 createOpenHelper(d_2 config) {
    final o_2 _openCallback = new o_2(config, new o_2.a_2() {
      @Override
      public void a(m1.b_2 _db) {
        n1.c_2 db = (n1.c_2) _db;
        // Fresh installs get the version 9 layout directly. The columns and index here must match
        // the expected map in b below, or the check on open fails.
        db.D("CREATE TABLE IF NOT EXISTS `disco_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `autore` TEXT NOT NULL, `titolo` TEXT NOT NULL, `anno` TEXT, `valutazione` REAL NOT NULL, `copia` INTEGER NOT NULL, `originale` INTEGER NOT NULL, `stile` TEXT NOT NULL, `tracklist` TEXT, `note` TEXT, `preferito` INTEGER NOT NULL, `expanded` INTEGER NOT NULL, `images_uri` TEXT, `formato` TEXT, `barcode` TEXT, `wishlist` INTEGER NOT NULL, `paese` TEXT)");
        db.D("CREATE UNIQUE INDEX IF NOT EXISTS `index_disco_table_autore_titolo_anno_formato` ON `disco_table` (`autore`, `titolo`, `anno`, `formato`)");
        db.D("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.D("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7e0a9e1bdbb12d5b7fd68c3f0f35ee7d')");
      }

      @Override
      public o_2.b_2 b(m1.b_2 _db) {
        // expected schema; the last argument 1 marks columns defined by the entity
        final HashMap<String, j1.a_2.a_3> _columnsDisco = new HashMap<String, j1.a_2.a_3>(17);
        // The fourth argument is the primary key position: 1 for id, 0 for every other column.
        _columnsDisco.put("id", new j1.a_2.a_3("id", "INTEGER", true, 1, null, 1));
        _columnsDisco.put("autore", new j1.a_2.a_3("autore", "TEXT", true, 0, null, 1));
        _columnsDisco.put("titolo", new j1.a_2.a_3("titolo", "TEXT", true, 0, null, 1));
        _columnsDisco.put("anno", new j1.a_2.a_3("anno", "TEXT", false, 0, null, 1));
        _columnsDisco.put("valutazione", new j1.a_2.a_3("valutazione", "REAL", true, 0, null, 1));
        _columnsDisco.put("copia", new j1.a_2.a_3("copia", "INTEGER", true, 0, null, 1));
        _columnsDisco.put("originale", new j1.a_2.a_3("originale", "INTEGER", true, 0, null, 1));
        _columnsDisco.put("stile", new j1.a_2.a_3("stile", "TEXT", true, 0, null, 1));
        _columnsDisco.put("tracklist", new j1.a_2.a_3("tracklist", "TEXT", false, 0, null, 1));
        _columnsDisco.put("note", new j1.a_2.a_3("note", "TEXT", false, 0, null, 1));
        _columnsDisco.put("preferito", new j1.a_2.a_3("preferito", "INTEGER", true, 0, null, 1));
        _columnsDisco.put("expanded", new j1.a_2.a_3("expanded", "INTEGER", true, 0, null, 1));
        _columnsDisco.put("images_uri", new j1.a_2.a_3("images_uri", "TEXT", false, 0, null, 1));
        _columnsDisco.put("formato", new j1.a_2.a_3("formato", "TEXT", false, 0, null, 1));
        _columnsDisco.put("barcode", new j1.a_2.a_3("barcode", "TEXT", false, 0, null, 1));
        _columnsDisco.put("wishlist", new j1.a_2.a_3("wishlist", "INTEGER", true, 0, null, 1));
        _columnsDisco.put("paese", new j1.a_2.a_3("paese", "TEXT", false, 0, null, 1));
        final HashSet<j1.a_2.b_2> _foreignKeysDisco = new HashSet<j1.a_2.b_2>(0);
        final HashSet<j1.a_2.d_2> _indicesDisco = new HashSet<j1.a_2.d_2>(1);
        _indicesDisco.add(new j1.a_2.d_2("index_disco_table_autore_titolo_anno_formato", true, Arrays.asList("autore", "titolo", "anno", "formato"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final j1.a_2 _infoDisco = new j1.a_2(_columnsDisco, _foreignKeysDisco, _indicesDisco);

        // columns found in the database; the last argument 2 marks columns read from it
        final Map _existingColumns;
        final Cursor _columnsCursor = _db.h0("PRAGMA table_info(`disco_table`)");
        try {
          if (_columnsCursor.getColumnCount() <= 0) {
            _existingColumns = r_2.n0;
          } else {
            final int _nameIndex = _columnsCursor.getColumnIndex("name");
            final int _typeIndex = _columnsCursor.getColumnIndex("type");
            final int _notNullIndex = _columnsCursor.getColumnIndex("notnull");
            final int _pkIndex = _columnsCursor.getColumnIndex("pk");
            final int _defaultValueIndex = _columnsCursor.getColumnIndex("dflt_value");
            final fe.c_2 _columnsBuilder = new fe.c_2<>();
            while (_columnsCursor.moveToNext()) {
              final String _name = _columnsCursor.getString(_nameIndex);
              final String _type = _columnsCursor.getString(_typeIndex);
              final boolean _notNull = _columnsCursor.getInt(_notNullIndex) != 0;
              final int _primaryKeyPosition = _columnsCursor.getInt(_pkIndex);
              final String _defaultValue = _columnsCursor.getString(_defaultValueIndex);
              _columnsBuilder.put(_name, new j1.a_2.a_3(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
            }
            _existingColumns = ee.v_2.M0(_columnsBuilder);
          }
        } catch (Throwable _error) {
          // The cursor is closed on both the error and the success path, and the error is rethrown
          // unchanged.
          v7.e_2.e(_columnsCursor, _error);
          throw _error;
        }
        v7.e_2.e(_columnsCursor, null);

        final Set _existingForeignKeys;
        final Cursor _foreignKeysCursor = _db.h0("PRAGMA foreign_key_list(`disco_table`)");
        try {
          final int _idIndex = _foreignKeysCursor.getColumnIndex("id");
          final int _seqIndex = _foreignKeysCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeysCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
          final Iterable _mappings = e.a_2.j(_foreignKeysCursor);
          // The cursor is rewound so the loop below starts from the first row again.
          _foreignKeysCursor.moveToPosition(-1);
          final g_2 _foreignKeysBuilder = new g_2<>();
          while (_foreignKeysCursor.moveToNext()) {
            // only the first row of each foreign key
            if (_foreignKeysCursor.getInt(_seqIndex) != 0) {
              continue;
            }
            final int _id = _foreignKeysCursor.getInt(_idIndex);
            final ArrayList<String> _columnNames = new ArrayList<>();
            final ArrayList<String> _referenceColumnNames = new ArrayList<>();
            // A composite key spans several rows with the same id, so all column pairs for that id
            // are gathered together.
            for (Object _item : _mappings) {
              final j1.a_2.c_2 _mapping = (j1.a_2.c_2) _item;
              if (_mapping.n0 == _id) {
                _columnNames.add(_mapping.p0);
                _referenceColumnNames.add(_mapping.q0);
              }
            }
            final String _table = _foreignKeysCursor.getString(_tableIndex);
            final String _onDelete = _foreignKeysCursor.getString(_onDeleteIndex);
            final String _onUpdate = _foreignKeysCursor.getString(_onUpdateIndex);
            _foreignKeysBuilder.add(new j1.a_2.b_2(_table, _onDelete, _onUpdate, _columnNames, _referenceColumnNames));
          }
          _existingForeignKeys = b0_2.y(_foreignKeysBuilder);
        } catch (Throwable _error) {
          v7.e_2.e(_foreignKeysCursor, _error);
          throw _error;
        }
        v7.e_2.e(_foreignKeysCursor, null);

        // stays null when the indices cannot be read
        Set _existingIndices = null;
        final Cursor _indicesCursor = _db.h0("PRAGMA index_list(`disco_table`)");
        try {
          final int _nameIndex = _indicesCursor.getColumnIndex("name");
          final int _originIndex = _indicesCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indicesCursor.getColumnIndex("unique");
          if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
            final g_2 _indicesBuilder = new g_2<>();
            boolean _allRead = true;
            // Stops at the first index that cannot be read, so the result is either complete or
            // null, never partial.
            while (_allRead && _indicesCursor.moveToNext()) {
              // only indices created with CREATE INDEX
              if (!"c".equals(_indicesCursor.getString(_originIndex))) {
                continue;
              }
              final String _name = _indicesCursor.getString(_nameIndex);
              final boolean _unique = _indicesCursor.getInt(_uniqueIndex) == 1;
              final j1.a_2.d_2 _index = e.a_2.k(_db, _name, _unique);
              if (_index == null) {
                _allRead = false;
              } else {
                _indicesBuilder.add(_index);
              }
            }
            if (_allRead) {
              _existingIndices = b0_2.y(_indicesBuilder);
            }
          }
        } catch (Throwable _error) {
          v7.e_2.e(_indicesCursor, _error);
          throw _error;
        }
        v7.e_2.e(_indicesCursor, null);

        final j1.a_2 _existingDisco = new j1.a_2(_existingColumns, _existingForeignKeys, _existingIndices);
        if (!_infoDisco.equals(_existingDisco)) {
          return new o_2.b_2(false, "disco_table(it.syvator.collezionecd.database.Disco).\n"
                  + " Expected:\n" + _infoDisco + "\n"
                  + " Found:\n" + _existingDisco);
        }
        return new o_2.b_2(true, null);
      }
    });
    final m1.c_2.b_2 _sqliteConfig = new m1.c_2.b_2(config.a, config.b, _openCallback);
    final m1.c_2 _helper = config.c.b(_sqliteConfig);
    return _helper;
  }

  @Override
  public j_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new j_2(this, _shadowTablesMap, _viewTables, "disco_table");
  }

  @Override
  public void clearAllTables() {
    // Deleting and VACUUM are blocking operations, so calls from the main thread are rejected.
    super.assertNotMainThread();
    final m1.b_2 _db = super.getOpenHelper().f0();
    try {
      super.beginTransaction();
      _db.D("DELETE FROM `disco_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after endTransaction because VACUUM cannot run inside a
      // transaction.
      _db.h0("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.A0()) {
        _db.D("VACUUM");
      }
    }
  }

  @Override
  public DiscoDao discoDao() {
    // Double-checked locking: the volatile field makes the instance built inside the lock visible
    // to readers that skip the lock.
    if (_discoDao != null) {
      return _discoDao;
    } else {
      synchronized(this) {
        if(_discoDao == null) {
          _discoDao = new DiscoDao_Impl(this);
        }
        return _discoDao;
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DiscoDao.class, DiscoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<i1.a_2> getAutoMigrations(
      Map<Class<Object>, Object> autoMigrationSpecs) {
    // There are no automatic migrations; every upgrade goes through the manual steps in
    // AppDatabase.
    return Arrays.asList();
  }

  @Override
  public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }
}
