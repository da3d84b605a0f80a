package it.syvator.collezionecd.database;

import h1.f_2;
import h1.n_2;

/**
 * The row is chosen by id alone. Every other field of the entity is ignored.
 */
public final class DiscoDeleteAdapter extends f_2<Disco> {
  public DiscoDeleteAdapter(n_2 database) {
    super(database);
  }

  @Override
  public String b() {
    return "DELETE FROM `disco_table` WHERE `id` = ?";
  }

  @Override
  public void d(m1.f_2 statement, Disco entity) {
    statement.X(1, entity.getId());
  }
}
