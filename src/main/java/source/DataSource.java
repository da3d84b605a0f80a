package source;

/**
 * Where a Container's data comes from; the Container hands the same source to its DataStore.
 */
public interface DataSource {
}
