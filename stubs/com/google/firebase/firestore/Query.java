// Stand-in for a query on the cloud document database (not served here): equality filters,
// ordering and a limit, evaluated on the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String collection;
    private final List<Object[]> filters; // {field, value}
    private final List<Object[]> orders;  // {field, Direction}
    private final long limit;

    Query(FirebaseFirestore db, String collection, List<Object[]> filters, List<Object[]> orders, long limit) {
        this.db = db;
        this.collection = collection;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> f = new ArrayList<>(filters);
        f.add(new Object[] {field, FirebaseFirestore.norm(value)});
        return new Query(db, collection, f, orders, limit);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> o = new ArrayList<>(orders);
        o.add(new Object[] {field, direction});
        return new Query(db, collection, filters, o, limit);
    }

    public Query limit(long limit) {
        return new Query(db, collection, filters, orders, limit);
    }

    public Task<QuerySnapshot> get() {
        if (db.readFailure != null) {
            return Tasks.forException(db.readFailure);
        }
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        synchronized (db.store) {
            for (Map.Entry<String, Map<String, Object>> e : db.docs(collection).entrySet()) {
                if (matches(e.getValue())) {
                    DocumentReference ref = new DocumentReference(db, collection, e.getKey());
                    out.add(new QueryDocumentSnapshot(ref, new LinkedHashMap<>(e.getValue())));
                }
            }
        }
        // Ties keep the store's insertion order, while Firestore breaks ties by document id.
        Collections.sort(out, (a, b) -> compare(a.data, b.data));
        return Tasks.forResult(new QuerySnapshot(out.subList(0, (int) Math.min(limit, out.size()))));
    }

    private boolean matches(Map<String, Object> doc) {
        for (Object[] f : filters) {
            if (!doc.containsKey((String) f[0]) || !Objects.equals(doc.get((String) f[0]), f[1])) {
                return false;
            }
        }
        return true;
    }

    // Documents missing the field come first in either direction.
    @SuppressWarnings("unchecked")
    private int compare(Map<String, Object> a, Map<String, Object> b) {
        for (Object[] o : orders) {
            Object x = a.get((String) o[0]);
            Object y = b.get((String) o[0]);
            // Firestore leaves documents lacking an orderBy field out of the results, but here
            // they stay in and sort first.
            int c = x == null ? (y == null ? 0 : -1) : y == null ? 1
                    : ((Comparable<Object>) x).compareTo(y) * (o[1] == Direction.DESCENDING ? -1 : 1);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
