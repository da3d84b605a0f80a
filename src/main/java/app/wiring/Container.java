/*
 * Groups a data source with a DataStore built from that same source; tracker and callback start
 * null and are left for later assignment.
 */
package app.wiring;

import source.DataSource;
import store.DataStore;
import tracking.Tracker;

public final class Container {
    public DataSource source;
    public DataStore store;
    public Tracker tracker;
    public Callback callback;

    public Container(DataSource source) {
        this.source = source;
        this.store = new DataStore(source);
    }
    /**
     * Single-method completion hook held in the callback field.
     */
    public interface Callback {
        void onComplete();
    }
}
