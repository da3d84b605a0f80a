/*
 * Rewrites a registrar's component list so each component with a non-null name gets its factory
 * wrapped in a TracedProvider. Components with a null name pass through unchanged, and the list
 * keeps the registrar's order.
 */
package app.tracing;

import com.google.firebase.components.ComponentRegistrar;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public final class TracingRegistrar implements ComponentRegistrarProcessor {

  @Override
  public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {

    List<Component<?>> newComponents = new ArrayList<>();
    for (Component<?> component : registrar.getComponents()) {
      final String traceName = component.getName();
      if (traceName != null) {
        ComponentFactory<Object> tracedProvider = new TracedProvider(traceName, component);
        // withFactory gives a component that uses the traced factory; the unchecked cast lets it
        // accept a ComponentFactory<Object>.
        component =
            ((Component<Object>) component).withFactory(tracedProvider);
      }
      newComponents.add(component);
    }

    return newComponents;
  }
}
