// Stand-in for Realm (io.realm; the real library needs its native engine and bytecode transformer,
// which cannot run in this build): an in-memory object store shared by all instances of the
// process. Objects are kept as given (they act as the managed objects), one table per class;
// classes with an @PrimaryKey field are upserted by that key; linked objects and lists are stored
// in their own tables too. Transactions run at once under one lock; the callbacks of an async
// transaction are posted to the calling thread's Looper when it has one.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm implements Closeable {

    private static final Object LOCK = new Object();
    private static final Map<Class<?>, List<Object>> TABLES = new HashMap<Class<?>, List<Object>>();

    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /**
     * A no-op here; Realm.init loads the native library and sets up the default configuration.
     */
    public static void init(Context context) {
    }

    /**
     * Each call gives a new instance over the one shared store, unlike Realm's per-thread,
     * reference-counted instances; close only sets a flag, and nothing checks it afterwards.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /** Empties the store (the stand-in's counterpart of deleting the Realm file). */
    public static void deleteAllData() {
        synchronized (LOCK) {
            TABLES.clear();
        }
    }

    public void deleteAll() {
        deleteAllData();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(clazz);
    }

    /**
     * Writes need no open transaction in this stub, and an exception leaves earlier changes in
     * place instead of rolling them back as Realm does.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (LOCK) {
            transaction.execute(this);
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * The transaction runs synchronously on the calling thread; Realm runs it on a background
     * thread and returns a RealmAsyncTask.
     */
    public void executeTransactionAsync(Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        Throwable failure = null;
        try {
            executeTransaction(transaction);
        } catch (Throwable t) {
            failure = t;
        }
        final Throwable error = failure;
        Runnable callback = () -> {
            if (error == null) {
                if (onSuccess != null) {
                    onSuccess.onSuccess();
                }
            } else if (onError != null) {
                onError.onError(error);
            }
        };
        Looper looper = Looper.myLooper();
        if (looper != null) {
            new Handler(looper).post(callback);
        } else {
            callback.run();
        }
    }

    /**
     * The given object itself is stored and returned, and classes without a primary key are
     * accepted; Realm returns a managed copy and throws IllegalArgumentException for such classes.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        store(object);
        return object;
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> out = new ArrayList<E>();
        for (E o : objects) {
            out.add(copyToRealmOrUpdate(o));
        }
        return out;
    }

    /**
     * Realm's copyToRealm and insert throw on an existing primary key; here they upsert like
     * copyToRealmOrUpdate.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        return copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(RealmObject object) {
        store(object);
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject o : objects) {
            store(o);
        }
    }

    public void insert(RealmObject object) {
        store(object);
    }

    public void insert(Collection<? extends RealmObject> objects) {
        insertOrUpdate(objects);
    }

    /** Detached copies: changing them does not change the stored objects. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> out = new ArrayList<E>();
        for (E o : objects) {
            out.add(copyFromRealm(o));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        return (E) detach(object, new IdentityHashMap<Object, Object>());
    }

    // ---- store ----------------------------------------------------------------------------------

    static List<Object> objectsOf(Class<?> clazz) {
        synchronized (LOCK) {
            List<Object> out = new ArrayList<Object>();
            for (Map.Entry<Class<?>, List<Object>> e : TABLES.entrySet()) {
                if (clazz.isAssignableFrom(e.getKey())) {
                    out.addAll(e.getValue());
                }
            }
            return out;
        }
    }

    static void removeObject(Object object) {
        synchronized (LOCK) {
            List<Object> table = TABLES.get(object.getClass());
            if (table != null) {
                for (int i = 0; i < table.size(); i++) {
                    if (table.get(i) == object) {
                        table.remove(i);
                        return;
                    }
                }
            }
        }
    }

    static boolean containsObject(Object object) {
        synchronized (LOCK) {
            List<Object> table = TABLES.get(object.getClass());
            if (table != null) {
                for (Object o : table) {
                    if (o == object) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private static void store(Object object) {
        synchronized (LOCK) {
            store(object, new IdentityHashMap<Object, Boolean>());
        }
    }

    private static void store(Object object, IdentityHashMap<Object, Boolean> seen) {
        if (object == null || seen.put(object, Boolean.TRUE) != null) {
            return;
        }
        List<Object> table = TABLES.get(object.getClass());
        if (table == null) {
            table = new ArrayList<Object>();
            TABLES.put(object.getClass(), table);
        }
        Field key = primaryKey(object.getClass());
        boolean replaced = false;
        for (int i = 0; i < table.size(); i++) {
            Object existing = table.get(i);
            if (existing == object) {
                replaced = true;
                break;
            }
            if (key != null && Objects.equals(get(key, existing), get(key, object))) {
                table.set(i, object);
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            table.add(object);
        }
        for (Field f : fields(object.getClass())) {
            Object v = get(f, object);
            if (v instanceof RealmObject) {
                store(v, seen);
            } else if (v instanceof RealmList<?>) {
                for (Object item : (RealmList<?>) v) {
                    if (item instanceof RealmObject) {
                        store(item, seen);
                    }
                }
            }
        }
    }

    private static Object detach(Object object, IdentityHashMap<Object, Object> copies) {
        if (object == null) {
            return null;
        }
        Object done = copies.get(object);
        if (done != null) {
            return done;
        }
        try {
            java.lang.reflect.Constructor<?> c = object.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            Object copy = c.newInstance();
            copies.put(object, copy);
            for (Field f : fields(object.getClass())) {
                Object v = get(f, object);
                if (v instanceof RealmObject) {
                    v = detach(v, copies);
                } else if (v instanceof RealmList<?>) {
                    RealmList<Object> list = new RealmList<Object>();
                    for (Object item : (RealmList<?>) v) {
                        list.add(item instanceof RealmObject ? detach(item, copies) : item);
                    }
                    v = list;
                }
                f.set(copy, v);
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot copy " + object.getClass().getName(), e);
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> out = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    out.add(f);
                }
            }
        }
        return out;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
