// Stand-in for Realm's Case (the real Realm needs native code).
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
