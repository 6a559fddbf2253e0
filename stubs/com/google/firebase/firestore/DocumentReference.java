// Stand-in for Cloud Firestore's DocumentReference: get() reads FirebaseFirestore.documents at once.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        // Shares the stored map; library snapshots don't change after the read.
        return Tasks.forResult(new DocumentSnapshot(FirebaseFirestore.documents.get(path)));
    }
}
