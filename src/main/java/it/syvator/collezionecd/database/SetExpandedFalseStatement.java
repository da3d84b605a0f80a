package it.syvator.collezionecd.database;

import h1.n_2;
import h1.t_2;

/**
 * The statement has no WHERE clause, so it resets expanded to 0 on every row.
 */
public final class SetExpandedFalseStatement extends t_2 {
  public SetExpandedFalseStatement(n_2 database) {
    super(database);
  }

  @Override
  public String b() {
    final String _query = "UPDATE disco_table SET expanded=0";
    return _query;
  }
}
