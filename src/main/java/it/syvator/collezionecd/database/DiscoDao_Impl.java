/*
 * Implements DiscoDao over a RoomDatabase. Writes go through three entity adapters and two shared
 * statements without placeholders, and each runs in its own transaction. Reads acquire pooled
 * queries, run them through DBUtil and map cursor rows onto Disco objects, single text columns or
 * counts. Blocking reads run on the caller's thread and release their query in a finally block.
 * LiveData reads register a Callable with the invalidation tracker for disco_table, which reruns
 * it after the table changes, and keep their bound query until that Callable is finalized.
 */
package it.syvator.collezionecd.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import converters.StringListConverter;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DiscoDao_Impl implements DiscoDao {
  /**
   * Database that every adapter, shared statement and query of this DAO runs against; its
   * transactions wrap each of the five writes.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose statement is acquired, bound, executed and released once per insertDisco
   * call.
   */
  private final DiscoInsertAdapter __insertionAdapterOfDisco;

  /**
   * Delete adapter; only the id of the Disco it is given reaches its statement.
   */
  private final DiscoDeleteAdapter __deletionAdapterOfDisco;

  /**
   * Update adapter; it binds every column plus the id used as the row key.
   */
  private final DiscoUpdateAdapter __updateAdapterOfDisco;

  /**
   * Shared statement with fixed SQL and no placeholders, so it is acquired and executed with no
   * bind step in between.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetExpandedFalse;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDischi;

  /**
   * Builds every adapter and shared statement against the same database, so all writes from this
   * DAO share that database's transactions.
   */
  public DiscoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDisco = new DiscoInsertAdapter(__db);
    this.__deletionAdapterOfDisco = new DiscoDeleteAdapter(__db);
    this.__updateAdapterOfDisco = new DiscoUpdateAdapter(__db);
    this.__preparedStmtOfSetExpandedFalse = new SetExpandedFalseStatement(__db);
    this.__preparedStmtOfDeleteAllDischi = new DeleteAllDischiStatement(__db);
  }

  /**
   * Inserts one Disco in its own transaction. If binding or executing throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the insert back; a constraint
   * conflict under the adapter's OR ABORT reaches the caller as that exception.
   */
  @Override
  public void insertDisco(final Disco disco) {
    // Runs before any database work, so a call it refuses leaves no transaction or statement to
    // undo.
    __db.assertNotSuspendingTransaction();
    // Here the transaction opens before the statement is acquired; the two shared-statement
    // methods below use the opposite order.
    __db.beginTransaction();
    try {
      // The inner try hands the statement back through release even when binding or
      // executing throws, so the statement is returned before the transaction ends.
      final SupportSQLiteStatement _stmt = __insertionAdapterOfDisco.acquire();
      try {
        __insertionAdapterOfDisco.bind(_stmt, disco);
        _stmt.executeInsert();
      } finally {
        __insertionAdapterOfDisco.release(_stmt);
      }
      // Reached only after the statement ran and was released; endTransaction commits only when
      // this line was reached, and rolls back otherwise.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id equals disco.getId(). A Disco whose id matches no row is a no-op, not
   * an error, and the affected-row count is dropped.
   */
  @Override
  public void deleteDisco(final Disco disco) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final SupportSQLiteStatement _stmt = __deletionAdapterOfDisco.acquire();
      try {
        __deletionAdapterOfDisco.bind(_stmt, disco);
        // executeUpdateDelete returns how many rows were removed; that number is not passed back
        // to the caller.
        _stmt.executeUpdateDelete();
      } finally {
        __deletionAdapterOfDisco.release(_stmt);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites every column of the row matched by the Disco's id with the entity's current values,
   * in one transaction. The count of changed rows is not returned, so an id matching no row goes
   * unnoticed.
   */
  @Override
  public void updateDisco(final Disco disco) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final SupportSQLiteStatement _stmt = __updateAdapterOfDisco.acquire();
      try {
        __updateAdapterOfDisco.bind(_stmt, disco);
        _stmt.executeUpdateDelete();
      } finally {
        __updateAdapterOfDisco.release(_stmt);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Clears expanded on every row with one statement and no arguments. The statement is acquired
   * before the transaction and released after endTransaction in the same finally, so it is held
   * for the whole transaction and returned whether the update succeeds or throws.
   */
  @Override
  public void setExpandedFalse() {
    __db.assertNotSuspendingTransaction();
    // Acquired before beginTransaction: if acquiring throws, no transaction has been opened, so
    // nothing needs ending.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetExpandedFalse.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetExpandedFalse.release(_stmt);
    }
  }

  /**
   * Empties disco_table in one transaction, with the same acquire, execute, release order as
   * setExpandedFalse; an already empty table simply deletes zero rows.
   */
  @Override
  public void deleteAllDischi() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDischi.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDischi.release(_stmt);
    }
  }

  /**
   * Returns every row on the calling thread, rows with wishlist set included, sorted by autore,
   * then anno, then titolo. An empty table gives an empty list, never null.
   */
  @Override
  public List<Disco> getAllDischiList() {
    final String _sql = "SELECT * FROM disco_table ORDER BY autore, anno, titolo";
    // Acquires a pooled query with zero arguments; it must be released exactly once, which the
    // finally block does after the cursor is closed.
    final p_2 _statement = p_2.d(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = b_2.R(__db, _statement);
    try {
      // Column indexes are looked up once, before the loop, and l throws if a named column is
      // absent from the result, so a renamed column fails here instead of filling the wrong field.
      final int _cursorIndexOfId = a_2.l(_cursor, "id");
      final int _cursorIndexOfAutore = a_2.l(_cursor, "autore");
      final int _cursorIndexOfTitolo = a_2.l(_cursor, "titolo");
      final int _cursorIndexOfAnno = a_2.l(_cursor, "anno");
      final int _cursorIndexOfValutazione = a_2.l(_cursor, "valutazione");
      final int _cursorIndexOfCopia = a_2.l(_cursor, "copia");
      final int _cursorIndexOfOriginale = a_2.l(_cursor, "originale");
      final int _cursorIndexOfStile = a_2.l(_cursor, "stile");
      final int _cursorIndexOfTracklist = a_2.l(_cursor, "tracklist");
      final int _cursorIndexOfNote = a_2.l(_cursor, "note");
      final int _cursorIndexOfPreferito = a_2.l(_cursor, "preferito");
      final int _cursorIndexOfExpanded = a_2.l(_cursor, "expanded");
      final int _cursorIndexOfImagesUri = a_2.l(_cursor, "images_uri");
      final int _cursorIndexOfFormato = a_2.l(_cursor, "formato");
      final int _cursorIndexOfBarcode = a_2.l(_cursor, "barcode");
      final int _cursorIndexOfWishlist = a_2.l(_cursor, "wishlist");
      final int _cursorIndexOfPaese = a_2.l(_cursor, "paese");
      // Capacity is set to the row count, so the list does not regrow while it is filled.
      final List<Disco> _result = new ArrayList<Disco>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Disco _item;
        final String _tmpAutore;
        // Text columns map SQL NULL to a Java null; the rating and the flag columns are read
        // without an isNull check.
        if (_cursor.isNull(_cursorIndexOfAutore)) {
          _tmpAutore = null;
        } else {
          _tmpAutore = _cursor.getString(_cursorIndexOfAutore);
        }
        final String _tmpTitolo;
        if (_cursor.isNull(_cursorIndexOfTitolo)) {
          _tmpTitolo = null;
        } else {
          _tmpTitolo = _cursor.getString(_cursorIndexOfTitolo);
        }
        final String _tmpAnno;
        if (_cursor.isNull(_cursorIndexOfAnno)) {
          _tmpAnno = null;
        } else {
          _tmpAnno = _cursor.getString(_cursorIndexOfAnno);
        }
        final float _tmpValutazione;
        // The rating is read as a float, while both adapters bind it as a double.
        _tmpValutazione = _cursor.getFloat(_cursorIndexOfValutazione);
        final boolean _tmpCopia;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCopia);
        // Flags are stored as integers: 0 reads as false and any other value, 1 or 2 alike, reads
        // as true.
        _tmpCopia = _tmp != 0;
        final boolean _tmpOriginale;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOriginale);
        _tmpOriginale = _tmp_1 != 0;
        final String _tmpStile;
        if (_cursor.isNull(_cursorIndexOfStile)) {
          _tmpStile = null;
        } else {
          _tmpStile = _cursor.getString(_cursorIndexOfStile);
        }
        final String _tmpTracklist;
        if (_cursor.isNull(_cursorIndexOfTracklist)) {
          _tmpTracklist = null;
        } else {
          _tmpTracklist = _cursor.getString(_cursorIndexOfTracklist);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final boolean _tmpPreferito;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPreferito);
        _tmpPreferito = _tmp_2 != 0;
        final List<String> _tmpImagesUri;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfImagesUri)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfImagesUri);
        }
        // A NULL images_uri column hands null to the converter; whatever it returns goes to the
        // constructor unchanged.
        _tmpImagesUri = StringListConverter.stringToList(_tmp_3);
        final String _tmpFormato;
        if (_cursor.isNull(_cursorIndexOfFormato)) {
          _tmpFormato = null;
        } else {
          _tmpFormato = _cursor.getString(_cursorIndexOfFormato);
        }
        final String _tmpBarcode;
        if (_cursor.isNull(_cursorIndexOfBarcode)) {
          _tmpBarcode = null;
        } else {
          _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
        }
        final boolean _tmpWishlist;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfWishlist);
        _tmpWishlist = _tmp_4 != 0;
        final String _tmpPaese;
        if (_cursor.isNull(_cursorIndexOfPaese)) {
          _tmpPaese = null;
        } else {
          _tmpPaese = _cursor.getString(_cursorIndexOfPaese);
        }
        // Arguments follow the constructor's order, not the column order: formato and barcode come
        // before the image list and preferito after it. id and expanded are not among the fifteen
        // values and are set afterwards from the same row.
        _item = new Disco(_tmpAutore,_tmpTitolo,_tmpAnno,_tmpValutazione,_tmpCopia,_tmpOriginale,_tmpStile,_tmpTracklist,_tmpNote,_tmpFormato,_tmpBarcode,_tmpImagesUri,_tmpPreferito,_tmpWishlist,_tmpPaese);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpExpanded;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfExpanded);
        _tmpExpanded = _tmp_5 != 0;
        // expanded comes from the stored row, so after setExpandedFalse every item read here has
        // it false.
        _item.setExpanded(_tmpExpanded);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before returning the query to the pool, on success and on exception
      // alike.
      _cursor.close();
      _statement.f();
    }
  }

  /**
   * Observes the result of a query the caller builds and binds. Rows go through the converter
   * below, which tolerates absent columns, so the caller's SQL may select only some of them.
   * Nothing here releases the query: it belongs to the caller and is reused on every rerun.
   */
  @Override
  public LiveData<List<Disco>> getDischi(final SupportSQLiteQuery query) {
    // Only disco_table is watched, so a caller query that also reads another table is not rerun
    // when only that other table changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"disco_table"}, new Callable<List<Disco>>() {
      @Override
      public List<Disco> call() throws Exception {
        final Cursor _cursor = b_2.R(__db, query);
        try {
          final List<Disco> _result = new ArrayList<Disco>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Disco _item;
            _item = __entityCursorConverter_itSyvatorCollezionecdDatabaseDisco(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the query object stays usable for the next rerun.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Observes rows with preferito equal to 1, rows with wishlist set included, sorted like
   * getAllDischiList.
   */
  @Override
  public LiveData<List<Disco>> getDischiPreferiti() {
    final String _sql = "SELECT * FROM disco_table WHERE preferito=1 ORDER BY autore, anno, titolo";
    // The query is acquired once, here, and reused by every rerun of the callable. Releasing it in
    // the finally block would hand it back to the pool while later reruns still use it, so it is
    // returned only in finalize.
    final p_2 _statement = p_2.d(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"disco_table"}, new Callable<List<Disco>>() {
      @Override
      public List<Disco> call() throws Exception {
        // Each rerun opens a fresh cursor from the same query and closes it before returning, so
        // no cursor outlives one evaluation.
        final Cursor _cursor = b_2.R(__db, _statement);
        try {
          final int _cursorIndexOfId = a_2.l(_cursor, "id");
          final int _cursorIndexOfAutore = a_2.l(_cursor, "autore");
          final int _cursorIndexOfTitolo = a_2.l(_cursor, "titolo");
          final int _cursorIndexOfAnno = a_2.l(_cursor, "anno");
          final int _cursorIndexOfValutazione = a_2.l(_cursor, "valutazione");
          final int _cursorIndexOfCopia = a_2.l(_cursor, "copia");
          final int _cursorIndexOfOriginale = a_2.l(_cursor, "originale");
          final int _cursorIndexOfStile = a_2.l(_cursor, "stile");
          final int _cursorIndexOfTracklist = a_2.l(_cursor, "tracklist");
          final int _cursorIndexOfNote = a_2.l(_cursor, "note");
          final int _cursorIndexOfPreferito = a_2.l(_cursor, "preferito");
          final int _cursorIndexOfExpanded = a_2.l(_cursor, "expanded");
          final int _cursorIndexOfImagesUri = a_2.l(_cursor, "images_uri");
          final int _cursorIndexOfFormato = a_2.l(_cursor, "formato");
          final int _cursorIndexOfBarcode = a_2.l(_cursor, "barcode");
          final int _cursorIndexOfWishlist = a_2.l(_cursor, "wishlist");
          final int _cursorIndexOfPaese = a_2.l(_cursor, "paese");
          final List<Disco> _result = new ArrayList<Disco>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Disco _item;
            final String _tmpAutore;
            if (_cursor.isNull(_cursorIndexOfAutore)) {
              _tmpAutore = null;
            } else {
              _tmpAutore = _cursor.getString(_cursorIndexOfAutore);
            }
            final String _tmpTitolo;
            if (_cursor.isNull(_cursorIndexOfTitolo)) {
              _tmpTitolo = null;
            } else {
              _tmpTitolo = _cursor.getString(_cursorIndexOfTitolo);
            }
            final String _tmpAnno;
            if (_cursor.isNull(_cursorIndexOfAnno)) {
              _tmpAnno = null;
            } else {
              _tmpAnno = _cursor.getString(_cursorIndexOfAnno);
            }
            final float _tmpValutazione;
            _tmpValutazione = _cursor.getFloat(_cursorIndexOfValutazione);
            final boolean _tmpCopia;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCopia);
            _tmpCopia = _tmp != 0;
            final boolean _tmpOriginale;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOriginale);
            _tmpOriginale = _tmp_1 != 0;
            final String _tmpStile;
            if (_cursor.isNull(_cursorIndexOfStile)) {
              _tmpStile = null;
            } else {
              _tmpStile = _cursor.getString(_cursorIndexOfStile);
            }
            final String _tmpTracklist;
            if (_cursor.isNull(_cursorIndexOfTracklist)) {
              _tmpTracklist = null;
            } else {
              _tmpTracklist = _cursor.getString(_cursorIndexOfTracklist);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final boolean _tmpPreferito;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPreferito);
            _tmpPreferito = _tmp_2 != 0;
            final List<String> _tmpImagesUri;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfImagesUri)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfImagesUri);
            }
            _tmpImagesUri = StringListConverter.stringToList(_tmp_3);
            final String _tmpFormato;
            if (_cursor.isNull(_cursorIndexOfFormato)) {
              _tmpFormato = null;
            } else {
              _tmpFormato = _cursor.getString(_cursorIndexOfFormato);
            }
            final String _tmpBarcode;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            final boolean _tmpWishlist;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfWishlist);
            _tmpWishlist = _tmp_4 != 0;
            final String _tmpPaese;
            if (_cursor.isNull(_cursorIndexOfPaese)) {
              _tmpPaese = null;
            } else {
              _tmpPaese = _cursor.getString(_cursorIndexOfPaese);
            }
            _item = new Disco(_tmpAutore,_tmpTitolo,_tmpAnno,_tmpValutazione,_tmpCopia,_tmpOriginale,_tmpStile,_tmpTracklist,_tmpNote,_tmpFormato,_tmpBarcode,_tmpImagesUri,_tmpPreferito,_tmpWishlist,_tmpPaese);
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            final boolean _tmpExpanded;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfExpanded);
            _tmpExpanded = _tmp_5 != 0;
            _item.setExpanded(_tmpExpanded);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only when the runtime finalizes this callable, some time after
      // nothing references it any more; until then the query stays out of the pool.
      @Override
      public void finalize() {
        _statement.f();
      }
    });
  }

  /**
   * Observes the rows of one autore with wishlist 0, sorted by titolo then anno. The argument is
   * bound once, at call time, so every rerun filters by that same autore; another author needs
   * another call and another LiveData.
   */
  @Override
  public LiveData<List<Disco>> getDischiByAutore(final String autore) {
    final String _sql = "SELECT * FROM disco_table WHERE autore=? AND wishlist=0 ORDER BY titolo, anno";
    final p_2 _statement = p_2.d(_sql, 1);
    // Placeholders are numbered from 1, in the order they appear in the SQL.
    int _argIndex = 1;
    // A null autore binds NULL, and autore=NULL is never true in SQL, so the list is empty instead
    // of listing rows whose autore is NULL.
    if (autore == null) {
      _statement.w0(_argIndex);
    } else {
      _statement.E(_argIndex, autore);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"disco_table"}, new Callable<List<Disco>>() {
      @Override
      public List<Disco> call() throws Exception {
        // Every rerun executes the same bound argument held in _statement.
        final Cursor _cursor = b_2.R(__db, _statement);
        try {
          final int _cursorIndexOfId = a_2.l(_cursor, "id");
          final int _cursorIndexOfAutore = a_2.l(_cursor, "autore");
          final int _cursorIndexOfTitolo = a_2.l(_cursor, "titolo");
          final int _cursorIndexOfAnno = a_2.l(_cursor, "anno");
          final int _cursorIndexOfValutazione = a_2.l(_cursor, "valutazione");
          final int _cursorIndexOfCopia = a_2.l(_cursor, "copia");
          final int _cursorIndexOfOriginale = a_2.l(_cursor, "originale");
          final int _cursorIndexOfStile = a_2.l(_cursor, "stile");
          final int _cursorIndexOfTracklist = a_2.l(_cursor, "tracklist");
          final int _cursorIndexOfNote = a_2.l(_cursor, "note");
          final int _cursorIndexOfPreferito = a_2.l(_cursor, "preferito");
          final int _cursorIndexOfExpanded = a_2.l(_cursor, "expanded");
          final int _cursorIndexOfImagesUri = a_2.l(_cursor, "images_uri");
          final int _cursorIndexOfFormato = a_2.l(_cursor, "formato");
          final int _cursorIndexOfBarcode = a_2.l(_cursor, "barcode");
          final int _cursorIndexOfWishlist = a_2.l(_cursor, "wishlist");
          final int _cursorIndexOfPaese = a_2.l(_cursor, "paese");
          final List<Disco> _result = new ArrayList<Disco>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Disco _item;
            final String _tmpAutore;
            if (_cursor.isNull(_cursorIndexOfAutore)) {
              _tmpAutore = null;
            } else {
              _tmpAutore = _cursor.getString(_cursorIndexOfAutore);
            }
            final String _tmpTitolo;
            if (_cursor.isNull(_cursorIndexOfTitolo)) {
              _tmpTitolo = null;
            } else {
              _tmpTitolo = _cursor.getString(_cursorIndexOfTitolo);
            }
            final String _tmpAnno;
            if (_cursor.isNull(_cursorIndexOfAnno)) {
              _tmpAnno = null;
            } else {
              _tmpAnno = _cursor.getString(_cursorIndexOfAnno);
            }
            final float _tmpValutazione;
            _tmpValutazione = _cursor.getFloat(_cursorIndexOfValutazione);
            final boolean _tmpCopia;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCopia);
            _tmpCopia = _tmp != 0;
            final boolean _tmpOriginale;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOriginale);
            _tmpOriginale = _tmp_1 != 0;
            final String _tmpStile;
            if (_cursor.isNull(_cursorIndexOfStile)) {
              _tmpStile = null;
            } else {
              _tmpStile = _cursor.getString(_cursorIndexOfStile);
            }
            final String _tmpTracklist;
            if (_cursor.isNull(_cursorIndexOfTracklist)) {
              _tmpTracklist = null;
            } else {
              _tmpTracklist = _cursor.getString(_cursorIndexOfTracklist);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final boolean _tmpPreferito;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPreferito);
            _tmpPreferito = _tmp_2 != 0;
            final List<String> _tmpImagesUri;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfImagesUri)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfImagesUri);
            }
            _tmpImagesUri = StringListConverter.stringToList(_tmp_3);
            final String _tmpFormato;
            if (_cursor.isNull(_cursorIndexOfFormato)) {
              _tmpFormato = null;
            } else {
              _tmpFormato = _cursor.getString(_cursorIndexOfFormato);
            }
            final String _tmpBarcode;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            final boolean _tmpWishlist;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfWishlist);
            _tmpWishlist = _tmp_4 != 0;
            final String _tmpPaese;
            if (_cursor.isNull(_cursorIndexOfPaese)) {
              _tmpPaese = null;
            } else {
              _tmpPaese = _cursor.getString(_cursorIndexOfPaese);
            }
            _item = new Disco(_tmpAutore,_tmpTitolo,_tmpAnno,_tmpValutazione,_tmpCopia,_tmpOriginale,_tmpStile,_tmpTracklist,_tmpNote,_tmpFormato,_tmpBarcode,_tmpImagesUri,_tmpPreferito,_tmpWishlist,_tmpPaese);
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            final boolean _tmpExpanded;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfExpanded);
            _tmpExpanded = _tmp_5 != 0;
            _item.setExpanded(_tmpExpanded);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.f();
      }
    });
  }

  /**
   * Same as getDischiByAutore with a second filter on stile; both values are bound before the
   * LiveData is created, at indexes 1 and 2, matching the order of the placeholders.
   */
  @Override
  public LiveData<List<Disco>> getDischiByAutoreAndStile(final String autore, final String stile) {
    final String _sql = "SELECT * FROM disco_table WHERE autore=? AND stile=? AND wishlist=0 ORDER BY titolo, anno";
    final p_2 _statement = p_2.d(_sql, 2);
    int _argIndex = 1;
    if (autore == null) {
      _statement.w0(_argIndex);
    } else {
      _statement.E(_argIndex, autore);
    }
    // If either argument is null its comparison never holds, so the observed list stays empty.
    _argIndex = 2;
    if (stile == null) {
      _statement.w0(_argIndex);
    } else {
      _statement.E(_argIndex, stile);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"disco_table"}, new Callable<List<Disco>>() {
      @Override
      public List<Disco> call() throws Exception {
        final Cursor _cursor = b_2.R(__db, _statement);
        try {
          final int _cursorIndexOfId = a_2.l(_cursor, "id");
          final int _cursorIndexOfAutore = a_2.l(_cursor, "autore");
          final int _cursorIndexOfTitolo = a_2.l(_cursor, "titolo");
          final int _cursorIndexOfAnno = a_2.l(_cursor, "anno");
          final int _cursorIndexOfValutazione = a_2.l(_cursor, "valutazione");
          final int _cursorIndexOfCopia = a_2.l(_cursor, "copia");
          final int _cursorIndexOfOriginale = a_2.l(_cursor, "originale");
          final int _cursorIndexOfStile = a_2.l(_cursor, "stile");
          final int _cursorIndexOfTracklist = a_2.l(_cursor, "tracklist");
          final int _cursorIndexOfNote = a_2.l(_cursor, "note");
          final int _cursorIndexOfPreferito = a_2.l(_cursor, "preferito");
          final int _cursorIndexOfExpanded = a_2.l(_cursor, "expanded");
          final int _cursorIndexOfImagesUri = a_2.l(_cursor, "images_uri");
          final int _cursorIndexOfFormato = a_2.l(_cursor, "formato");
          final int _cursorIndexOfBarcode = a_2.l(_cursor, "barcode");
          final int _cursorIndexOfWishlist = a_2.l(_cursor, "wishlist");
          final int _cursorIndexOfPaese = a_2.l(_cursor, "paese");
          final List<Disco> _result = new ArrayList<Disco>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Disco _item;
            final String _tmpAutore;
            if (_cursor.isNull(_cursorIndexOfAutore)) {
              _tmpAutore = null;
            } else {
              _tmpAutore = _cursor.getString(_cursorIndexOfAutore);
            }
            final String _tmpTitolo;
            if (_cursor.isNull(_cursorIndexOfTitolo)) {
              _tmpTitolo = null;
            } else {
              _tmpTitolo = _cursor.getString(_cursorIndexOfTitolo);
            }
            final String _tmpAnno;
            if (_cursor.isNull(_cursorIndexOfAnno)) {
              _tmpAnno = null;
            } else {
              _tmpAnno = _cursor.getString(_cursorIndexOfAnno);
            }
            final float _tmpValutazione;
            _tmpValutazione = _cursor.getFloat(_cursorIndexOfValutazione);
            final boolean _tmpCopia;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCopia);
            _tmpCopia = _tmp != 0;
            final boolean _tmpOriginale;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOriginale);
            _tmpOriginale = _tmp_1 != 0;
            final String _tmpStile;
            if (_cursor.isNull(_cursorIndexOfStile)) {
              _tmpStile = null;
            } else {
              _tmpStile = _cursor.getString(_cursorIndexOfStile);
            }
            final String _tmpTracklist;
            if (_cursor.isNull(_cursorIndexOfTracklist)) {
              _tmpTracklist = null;
            } else {
              _tmpTracklist = _cursor.getString(_cursorIndexOfTracklist);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final boolean _tmpPreferito;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPreferito);
            _tmpPreferito = _tmp_2 != 0;
            final List<String> _tmpImagesUri;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfImagesUri)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfImagesUri);
            }
            _tmpImagesUri = StringListConverter.stringToList(_tmp_3);
            final String _tmpFormato;
            if (_cursor.isNull(_cursorIndexOfFormato)) {
              _tmpFormato = null;
            } else {
              _tmpFormato = _cursor.getString(_cursorIndexOfFormato);
            }
            final String _tmpBarcode;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            final boolean _tmpWishlist;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfWishlist);
            _tmpWishlist = _tmp_4 != 0;
            final String _tmpPaese;
            if (_cursor.isNull(_cursorIndexOfPaese)) {
              _tmpPaese = null;
            } else {
              _tmpPaese = _cursor.getString(_cursorIndexOfPaese);
            }
            _item = new Disco(_tmpAutore,_tmpTitolo,_tmpAnno,_tmpValutazione,_tmpCopia,_tmpOriginale,_tmpStile,_tmpTracklist,_tmpNote,_tmpFormato,_tmpBarcode,_tmpImagesUri,_tmpPreferito,_tmpWishlist,_tmpPaese);
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            final boolean _tmpExpanded;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfExpanded);
            _tmpExpanded = _tmp_5 != 0;
            _item.setExpanded(_tmpExpanded);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.f();
      }
    });
  }

  /**
   * Reads on the calling thread the distinct stile values of one autore, rows with wishlist set
   * included, sorted by stile. Rows with a NULL stile collapse into one null entry, which SQLite
   * sorts before any text.
   */
  @Override
  public List<String> getStiliByAutore(final String autore) {
    final String _sql = "SELECT DISTINCT stile FROM disco_table WHERE autore=? ORDER BY stile";
    final p_2 _statement = p_2.d(_sql, 1);
    int _argIndex = 1;
    if (autore == null) {
      _statement.w0(_argIndex);
    } else {
      _statement.E(_argIndex, autore);
    }
    // Only the blocking reads make this check; the LiveData reads run their callable when the
    // LiveData refreshes, not inside the call that creates it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = b_2.R(__db, _statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // The result has a single column, so it is read at index 0 with no name lookup.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.f();
    }
  }

  /**
   * Observes the distinct authors having at least one row with wishlist 0 in the given stile; a
   * null stile yields an empty list, for the same reason as a null autore.
   */
  @Override
  public LiveData<List<String>> getAutoriByStile(final String stile) {
    final String _sql = "SELECT DISTINCT autore FROM disco_table WHERE stile=? AND wishlist=0 ORDER BY autore";
    final p_2 _statement = p_2.d(_sql, 1);
    int _argIndex = 1;
    if (stile == null) {
      _statement.w0(_argIndex);
    } else {
      _statement.E(_argIndex, stile);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"disco_table"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = b_2.R(__db, _statement);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.f();
      }
    });
  }

  /**
   * Observes distinct authors over rows with wishlist 0 only. getAllAutoriList reads the same
   * column without that filter, so an author whose rows all have wishlist set appears there but
   * not here.
   */
  @Override
  public LiveData<List<String>> getAllAutori() {
    final String _sql = "SELECT DISTINCT autore FROM disco_table WHERE wishlist=0 ORDER BY autore";
    final p_2 _statement = p_2.d(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"disco_table"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = b_2.R(__db, _statement);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.f();
      }
    });
  }

  /**
   * Blocking counterpart of getAllAutori that includes rows with wishlist set; rows with a NULL
   * autore give one null entry.
   */
  @Override
  public List<String> getAllAutoriList() {
    final String _sql = "SELECT DISTINCT autore FROM disco_table ORDER BY autore";
    final p_2 _statement = p_2.d(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = b_2.R(__db, _statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.f();
    }
  }

  /**
   * Observes distinct stile values over rows with wishlist 0; a stile used only by rows with
   * wishlist set is absent here but present in getAllStiliList.
   */
  @Override
  public LiveData<List<String>> getAllStili() {
    final String _sql = "SELECT DISTINCT stile FROM disco_table WHERE wishlist=0 ORDER BY stile";
    final p_2 _statement = p_2.d(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"disco_table"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = b_2.R(__db, _statement);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.f();
      }
    });
  }

  /**
   * Blocking read of every distinct stile, rows with wishlist set included, with a null entry
   * first when some row has a NULL stile.
   */
  @Override
  public List<String> getAllStiliList() {
    final String _sql = "SELECT DISTINCT stile FROM disco_table ORDER BY stile";
    final p_2 _statement = p_2.d(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = b_2.R(__db, _statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.f();
    }
  }

  /**
   * Looks up one Disco by four text fields on the calling thread and returns null when none
   * matches. The SQL has neither ORDER BY nor LIMIT, so when several rows match, the one mapped is
   * whichever SQLite yields first.
   */
  @Override
  public Disco getDiscoByAutoreTitoloAnnoFormato(final String autore, final String titolo,
      final String anno, final String formato) {
    final String _sql = "SELECT * FROM disco_table WHERE autore=? AND titolo=? AND anno=? AND formato=?";
    final p_2 _statement = p_2.d(_sql, 4);
    // Four placeholders bound in SQL order: autore 1, titolo 2, anno 3, formato 4. A null in any
    // of them binds NULL, whose comparison never holds, so the method then returns null.
    int _argIndex = 1;
    if (autore == null) {
      _statement.w0(_argIndex);
    } else {
      _statement.E(_argIndex, autore);
    }
    _argIndex = 2;
    if (titolo == null) {
      _statement.w0(_argIndex);
    } else {
      _statement.E(_argIndex, titolo);
    }
    _argIndex = 3;
    if (anno == null) {
      _statement.w0(_argIndex);
    } else {
      _statement.E(_argIndex, anno);
    }
    _argIndex = 4;
    if (formato == null) {
      _statement.w0(_argIndex);
    } else {
      _statement.E(_argIndex, formato);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = b_2.R(__db, _statement);
    try {
      final int _cursorIndexOfId = a_2.l(_cursor, "id");
      final int _cursorIndexOfAutore = a_2.l(_cursor, "autore");
      final int _cursorIndexOfTitolo = a_2.l(_cursor, "titolo");
      final int _cursorIndexOfAnno = a_2.l(_cursor, "anno");
      final int _cursorIndexOfValutazione = a_2.l(_cursor, "valutazione");
      final int _cursorIndexOfCopia = a_2.l(_cursor, "copia");
      final int _cursorIndexOfOriginale = a_2.l(_cursor, "originale");
      final int _cursorIndexOfStile = a_2.l(_cursor, "stile");
      final int _cursorIndexOfTracklist = a_2.l(_cursor, "tracklist");
      final int _cursorIndexOfNote = a_2.l(_cursor, "note");
      final int _cursorIndexOfPreferito = a_2.l(_cursor, "preferito");
      final int _cursorIndexOfExpanded = a_2.l(_cursor, "expanded");
      final int _cursorIndexOfImagesUri = a_2.l(_cursor, "images_uri");
      final int _cursorIndexOfFormato = a_2.l(_cursor, "formato");
      final int _cursorIndexOfBarcode = a_2.l(_cursor, "barcode");
      final int _cursorIndexOfWishlist = a_2.l(_cursor, "wishlist");
      final int _cursorIndexOfPaese = a_2.l(_cursor, "paese");
      final Disco _result;
      // Only the first row is mapped; any further matching rows are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpAutore;
        if (_cursor.isNull(_cursorIndexOfAutore)) {
          _tmpAutore = null;
        } else {
          _tmpAutore = _cursor.getString(_cursorIndexOfAutore);
        }
        final String _tmpTitolo;
        if (_cursor.isNull(_cursorIndexOfTitolo)) {
          _tmpTitolo = null;
        } else {
          _tmpTitolo = _cursor.getString(_cursorIndexOfTitolo);
        }
        final String _tmpAnno;
        if (_cursor.isNull(_cursorIndexOfAnno)) {
          _tmpAnno = null;
        } else {
          _tmpAnno = _cursor.getString(_cursorIndexOfAnno);
        }
        final float _tmpValutazione;
        _tmpValutazione = _cursor.getFloat(_cursorIndexOfValutazione);
        final boolean _tmpCopia;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCopia);
        _tmpCopia = _tmp != 0;
        final boolean _tmpOriginale;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOriginale);
        _tmpOriginale = _tmp_1 != 0;
        final String _tmpStile;
        if (_cursor.isNull(_cursorIndexOfStile)) {
          _tmpStile = null;
        } else {
          _tmpStile = _cursor.getString(_cursorIndexOfStile);
        }
        final String _tmpTracklist;
        if (_cursor.isNull(_cursorIndexOfTracklist)) {
          _tmpTracklist = null;
        } else {
          _tmpTracklist = _cursor.getString(_cursorIndexOfTracklist);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final boolean _tmpPreferito;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPreferito);
        _tmpPreferito = _tmp_2 != 0;
        final List<String> _tmpImagesUri;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfImagesUri)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfImagesUri);
        }
        _tmpImagesUri = StringListConverter.stringToList(_tmp_3);
        final String _tmpFormato;
        if (_cursor.isNull(_cursorIndexOfFormato)) {
          _tmpFormato = null;
        } else {
          _tmpFormato = _cursor.getString(_cursorIndexOfFormato);
        }
        final String _tmpBarcode;
        if (_cursor.isNull(_cursorIndexOfBarcode)) {
          _tmpBarcode = null;
        } else {
          _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
        }
        final boolean _tmpWishlist;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfWishlist);
        _tmpWishlist = _tmp_4 != 0;
        final String _tmpPaese;
        if (_cursor.isNull(_cursorIndexOfPaese)) {
          _tmpPaese = null;
        } else {
          _tmpPaese = _cursor.getString(_cursorIndexOfPaese);
        }
        _result = new Disco(_tmpAutore,_tmpTitolo,_tmpAnno,_tmpValutazione,_tmpCopia,_tmpOriginale,_tmpStile,_tmpTracklist,_tmpNote,_tmpFormato,_tmpBarcode,_tmpImagesUri,_tmpPreferito,_tmpWishlist,_tmpPaese);
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final boolean _tmpExpanded;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfExpanded);
        _tmpExpanded = _tmp_5 != 0;
        _result.setExpanded(_tmpExpanded);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.f();
    }
  }

  /**
   * Counts the rows with the given barcode whose wishlist flag matches the argument. For barcode
   * "123" and wishlist true the query binds "123" at 1 and 1 at 2; with wishlist false it binds 0
   * and counts rows with wishlist 0.
   */
  @Override
  public int getDischiSizeByBarcodeAndWishlist(final String barcode, final boolean wishlist) {
    final String _sql = "SELECT COUNT(id) FROM disco_table WHERE barcode=? AND wishlist=?";
    final p_2 _statement = p_2.d(_sql, 2);
    int _argIndex = 1;
    // A null barcode binds NULL, which barcode=? never matches, so the count is 0.
    if (barcode == null) {
      _statement.w0(_argIndex);
    } else {
      _statement.E(_argIndex, barcode);
    }
    _argIndex = 2;
    final int _tmp;
    // The boolean becomes 1 or 0, the same encoding the adapters use when they store flags.
    _tmp = wishlist ? 1 : 0;
    _statement.X(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = b_2.R(__db, _statement);
    try {
      final int _result;
      // A COUNT without GROUP BY yields exactly one row, so the fallback 0 covers only an empty
      // cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.f();
    }
  }

  /**
   * Counts every row on the calling thread, rows with wishlist set included; COUNT(id) counts only
   * rows whose id is not NULL.
   */
  @Override
  public int dischiSize() {
    final String _sql = "SELECT COUNT(id) FROM disco_table";
    final p_2 _statement = p_2.d(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = b_2.R(__db, _statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.f();
    }
  }

  /**
   * Counts the rows of one stile with wishlist 0; a null stile gives 0, because stile=NULL never
   * holds.
   */
  @Override
  public int dischiSizeByStile(final String stile) {
    final String _sql = "SELECT COUNT(id) FROM disco_table WHERE stile=? AND wishlist=0";
    final p_2 _statement = p_2.d(_sql, 1);
    int _argIndex = 1;
    if (stile == null) {
      _statement.w0(_argIndex);
    } else {
      _statement.E(_argIndex, stile);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = b_2.R(__db, _statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.f();
    }
  }

  /**
   * Empty: StringListConverter is only reached through its static methods here, so no converter
   * instance has to be supplied.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps the cursor's current row onto a Disco when the column set is decided by the caller's SQL.
   * Each index comes from k, which gives -1 for an absent column, and an absent column keeps a
   * default: null for text and for the image list, 0.0f for the rating, false for the flags. setId
   * and setExpanded are skipped entirely when their columns are absent.
   */
  private Disco __entityCursorConverter_itSyvatorCollezionecdDatabaseDisco(
      final Cursor cursor) {
    final int oldColumnIndex0 = a_2.k(cursor, "id");
    final int oldColumnIndex1 = a_2.k(cursor, "autore");
    final int oldColumnIndex2 = a_2.k(cursor, "titolo");
    final int oldColumnIndex3 = a_2.k(cursor, "anno");
    final int oldColumnIndex4 = a_2.k(cursor, "valutazione");
    final int oldColumnIndex5 = a_2.k(cursor, "copia");
    final int oldColumnIndex6 = a_2.k(cursor, "originale");
    final int oldColumnIndex7 = a_2.k(cursor, "stile");
    final int oldColumnIndex8 = a_2.k(cursor, "tracklist");
    final int oldColumnIndex9 = a_2.k(cursor, "note");
    final int oldColumnIndex10 = a_2.k(cursor, "preferito");
    final int oldColumnIndex11 = a_2.k(cursor, "expanded");
    final int oldColumnIndex12 = a_2.k(cursor, "images_uri");
    final int oldColumnIndex13 = a_2.k(cursor, "formato");
    final int oldColumnIndex14 = a_2.k(cursor, "barcode");
    final int oldColumnIndex15 = a_2.k(cursor, "wishlist");
    final int oldColumnIndex16 = a_2.k(cursor, "paese");
    String autore = null;
    // -1 is tested first, so isNull is never called with an absent column.
    if ((oldColumnIndex1 == -1)  || (cursor.isNull(oldColumnIndex1))) {
      autore = null;
    } else {
      autore = cursor.getString(oldColumnIndex1);
    }
    String titolo = null;
    if ((oldColumnIndex2 == -1)  || (cursor.isNull(oldColumnIndex2))) {
      titolo = null;
    } else {
      titolo = cursor.getString(oldColumnIndex2);
    }
    String anno = null;
    if ((oldColumnIndex3 == -1)  || (cursor.isNull(oldColumnIndex3))) {
      anno = null;
    } else {
      anno = cursor.getString(oldColumnIndex3);
    }
    // Numeric and flag fields start at their default and stay there when the column is absent,
    // hence the empty if branches.
    float valutazione = 0.0f;
    if (oldColumnIndex4 == -1) {
    } else {
      valutazione = cursor.getFloat(oldColumnIndex4);
    }
    boolean copia = false;
    if (oldColumnIndex5 == -1) {
    } else {
      final int _tmp;
      _tmp = cursor.getInt(oldColumnIndex5);
      copia = _tmp != 0;
    }
    boolean originale = false;
    if (oldColumnIndex6 == -1) {
    } else {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(oldColumnIndex6);
      originale = _tmp_1 != 0;
    }
    String stile = null;
    if ((oldColumnIndex7 == -1)  || (cursor.isNull(oldColumnIndex7))) {
      stile = null;
    } else {
      stile = cursor.getString(oldColumnIndex7);
    }
    String tracklist = null;
    if ((oldColumnIndex8 == -1)  || (cursor.isNull(oldColumnIndex8))) {
      tracklist = null;
    } else {
      tracklist = cursor.getString(oldColumnIndex8);
    }
    String note = null;
    if ((oldColumnIndex9 == -1)  || (cursor.isNull(oldColumnIndex9))) {
      note = null;
    } else {
      note = cursor.getString(oldColumnIndex9);
    }
    boolean preferito = false;
    if (oldColumnIndex10 == -1) {
    } else {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(oldColumnIndex10);
      preferito = _tmp_2 != 0;
    }
    List<String> imagesUri = null;
    // An absent images_uri column leaves imagesUri null without calling the converter, while a
    // present NULL column still goes through stringToList; the fixed-column reads always call it.
    if (oldColumnIndex12 != -1) {
      final String _tmp_3;
      if (cursor.isNull(oldColumnIndex12)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(oldColumnIndex12);
      }
      imagesUri = StringListConverter.stringToList(_tmp_3);
    }
    String formato = null;
    if ((oldColumnIndex13 == -1)  || (cursor.isNull(oldColumnIndex13))) {
      formato = null;
    } else {
      formato = cursor.getString(oldColumnIndex13);
    }
    String barcode = null;
    if ((oldColumnIndex14 == -1)  || (cursor.isNull(oldColumnIndex14))) {
      barcode = null;
    } else {
      barcode = cursor.getString(oldColumnIndex14);
    }
    boolean wishlist = false;
    if (oldColumnIndex15 == -1) {
    } else {
      final int _tmp_4;
      _tmp_4 = cursor.getInt(oldColumnIndex15);
      wishlist = _tmp_4 != 0;
    }
    String paese = null;
    if ((oldColumnIndex16 == -1)  || (cursor.isNull(oldColumnIndex16))) {
      paese = null;
    } else {
      paese = cursor.getString(oldColumnIndex16);
    }
    final Disco _result;
    _result = new Disco(autore,titolo,anno,valutazione,copia,originale,stile,tracklist,note,formato,barcode,imagesUri,preferito,wishlist,paese);
    // Without an id column the Disco keeps whatever id its constructor gave it.
    if (oldColumnIndex0 != -1) {
      final long _tmpId;
      _tmpId = cursor.getLong(oldColumnIndex0);
      _result.setId(_tmpId);
    }
    if (oldColumnIndex11 != -1) {
      final boolean _tmpExpanded;
      final int _tmp_5;
      _tmp_5 = cursor.getInt(oldColumnIndex11);
      _tmpExpanded = _tmp_5 != 0;
      _result.setExpanded(_tmpExpanded);
    }
    return _result;
  }

  /**
   * Room's CursorUtil under the short names the reads above call: l throws when the column is
   * missing, k gives -1.
   */
  private static final class a_2 {
    /**
     * Used by the fixed-column reads, where every column of disco_table is expected in the result.
     */
    static int l(Cursor cursor, String name) {
      return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    /**
     * Used by the converter for caller-built queries, where any column may be absent.
     */
    static int k(Cursor cursor, String name) {
      return CursorUtil.getColumnIndex(cursor, name);
    }
  }

  /**
   * Room's DBUtil.query under the short name the reads above call: the cursor is not copied and
   * has no cancellation signal.
   */
  private static final class b_2 {
    /**
     * Takes any SupportSQLiteQuery, so both the pooled wrappers below and the caller's query in
     * getDischi go through it.
     */
    static Cursor R(RoomDatabase db, SupportSQLiteQuery query) {
      return DBUtil.query(db, query, false, null);
    }
  }

  /**
   * Room's pooled query (RoomSQLiteQuery) under the short names the reads above call: d acquires,
   * w0, E and X bind null, a string and a number, f releases.
   */
  private static final class p_2 implements SupportSQLiteQuery {
    /**
     * Pooled query owned by this wrapper from d until f; once f returns it to the pool it must not
     * be bound or run again.
     */
    private final RoomSQLiteQuery query;

    private p_2(RoomSQLiteQuery query) {
      this.query = query;
    }

    /**
     * Every caller passes the number of ? in its SQL, from 0 to 4, so each placeholder has a
     * binding slot.
     */
    static p_2 d(String sql, int argCount) {
      return new p_2(RoomSQLiteQuery.acquire(sql, argCount));
    }

    /**
     * Indexes are 1-based, as SQLite numbers its placeholders.
     */
    void w0(int index) {
      query.bindNull(index);
    }

    void E(int index, String value) {
      query.bindString(index, value);
    }

    /**
     * Takes a long, so the int flag built in getDischiSizeByBarcodeAndWishlist widens on the call.
     */
    void X(int index, long value) {
      query.bindLong(index, value);
    }

    void f() {
      query.release();
    }

    @Override
    public String getSql() {
      return query.getSql();
    }

    /**
     * Query execution calls this to copy the stored bindings onto the compiled statement, which is
     * why w0, E and X must all run before R.
     */
    @Override
    public void bindTo(SupportSQLiteProgram statement) {
      query.bindTo(statement);
    }

    @Override
    public int getArgCount() {
      return query.getArgCount();
    }
  }
}
