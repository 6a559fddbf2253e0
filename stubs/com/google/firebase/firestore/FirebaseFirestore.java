// Stand-in for Cloud Firestore: an in-memory document store; a test fills FirebaseFirestore.documents
// (path such as "apps/<package>/users/<id>" → the document's fields).
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    public static final Map<String, Map<String, Object>> documents = new HashMap<>();
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
