// Part of the Firestore stand-in: where a document is (path; its last segment is the id).
package com.google.firebase.firestore.model;

public final class DocumentKey {

    public static final class ResourcePath {
        private final String path;

        ResourcePath(String path) {
            this.path = path;
        }

        public String getLastSegment() {
            return path.substring(path.lastIndexOf('/') + 1);
        }
    }

    public final String pathString;
    public final ResourcePath path;

    public DocumentKey(String path) {
        this.pathString = path;
        this.path = new ResourcePath(path);
    }

    public String parent() {
        return pathString.substring(0, pathString.lastIndexOf('/'));
    }
}
