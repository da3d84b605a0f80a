// Stand-in for Firebase's FirebaseApp under its short names: d() the default app, a() checks it is
// still there (this one is never deleted), c its options (f: the storage bucket).
package z8;

public class d_2 {

    public static final class Options {
        public final String f;

        Options(String storageBucket) {
            this.f = storageBucket;
        }
    }

    private static final d_2 DEFAULT = new d_2(new Options("local"));

    public final Options c;

    private d_2(Options options) {
        this.c = options;
    }

    public static d_2 d() {
        return DEFAULT;
    }

    public void a() {
    }
}
