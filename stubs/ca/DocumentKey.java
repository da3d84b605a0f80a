// Part of the Firestore stand-in: where a document is (n0, its path; k() its last segment, the id).
package ca;

public final class DocumentKey {

    public static final class Path {
        private final String path;

        Path(String path) {
            this.path = path;
        }

        public String k() {
            return path.substring(path.lastIndexOf('/') + 1);
        }
    }

    public final String path;
    public final Path n0;

    public DocumentKey(String path) {
        this.path = path;
        this.n0 = new Path(path);
    }

    String parent() {
        return path.substring(0, path.lastIndexOf('/'));
    }
}
