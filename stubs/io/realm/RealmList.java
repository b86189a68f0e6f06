// Stand-in for Realm's RealmList (the real Realm needs native code): a plain list.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    /** Deletes the listed objects from the Realm and empties the list. */
    public boolean deleteAllFromRealm() {
        for (E item : this) {
            Realm.removeObject(item);
        }
        boolean changed = !isEmpty();
        clear();
        return changed;
    }
}
