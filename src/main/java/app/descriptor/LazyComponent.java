package app.descriptor;

/**
 * Same shape as Component, but the dependency type is LazyDependency.
 */
public interface LazyComponent<T> extends ComponentBase<T, LazyDependency> {

}
