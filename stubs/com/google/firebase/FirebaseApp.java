// Stand-in for Firebase's FirebaseApp: getInstance() the default app, checkNotDeleted() checks it is
// still there (this one is never deleted), getOptions() its options.
package com.google.firebase;

public class FirebaseApp {

    private static final FirebaseApp DEFAULT = new FirebaseApp(new FirebaseOptions("local"));

    private final FirebaseOptions options;

    private FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    /**
     * Never throws; Firebase throws when uninitialized.
     */
    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    public void checkNotDeleted() {
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
