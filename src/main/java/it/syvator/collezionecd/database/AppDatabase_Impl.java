/*
 * Concrete Room database behind AppDatabase. It creates the version 9 table on a fresh install,
 * checks on every open that disco_table matches the expected columns and index, and wires the
 * invalidation tracker and the DAO. createOpenHelper gives SQLite a RoomOpenHelper whose delegate
 * runs createAllTables for a new file or the migrations from AppDatabase for an older one, then
 * runs onValidateSchema. The identity hash written to room_master_table is the same string given
 * to RoomOpenHelper, which compares the two to detect schema changes. discoDao lazily creates one
 * DiscoDao_Impl shared by all callers, and clearAllTables empties the only table.
 */
package it.syvator.collezionecd.database;

import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile DiscoDao _discoDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 9 is the schema version. It must equal the target of the last migration in AppDatabase
    // (8→9), or Room finds no migration path for older files.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Room calls this when it rebuilds the database from scratch. disco_table is the only
        // table, so one DROP covers everything.
        db.execSQL("DROP TABLE IF EXISTS `disco_table`");
      }

      // Nothing is seeded, so a new database starts with an empty disco_table.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored before the tracker is initialised, because the tracker's setup
        // runs against this same database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Fresh installs get the version 9 layout directly. The columns and index here must match
        // the expected map in onValidateSchema below, or the check on open fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `disco_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `autore` TEXT NOT NULL, `titolo` TEXT NOT NULL, `anno` TEXT, `valutazione` REAL NOT NULL, `copia` INTEGER NOT NULL, `originale` INTEGER NOT NULL, `stile` TEXT NOT NULL, `tracklist` TEXT, `note` TEXT, `preferito` INTEGER NOT NULL, `expanded` INTEGER NOT NULL, `images_uri` TEXT, `formato` TEXT, `barcode` TEXT, `wishlist` INTEGER NOT NULL, `paese` TEXT)");
        // Inserting a second row with the same autore, titolo, anno and formato violates this
        // index. A NULL anno or formato never clashes, because SQLite treats NULLs as distinct in
        // unique indexes.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_disco_table_autore_titolo_anno_formato` ON `disco_table` (`autore`, `titolo`, `anno`, `formato`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single hash row, so running this again overwrites the row
        // instead of adding another.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7e0a9e1bdbb12d5b7fd68c3f0f35ee7d')");
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // expected schema; the last argument 1 marks columns defined by the entity
        final HashMap<String, TableInfo.Column> _columnsDisco = new HashMap<String, TableInfo.Column>(17);
        // The arguments are the column name, its SQL type, its NOT NULL flag, its position in the
        // primary key (1 for id, 0 for every other column) and its default value.
        _columnsDisco.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDisco.put("autore", new TableInfo.Column("autore", "TEXT", true, 0, null, 1));
        _columnsDisco.put("titolo", new TableInfo.Column("titolo", "TEXT", true, 0, null, 1));
        _columnsDisco.put("anno", new TableInfo.Column("anno", "TEXT", false, 0, null, 1));
        _columnsDisco.put("valutazione", new TableInfo.Column("valutazione", "REAL", true, 0, null, 1));
        _columnsDisco.put("copia", new TableInfo.Column("copia", "INTEGER", true, 0, null, 1));
        _columnsDisco.put("originale", new TableInfo.Column("originale", "INTEGER", true, 0, null, 1));
        _columnsDisco.put("stile", new TableInfo.Column("stile", "TEXT", true, 0, null, 1));
        _columnsDisco.put("tracklist", new TableInfo.Column("tracklist", "TEXT", false, 0, null, 1));
        _columnsDisco.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        _columnsDisco.put("preferito", new TableInfo.Column("preferito", "INTEGER", true, 0, null, 1));
        _columnsDisco.put("expanded", new TableInfo.Column("expanded", "INTEGER", true, 0, null, 1));
        _columnsDisco.put("images_uri", new TableInfo.Column("images_uri", "TEXT", false, 0, null, 1));
        _columnsDisco.put("formato", new TableInfo.Column("formato", "TEXT", false, 0, null, 1));
        _columnsDisco.put("barcode", new TableInfo.Column("barcode", "TEXT", false, 0, null, 1));
        _columnsDisco.put("wishlist", new TableInfo.Column("wishlist", "INTEGER", true, 0, null, 1));
        _columnsDisco.put("paese", new TableInfo.Column("paese", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDisco = new HashSet<TableInfo.ForeignKey>(0);
        // One index is expected, and its name, uniqueness, column order and sort orders all take
        // part in the comparison.
        final HashSet<TableInfo.Index> _indicesDisco = new HashSet<TableInfo.Index>(1);
        _indicesDisco.add(new TableInfo.Index("index_disco_table_autore_titolo_anno_formato", true, Arrays.asList("autore", "titolo", "anno", "formato"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoDisco = new TableInfo("disco_table", _columnsDisco, _foreignKeysDisco, _indicesDisco);

        // Reads the table layout actually present in the database file.
        final TableInfo _existingDisco = TableInfo.read(_db, "disco_table");
        // Any difference, such as a missing paese column or a column that lost NOT NULL, returns
        // false with both layouts in the message, and Room then refuses to open the database by
        // throwing.
        if (!_infoDisco.equals(_existingDisco)) {
          return new RoomOpenHelper.ValidationResult(false, "disco_table(it.syvator.collezionecd.database.Disco).\n"
                  + " Expected:\n" + _infoDisco + "\n"
                  + " Found:\n" + _existingDisco);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7e0a9e1bdbb12d5b7fd68c3f0f35ee7d");
    // Builds the SQLite helper through the configured factory, using the database name from the
    // builder and the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only disco_table is watched. Writes to it notify observers, so LiveData queries over it run
    // again.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "disco_table");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block, so calling this from the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Only the rows are removed; the table and its index remain, so the schema still validates
      // on the next open.
      _db.execSQL("DELETE FROM `disco_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the checkpoint moves pending WAL pages into the main file and
      // VACUUM then shrinks it. VACUUM cannot run inside a transaction, hence the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DiscoDao discoDao() {
    // Double-checked locking. The volatile field lets this unsynchronized read see a fully built
    // DiscoDao_Impl, and the second null check inside the lock stops two threads that both saw
    // null from creating two.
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
    // Lists, per DAO, the converters DiscoDao_Impl declares it needs, so Room can check that they
    // were supplied to the builder.
    _typeConvertersMap.put(DiscoDao.class, DiscoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no automatic migrations; every upgrade goes through the manual ones registered in
    // AppDatabase.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }
}
