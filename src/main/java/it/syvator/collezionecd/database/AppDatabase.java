/*
 * Opens the single Room database for the disc collection and carries any older file forward to
 * schema version 9. getInstance builds one shared instance on first use and registers every
 * hand-written migration so Room can chain them, for example running 6→7, then 7→8, then 8→9 on a
 * version 6 file. Each migration touches only disco_table and assumes the layout left by the one
 * before it, so their order and SQL must stay consistent with the version 9 layout that
 * AppDatabase_Impl checks on open.
 */
package it.syvator.collezionecd.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * AppDatabase_Impl is the concrete subclass that Room.databaseBuilder instantiates for this
 * abstract class.
 */
public abstract class AppDatabase extends RoomDatabase {

    /**
     * Written only inside the synchronized getInstance, so two threads can never build two
     * databases.
     */
    private static AppDatabase instance;
    public abstract DiscoDao discoDao();

    /**
     * The first successful call fixes the instance, and later calls return it whatever context
     * they pass.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an Activity alive. Changing
            // the file name disco_database would open a new empty file instead of migrating the
            // existing one.
            RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "disco_database");
            // Every step from 1 to 9 must be listed. If one is missing, Room finds no path and
            // throws when it opens an older file, because no destructive fallback is configured.
            builder.addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9);
            instance = builder.build();
        }
        return instance;
    }

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite needs a DEFAULT to add a NOT NULL column to a table that already has rows, so
            // every existing row gets preferito 0.
            database.execSQL("ALTER TABLE 'disco_table' ADD COLUMN 'preferito' INTEGER NOT NULL DEFAULT 0");
        }
    };


    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The column is nullable, so existing rows hold NULL. Migration 5→6 later copies it
            // into images_uri.
            database.execSQL("ALTER TABLE 'disco_table' ADD COLUMN 'uri_cover' TEXT");
        }
    };

    /**
     * The DELETE keeps the lowest id in each (autore, titolo, anno) group, so ids 3, 7 and 9 with
     * equal values leave only 3. Every row was just set to formato 'CD', so rows that are unique
     * on those three columns are also unique on the four indexed columns, and CREATE UNIQUE INDEX
     * cannot fail. GROUP BY puts NULL anno values together, so rows that share autore and titolo
     * and both have NULL anno are merged as well.
     */
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Add new columns
            database.execSQL("ALTER TABLE 'disco_table' ADD COLUMN 'formato' TEXT");
            database.execSQL("ALTER TABLE 'disco_table' ADD COLUMN 'barcode' TEXT");

            // Provide default value for old discs
            database.execSQL("UPDATE disco_table SET formato='CD'");

            // Delete duplicates
            database.execSQL("DELETE FROM disco_table WHERE id NOT IN (SELECT MIN(id) FROM disco_table GROUP BY autore, titolo, anno)");

            // Create the unique index to enforce the rule
            database.execSQL("CREATE UNIQUE INDEX 'index_disco_table_autore_titolo_anno' ON 'disco_table' ('autore', 'titolo', 'anno', 'formato')");
        }
    };

    /**
     * SQLite's ALTER TABLE cannot add NOT NULL to existing columns, so the table is rebuilt:
     * create, copy, drop, rename. If any old row holds NULL in autore, titolo, stile or another
     * NOT NULL column, the copy fails with a constraint error and the migration aborts. Dropping
     * the old table also drops its index, which is why step 5 creates it again.
     */
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 1. Create new table with NOT NULL constraint
            database.execSQL("CREATE TABLE disco_table_new (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, autore TEXT NOT NULL, titolo TEXT NOT NULL, anno TEXT, valutazione REAL NOT NULL, copia INTEGER NOT NULL, originale INTEGER NOT NULL, stile TEXT NOT NULL, note TEXT, preferito INTEGER NOT NULL, expanded INTEGER NOT NULL, uri_cover TEXT, formato TEXT, barcode TEXT)");

            // 2. Copy data from old table
            database.execSQL("INSERT INTO disco_table_new (id, autore, titolo, anno, valutazione, copia, originale, stile, note, preferito, expanded, uri_cover, formato, barcode) SELECT id, autore, titolo, anno, valutazione, copia, originale, stile, note, preferito, expanded, uri_cover, formato, barcode FROM disco_table");

            // 3. Drop old table
            database.execSQL("DROP TABLE disco_table");

            // 4. Rename new table
            database.execSQL("ALTER TABLE disco_table_new RENAME TO disco_table");

            // 5. Re-create the unique index
            database.execSQL("CREATE UNIQUE INDEX 'index_disco_table_autore_titolo_anno' ON 'disco_table' ('autore', 'titolo', 'anno', 'formato')");
        }
    };

    /**
     * Same rebuild as 4→5, used here to move uri_cover to images_uri. The SELECT reads uri_cover
     * and the INSERT writes it to images_uri, so the stored values carry over unchanged.
     */
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 1. Create new table with NOT NULL constraint
            database.execSQL("CREATE TABLE disco_table_new (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, autore TEXT NOT NULL, titolo TEXT NOT NULL, anno TEXT, valutazione REAL NOT NULL, copia INTEGER NOT NULL, originale INTEGER NOT NULL, stile TEXT NOT NULL, note TEXT, preferito INTEGER NOT NULL, expanded INTEGER NOT NULL, images_uri TEXT, formato TEXT, barcode TEXT)");

            // 2. Copy data from old table
            database.execSQL("INSERT INTO disco_table_new (id, autore, titolo, anno, valutazione, copia, originale, stile, note, preferito, expanded, images_uri, formato, barcode) SELECT id, autore, titolo, anno, valutazione, copia, originale, stile, note, preferito, expanded, uri_cover, formato, barcode FROM disco_table");

            // 3. Drop old table
            database.execSQL("DROP TABLE disco_table");

            // 4. Rename new table
            database.execSQL("ALTER TABLE disco_table_new RENAME TO disco_table");

            // 5. Re-create the unique index
            database.execSQL("CREATE UNIQUE INDEX 'index_disco_table_autore_titolo_anno' ON 'disco_table' ('autore', 'titolo', 'anno', 'formato')");
        }
    };

    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE 'disco_table' ADD COLUMN 'tracklist' TEXT");
            // This must run before the next statement blanks note, or the text is lost. For
            // example, a row with note 'A1 intro' ends with tracklist 'A1 intro' and note ''.
            database.execSQL("UPDATE disco_table SET tracklist = note");
            database.execSQL("UPDATE disco_table SET note = ''");
        }
    };

    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The DEFAULT is again required to add a NOT NULL column, so every existing row gets
            // wishlist 0.
            database.execSQL("ALTER TABLE 'disco_table' ADD COLUMN 'wishlist' INTEGER NOT NULL DEFAULT 0");
        }

    };

    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The column is nullable, so existing rows get NULL paese.
            database.execSQL("ALTER TABLE 'disco_table' ADD COLUMN 'paese' TEXT");
        }
    };

}
