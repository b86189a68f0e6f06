// Stand-in for Realm's RealmResults (the real Realm needs native code): a snapshot list of the
// matching stored objects.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> items) {
        super(items);
    }

    public boolean isLoaded() {
        return true;
    }

    /**
     * Always true here; in Realm, results turn invalid once their Realm instance is closed.
     */
    public boolean isValid() {
        return true;
    }

    /**
     * Runs without a write transaction here, while Realm throws IllegalStateException when this is
     * called outside one.
     */
    public boolean deleteAllFromRealm() {
        for (E item : this) {
            Realm.removeObject(item);
        }
        boolean changed = !isEmpty();
        clear();
        return changed;
    }

    public E first() {
        return get(0);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(final String fieldName, final Sort sortOrder) {
        RealmResults<E> sorted = new RealmResults<E>(this);
        Collections.sort(sorted, (a, b) -> {
            Comparable va = (Comparable) RealmQuery.firstValue(a, fieldName);
            Comparable vb = (Comparable) RealmQuery.firstValue(b, fieldName);
            int c;
            if (va == null || vb == null) {
                c = va == null ? (vb == null ? 0 : -1) : 1;
            } else {
                c = va.compareTo(vb);
            }
            return sortOrder == Sort.DESCENDING ? -c : c;
        });
        return sorted;
    }

    public RealmResults<E> distinct(String fieldName) {
        Set<Object> seen = new HashSet<Object>();
        RealmResults<E> out = new RealmResults<E>(new ArrayList<E>());
        for (E item : this) {
            if (seen.add(RealmQuery.firstValue(item, fieldName))) {
                out.add(item);
            }
        }
        return out;
    }
}
