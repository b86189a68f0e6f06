// Stand-in for the AT Internet analytics SDK (com.atinternet.tracker is not served): hits are not
// sent anywhere; the tracker keeps them in memory as readable strings.
package com.atinternet.tracker;

public class CustomVar {
    public enum CustomVarType {
        App, Screen
    }
}
