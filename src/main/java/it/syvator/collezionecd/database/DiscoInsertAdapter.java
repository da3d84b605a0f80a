/*
 * Supplies the insert SQL for disco_table and binds every field of a Disco into its seventeen
 * placeholders, in the column order of that SQL. Strings go in as text or NULL, booleans as 1 or
 * 0, the rating as a double and the image list as the single string the converter makes. The DAO
 * acquires the statement, calls bind, then executes it inside a transaction.
 */
package it.syvator.collezionecd.database;

import converters.StringListConverter;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DiscoInsertAdapter extends EntityInsertionAdapter<Disco> {
  public DiscoInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) turns an id of 0 into NULL and passes any other id through, so a Disco with id
    // 0 inserts NULL while one with id 42 inserts 42. OR ABORT makes a constraint conflict fail
    // the statement, so executeInsert throws.
    return "INSERT OR ABORT INTO `disco_table` (`id`,`autore`,`titolo`,`anno`,`valutazione`,`copia`,`originale`,`stile`,`tracklist`,`note`,`preferito`,`expanded`,`images_uri`,`formato`,`barcode`,`wishlist`,`paese`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Disco entity) {
    statement.bindLong(1, entity.getId());
    if (entity.getAutore() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getAutore());
    }
    if (entity.getTitolo() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getTitolo());
    }
    if (entity.getAnno() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getAnno());
    }
    statement.bindDouble(5, entity.getValutazione());
    final int _tmp;
    _tmp = entity.isCopia() ? 1 : 0;
    statement.bindLong(6, _tmp);
    final int _tmp_1;
    _tmp_1 = entity.isOriginale() ? 1 : 0;
    statement.bindLong(7, _tmp_1);
    if (entity.getStile() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.getStile());
    }
    if (entity.getTracklist() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.getTracklist());
    }
    if (entity.getNote() == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.getNote());
    }
    final int _tmp_2;
    _tmp_2 = entity.isPreferito() ? 1 : 0;
    statement.bindLong(11, _tmp_2);
    final int _tmp_3;
    _tmp_3 = entity.isExpanded() ? 1 : 0;
    statement.bindLong(12, _tmp_3);
    final String _tmp_4;
    // The list is converted before the null check, so whether NULL is bound depends on what
    // listToString returns, not on whether the list itself is null.
    _tmp_4 = StringListConverter.listToString(entity.getImagesUri());
    if (_tmp_4 == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, _tmp_4);
    }
    if (entity.getFormato() == null) {
      statement.bindNull(14);
    } else {
      statement.bindString(14, entity.getFormato());
    }
    if (entity.getBarcode() == null) {
      statement.bindNull(15);
    } else {
      statement.bindString(15, entity.getBarcode());
    }
    final int _tmp_5;
    _tmp_5 = entity.isWishlist() ? 1 : 0;
    statement.bindLong(16, _tmp_5);
    if (entity.getPaese() == null) {
      statement.bindNull(17);
    } else {
      statement.bindString(17, entity.getPaese());
    }
  }
}
