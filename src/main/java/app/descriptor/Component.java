package app.descriptor;

import com.google.firebase.encoders.ObjectEncoder;

/**
 * Fixes the dependency type parameter of ComponentBase to ComponentDependency.
 * In firebase-encoders these are Encoder and ObjectEncoderContext, fixed by ObjectEncoder.
 */
public interface Component<T> extends ObjectEncoder<T> {

}
