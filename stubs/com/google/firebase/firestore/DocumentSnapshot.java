// Stand-in for a fetched document of the cloud document database (not served here): a copy of
// the stored fields, turned into an object through its setters.
package com.google.firebase.firestore;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DocumentSnapshot {
    private final DocumentReference reference;
    final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public DocumentReference getReference() {
        return reference;
    }

    // No-arg constructor, then one public one-arg setter per stored field that has one.
    public <T> T toObject(Class<T> type) {
        try {
            T obj = type.getDeclaredConstructor().newInstance();
            Set<String> done = new HashSet<>();
            for (Method m : type.getMethods()) {
                String field = FirebaseFirestore.property(m.getName(), "set");
                if (field == null || m.getParameterTypes().length != 1 || Modifier.isStatic(m.getModifiers())
                        || !data.containsKey(field) || done.contains(field)) {
                    continue;
                }
                Object value = data.get(field);
                Class<?> p = m.getParameterTypes()[0];
                if (value instanceof Number && (p == int.class || p == Integer.class)) {
                    value = ((Number) value).intValue();
                } else if (value instanceof Number && (p == long.class || p == Long.class)) {
                    value = ((Number) value).longValue();
                }
                // A stored value whose type doesn't fit the setter is skipped silently and leaves
                // that property at its default, where Firestore's mapper throws a conversion
                // error.
                if (value == null ? !p.isPrimitive() : box(p).isInstance(value)) {
                    m.invoke(obj, value);
                    done.add(field);
                }
            }
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not build " + type.getName(), e);
        }
    }

    private static Class<?> box(Class<?> p) {
        return p == int.class ? Integer.class : p == long.class ? Long.class : p == boolean.class ? Boolean.class
                : p == double.class ? Double.class : p;
    }
}
