package it.syvator.collezionecd.database;

import converters.StringListConverter;

import h1.f_2;
import h1.n_2;

/**
 * Writes every column of one Disco back to the row that has the same id. Positions 1 to 17 follow
 * the SET list, and 18 is the WHERE id.
 */
public final class DiscoUpdateAdapter extends f_2<Disco> {
  public DiscoUpdateAdapter(n_2 database) {
    super(database);
  }

  @Override
  public String b() {
    // SET id = ? writes the same id that the WHERE matches, so the key does not change. OR ABORT
    // fails the statement on a constraint violation.
    return "UPDATE OR ABORT `disco_table` SET `id` = ?,`autore` = ?,`titolo` = ?,`anno` = ?,`valutazione` = ?,`copia` = ?,`originale` = ?,`stile` = ?,`tracklist` = ?,`note` = ?,`preferito` = ?,`expanded` = ?,`images_uri` = ?,`formato` = ?,`barcode` = ?,`wishlist` = ?,`paese` = ? WHERE `id` = ?";
  }

  @Override
  public void d(m1.f_2 statement, Disco entity) {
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
    // The id is bound a second time, for the WHERE clause. Both bindings come from getId, so they
    // always agree.
    statement.X(18, entity.getId());
  }
}
