// Stand-in for one document of the cloud document database (not served here): writes go
// straight to the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore db, String collection, String id) {
        this.db = db;
        this.collection = collection;
        this.id = id;
    }

    // Stores the values of the bean's public no-arg getters (getX, isX), getClass excepted.
    public Task<Void> set(Object bean) {
        Map<String, Object> data = new LinkedHashMap<>();
        try {
            for (Method m : bean.getClass().getMethods()) {
                String name = m.getName();
                String field = name.equals("getClass") ? null : FirebaseFirestore.property(name, "get");
                if (field == null && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
                    field = FirebaseFirestore.property(name, "is");
                }
                if (field != null && m.getParameterTypes().length == 0 && !Modifier.isStatic(m.getModifiers())) {
                    data.put(field, FirebaseFirestore.norm(m.invoke(bean)));
                }
            }
        } catch (InvocationTargetException e) {
            return Tasks.forException(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
        } catch (IllegalAccessException e) {
            return Tasks.forException(e);
        }
        synchronized (db.store) {
            db.docs(collection).put(id, data);
        }
        // The task comes back already complete, while Firestore's set task completes only once the
        // server acknowledges the write.
        return Tasks.forResult(null);
    }

    public Task<Void> update(String field, Object value) {
        synchronized (db.store) {
            Map<String, Object> doc = db.docs(collection).get(id);
            if (doc == null) {
                return Tasks.forException(new IllegalStateException("No document to update: " + collection + "/" + id));
            }
            // A dotted field name is stored as one literal key here, whereas Firestore's update
            // reads it as a path into nested maps.
            doc.put(field, FirebaseFirestore.norm(value));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        synchronized (db.store) {
            db.docs(collection).remove(id);
        }
        return Tasks.forResult(null);
    }
}
