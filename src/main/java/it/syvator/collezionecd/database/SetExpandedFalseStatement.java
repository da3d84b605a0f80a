/*
 * Supplies the SQL for a reusable statement that sets expanded to 0 on every row of disco_table,
 * with no placeholders to bind.
 */
package it.syvator.collezionecd.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SetExpandedFalseStatement extends SharedSQLiteStatement {
  public SetExpandedFalseStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE disco_table SET expanded=0";
    return _query;
  }
}
