// Stand-in for Realm's RealmQuery (the real Realm needs native code): filters the stored objects
// of one class by their fields (read by reflection; "a.b" follows links and lists).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class RealmQuery<E> {

    private interface Condition {
        boolean test(Object item);
    }

    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<Condition>();
    private boolean negateNext;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    private RealmQuery<E> add(final Condition condition) {
        final boolean negate = negateNext;
        negateNext = false;
        conditions.add(item -> condition.test(item) != negate);
        return this;
    }

    /**
     * Unlike Realm, groups change nothing here: every condition is simply ANDed, so not() before
     * beginGroup() negates only the first condition inside the group, where Realm would negate the
     * whole group.
     */
    public RealmQuery<E> beginGroup() {
        return this;
    }

    public RealmQuery<E> endGroup() {
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmQuery<E> equalTo(final String fieldName, final Object value) {
        return add(item -> anyValue(item, fieldName, v -> same(v, value)));
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        // Case-insensitive matching uses Java's equalsIgnoreCase, which folds letters of every
        // script, while Realm folds case only for Latin-1 characters.
        final boolean insensitive = casing == Case.INSENSITIVE;
        return add(item -> anyValue(item, fieldName, v -> v != null && value != null
                && (insensitive ? v.toString().equalsIgnoreCase(value) : v.toString().equals(value))));
    }

    public RealmQuery<E> notEqualTo(final String fieldName, final Object value) {
        return add(item -> !anyValue(item, fieldName, v -> same(v, value)));
    }

    public RealmQuery<E> in(final String fieldName, final Object[] values) {
        final List<Object> list = Arrays.asList(values);
        return add(item -> anyValue(item, fieldName, v -> {
            for (Object o : list) {
                if (same(v, o)) {
                    return true;
                }
            }
            return false;
        }));
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return beginsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> beginsWith(final String fieldName, final String value, final Case casing) {
        return add(item -> anyValue(item, fieldName, v -> v != null && (casing == Case.INSENSITIVE
                ? v.toString().toLowerCase(Locale.ROOT).startsWith(value.toLowerCase(Locale.ROOT))
                : v.toString().startsWith(value))));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(final String fieldName, final String value, final Case casing) {
        return add(item -> anyValue(item, fieldName, v -> v != null && (casing == Case.INSENSITIVE
                ? v.toString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                : v.toString().contains(value))));
    }

    public RealmResults<E> findAll() {
        List<E> out = new ArrayList<E>();
        for (Object item : Realm.objectsOf(clazz)) {
            boolean ok = true;
            for (Condition c : conditions) {
                if (!c.test(item)) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                out.add(clazz.cast(item));
            }
        }
        return new RealmResults<E>(out);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private interface ValueTest {
        boolean test(Object value);
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }

    private static boolean anyValue(Object item, String path, ValueTest test) {
        for (Object v : values(item, path)) {
            if (test.test(v)) {
                return true;
            }
        }
        return false;
    }

    static Object firstValue(Object item, String path) {
        List<Object> v = values(item, path);
        return v.isEmpty() ? null : v.get(0);
    }

    /** The values at a dotted field path; lists on the way are searched element by element. */
    static List<Object> values(Object item, String path) {
        List<Object> current = new ArrayList<Object>();
        current.add(item);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<Object>();
            for (Object o : current) {
                if (o == null) {
                    continue;
                }
                Object v = read(o, name);
                if (v instanceof Collection<?>) {
                    next.addAll((Collection<?>) v);
                } else {
                    next.add(v);
                }
            }
            current = next;
        }
        return current;
    }

    static Object read(Object o, String name) {
        Class<?> c = o.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // A field name that does not exist fails only here, when findAll() reads a stored object,
        // and never while no object of the class is stored; Realm rejects it as soon as the
        // condition is added.
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + o.getClass().getSimpleName());
    }
}
