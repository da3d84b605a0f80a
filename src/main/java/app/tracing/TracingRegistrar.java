package app.tracing;

import com.google.firebase.components.ComponentRegistrar;

import components.ComponentDefinition;
import components.Provider;
import components.Registrar;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns the registrar's components in the same order. Each named component is rebuilt with a
 * TracedProvider, and every other field is kept.
 */
public final class TracingRegistrar implements Registrar {

  @Override
  public List<ComponentDefinition<?>> wrapComponents(ComponentRegistrar registrar) {

    List<ComponentDefinition<?>> newComponents = new ArrayList<>();
    for (ComponentDefinition<?> component : registrar.getComponents()) {
      final String traceName = component.name;
      // A component without a name is passed through unchanged, because there is no label for its
      // trace section.
      if (traceName != null) {
        Provider<Object> tracedProvider = new TracedProvider(traceName, component);
        component =
            new ComponentDefinition<>(
                traceName,
                component.interfaces,
                component.dependencies,
                component.instantiation,
                component.publishedEvents,
                tracedProvider,
                component.attributes);
      }
      newComponents.add(component);
    }

    return newComponents;
  }
}
