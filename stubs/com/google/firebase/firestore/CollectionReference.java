// Stand-in for a collection of the cloud document database (not served here): a query over
// the whole collection in the in-memory store.
package com.google.firebase.firestore;

import java.util.ArrayList;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path, new ArrayList<Object[]>(), new ArrayList<Object[]>(), Long.MAX_VALUE);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(db, collection, id);
    }
}
