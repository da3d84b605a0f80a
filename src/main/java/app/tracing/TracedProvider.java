package app.tracing;

import android.os.Trace;

import components.ComponentDefinition;
import components.Dependency;
import components.Provider;

/** Wraps a component's provider so that each instantiation is recorded as a trace section. */
public final class TracedProvider implements Provider<Object> {

  public final String traceName;
  public final ComponentDefinition<?> delegate;

  public TracedProvider(String traceName, ComponentDefinition<?> delegate) {
    this.traceName = traceName;
    this.delegate = delegate;
  }

  @Override
  public Object get(Dependency dependency) {
    Object object;

    // endSection is in finally so the trace section is closed even when the delegate's provider
    // throws. Android trace sections must stay balanced on each thread.
    try {
      Trace.beginSection(traceName);
      object = delegate.provider.get(dependency);
    } finally {
      Trace.endSection();
    }

    return object;
  }
}
