package app.descriptor;

import com.google.firebase.encoders.ValueEncoder;

/**
 * Same shape as Component, but the dependency type is LazyDependency.
 * In firebase-encoders the dependency type is ValueEncoderContext, fixed by ValueEncoder.
 */
public interface LazyComponent<T> extends ValueEncoder<T> {

}
