/*
 * Supplies the update SQL for disco_table and binds a Disco into it. Positions 1 to 17 set every
 * column from the entity, in the same order and with the same conversions as the insert adapter,
 * and position 18 selects the row by id. The DAO runs it with executeUpdateDelete inside a
 * transaction.
 */
package it.syvator.collezionecd.database;

import converters.StringListConverter;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DiscoUpdateAdapter extends EntityDeletionOrUpdateAdapter<Disco> {
  public DiscoUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR ABORT fails the statement on a constraint conflict; a Disco whose id matches no row
    // changes nothing and raises no error.
    return "UPDATE OR ABORT `disco_table` SET `id` = ?,`autore` = ?,`titolo` = ?,`anno` = ?,`valutazione` = ?,`copia` = ?,`originale` = ?,`stile` = ?,`tracklist` = ?,`note` = ?,`preferito` = ?,`expanded` = ?,`images_uri` = ?,`formato` = ?,`barcode` = ?,`wishlist` = ?,`paese` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Disco entity) {
    // The id is bound both as a new value and, at position 18, as the key, so the row keeps its
    // id: for id 7 the statement runs SET id = 7 ... WHERE id = 7.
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
    // expanded is written from the entity as well, so an update stores whatever expanded state the
    // Disco carries when it is passed in.
    _tmp_3 = entity.isExpanded() ? 1 : 0;
    statement.bindLong(12, _tmp_3);
    final String _tmp_4;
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
    statement.bindLong(18, entity.getId());
  }
}
