package it.syvator.collezionecd.database;

import h1.n_2;
import h1.t_2;

/**
 * The statement has no WHERE clause, so every row is removed.
 */
public final class DeleteAllDischiStatement extends t_2 {
  public DeleteAllDischiStatement(n_2 database) {
    super(database);
  }

  @Override
  public String b() {
    final String _query = "DELETE FROM disco_table";
    return _query;
  }
}
