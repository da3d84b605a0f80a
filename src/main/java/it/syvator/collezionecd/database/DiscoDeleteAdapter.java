/*
 * Supplies the delete-by-id SQL for disco_table and binds only a Disco's id into it, so its other
 * fields are ignored and nothing is removed when no row has that id.
 */
package it.syvator.collezionecd.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DiscoDeleteAdapter extends EntityDeletionOrUpdateAdapter<Disco> {
  public DiscoDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `disco_table` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Disco entity) {
    statement.bindLong(1, entity.getId());
  }
}
