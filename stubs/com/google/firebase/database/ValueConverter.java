// Part of the Firebase Realtime Database stand-in (outside code, not served): turns written values
// into the tree's plain types (maps, lists, strings, numbers, booleans); beans by their getters,
// named by @PropertyName where present.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

final class ValueConverter {

    private ValueConverter() {
    }

    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // A key that is not a string becomes its String.valueOf text here, where the SDK
                // rejects such a map.
                out.put(String.valueOf(e.getKey()), toTree(e.getValue()));
            }
            return out;
        }
        if (value instanceof Collection) {
            ArrayList<Object> out = new ArrayList<>();
            for (Object o : (Collection<?>) value) out.add(toTree(o));
            return out;
        }
        Map<String, Object> out = new TreeMap<>();
        // Only public getters are read; the SDK also writes public fields, which this stub skips.
        for (Method m : value.getClass().getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0 || m.getDeclaringClass() == Object.class) continue;
            String name = m.getName();
            String prop;
            if (m.isAnnotationPresent(PropertyName.class)) {
                prop = name;
            } else if (name.startsWith("get") && name.length() > 3) {
                prop = Character.toLowerCase(name.charAt(3)) + name.substring(4);
            } else if (name.startsWith("is") && name.length() > 2 && m.getReturnType() == boolean.class) {
                prop = Character.toLowerCase(name.charAt(2)) + name.substring(3);
            } else {
                continue;
            }
            PropertyName named = m.getAnnotation(PropertyName.class);
            if (named != null) prop = named.value();
            try {
                out.put(prop, toTree(m.invoke(value)));
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not serialize " + prop, e);
            }
        }
        return out;
    }
}
