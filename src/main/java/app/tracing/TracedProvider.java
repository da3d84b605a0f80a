/*
 * Used by TracingRegistrar: create delegates to the wrapped component's own factory and brackets
 * that single call with a trace section named after the component.
 */
package app.tracing;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/** Wraps a component's provider so that each instantiation is recorded as a trace section. */
public final class TracedProvider implements ComponentFactory<Object> {

  public final String traceName;
  public final Component<?> delegate;

  public TracedProvider(String traceName, Component<?> delegate) {
    this.traceName = traceName;
    this.delegate = delegate;
  }

  @Override
  public Object create(ComponentContainer container) {
    Object object;

    // endSection sits in finally so the section is closed even when the delegate factory throws,
    // keeping begin and end paired on this thread.
    try {
      Trace.beginSection(traceName);
      object = delegate.getFactory().create(container);
    } finally {
      Trace.endSection();
    }

    return object;
  }
}
