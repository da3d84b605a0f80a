package app.descriptor;

import com.google.firebase.encoders.ValueEncoder;

/**
 * Same shape as Component, for single values: firebase-encoders' ValueEncoder, whose context
 * type is ValueEncoderContext.
 */
public interface LazyComponent<T> extends ValueEncoder<T> {

}
