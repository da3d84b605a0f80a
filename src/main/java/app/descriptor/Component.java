package app.descriptor;

import com.google.firebase.encoders.ObjectEncoder;

/**
 * An encoder of objects: firebase-encoders' ObjectEncoder, which fixes the context type of
 * Encoder to ObjectEncoderContext.
 */
public interface Component<T> extends ObjectEncoder<T> {

}
