// Stand-in for Realm's RealmObject (the real Realm needs native code): objects stored in the
// in-memory Realm of this stand-in.
package io.realm;

public abstract class RealmObject {

    public void deleteFromRealm() {
        Realm.removeObject(this);
    }

    public boolean isValid() {
        return true;
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean isManaged() {
        return Realm.containsObject(this);
    }
}
