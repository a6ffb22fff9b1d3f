// Stand-in for the cloud document database client (not served here): an in-memory store,
// one per process; writes apply at once and every read hands out copies.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    // collection -> document id -> fields; lock on it for every access
    final Map<String, Map<String, Map<String, Object>>> store = new HashMap<>();
    volatile Exception readFailure;

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    // The store is local, so reads work the same with the network off.
    public Task<Void> disableNetwork() {
        return Tasks.forResult(null);
    }

    public Task<Void> enableNetwork() {
        return Tasks.forResult(null);
    }

    // For a run acting as the service failing: queries fail with this until it is set to null.
    public void setReadFailure(Exception failure) {
        readFailure = failure;
    }

    Map<String, Map<String, Object>> docs(String collection) {
        Map<String, Map<String, Object>> docs = store.get(collection);
        if (docs == null) {
            docs = new LinkedHashMap<>();
            store.put(collection, docs);
        }
        return docs;
    }

    static Object norm(Object value) {
        return value instanceof Integer ? Long.valueOf((Integer) value) : value;
    }

    // "getPaisaType" with prefix "get" -> "paisaType", "getUDID" -> "udid"; null if no match.
    static String property(String name, String prefix) {
        int start = prefix.length();
        if (!name.startsWith(prefix) || name.length() == start || !Character.isUpperCase(name.charAt(start))) {
            return null;
        }
        int i = start;
        while (i < name.length() && Character.isUpperCase(name.charAt(i))) {
            i++;
        }
        return name.substring(start, i).toLowerCase(Locale.ROOT) + name.substring(i);
    }
}
