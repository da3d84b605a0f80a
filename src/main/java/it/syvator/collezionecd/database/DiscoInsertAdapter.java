package it.syvator.collezionecd.database;

import converters.StringListConverter;

import h1.g_2;
import h1.n_2;

import m1.f_2;

/**
 * Builds and binds the insert for one Disco. The 17 bound positions follow the column list in the
 * SQL.
 */
public final class DiscoInsertAdapter extends g_2<Disco> {
  public DiscoInsertAdapter(n_2 database) {
    super(database);
  }

  @Override
  public String b() {
    // nullif turns an id of 0 into NULL, so an entity with id 0 gets no stored 0. For an integer
    // primary key, SQLite then picks the key. OR ABORT makes a constraint violation fail the
    // statement.
    return "INSERT OR ABORT INTO `disco_table` (`id`,`autore`,`titolo`,`anno`,`valutazione`,`copia`,`originale`,`stile`,`tracklist`,`note`,`preferito`,`expanded`,`images_uri`,`formato`,`barcode`,`wishlist`,`paese`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void d(f_2 statement, Disco entity) {
    // Position 1 takes the raw id. The SQL maps 0 to NULL, so no check is needed here.
    statement.X(1, entity.getId());
    if (entity.getAutore() == null) {
      statement.w0(2);
    } else {
      statement.E(2, entity.getAutore());
    }
    if (entity.getTitolo() == null) {
      statement.w0(3);
    } else {
      statement.E(3, entity.getTitolo());
    }
    if (entity.getAnno() == null) {
      statement.w0(4);
    } else {
      statement.E(4, entity.getAnno());
    }
    statement.N(5, entity.getValutazione());
    final int _tmp;
    _tmp = entity.isCopia() ? 1 : 0;
    statement.X(6, _tmp);
    final int _tmp_1;
    _tmp_1 = entity.isOriginale() ? 1 : 0;
    statement.X(7, _tmp_1);
    if (entity.getStile() == null) {
      statement.w0(8);
    } else {
      statement.E(8, entity.getStile());
    }
    if (entity.getTracklist() == null) {
      statement.w0(9);
    } else {
      statement.E(9, entity.getTracklist());
    }
    if (entity.getNote() == null) {
      statement.w0(10);
    } else {
      statement.E(10, entity.getNote());
    }
    final int _tmp_2;
    _tmp_2 = entity.isPreferito() ? 1 : 0;
    statement.X(11, _tmp_2);
    final int _tmp_3;
    _tmp_3 = entity.isExpanded() ? 1 : 0;
    statement.X(12, _tmp_3);
    final String _tmp_4;
    // The list is serialized first, and a null result from the converter is bound the same way as
    // a null string.
    _tmp_4 = StringListConverter.listToString(entity.getImagesUri());
    if (_tmp_4 == null) {
      statement.w0(13);
    } else {
      statement.E(13, _tmp_4);
    }
    if (entity.getFormato() == null) {
      statement.w0(14);
    } else {
      statement.E(14, entity.getFormato());
    }
    if (entity.getBarcode() == null) {
      statement.w0(15);
    } else {
      statement.E(15, entity.getBarcode());
    }
    final int _tmp_5;
    _tmp_5 = entity.isWishlist() ? 1 : 0;
    statement.X(16, _tmp_5);
    if (entity.getPaese() == null) {
      statement.w0(17);
    } else {
      statement.E(17, entity.getPaese());
    }
  }
}
