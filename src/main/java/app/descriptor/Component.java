package app.descriptor;

/**
 * Fixes the dependency type parameter of ComponentBase to ComponentDependency.
 */
public interface Component<T> extends ComponentBase<T, ComponentDependency> {

}
