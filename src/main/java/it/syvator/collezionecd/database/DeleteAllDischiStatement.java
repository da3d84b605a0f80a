/*
 * Supplies the SQL for a reusable statement that deletes every row of disco_table; it has no
 * placeholders, so nothing is bound.
 */
package it.syvator.collezionecd.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllDischiStatement extends SharedSQLiteStatement {
  public DeleteAllDischiStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM disco_table";
    return _query;
  }
}
