package store;

import source.DataSource;

/**
 * Keeps the data of one DataSource.
 */
public final class DataStore {
    /**
     * This is the same source the Container was given, and it is fixed once constructed.
     */
    public final DataSource source;

    public DataStore(DataSource source) {
        this.source = source;
    }
}
