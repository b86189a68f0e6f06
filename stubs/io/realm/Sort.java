// Stand-in for Realm's Sort (the real Realm needs native code).
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
