/*
 * Case-insensitive key lookup in a JSON object that returns the key as the object spells it, or
 * null.
 */
package com.cyvinex.s2s.utils;

import androidx.annotation.Nullable;

import java.util.Iterator;

import org.json.JSONObject;

public final class StateSchemeHelper {

    @Nullable
    public static String findStateKeyForScheme(JSONObject stateScheme, String stateKey){
        final Iterator<String> stateSchemeKeys = stateScheme.keys();
        while (stateSchemeKeys.hasNext()) {
            String key = stateSchemeKeys.next();
            // Lowercasing both sides lets "Volume" match "volume"; the first hit in iteration
            // order wins.
            if (key.toLowerCase().equals(stateKey.toLowerCase())) {
                return key;
            }
        }
        return null;
    }
}
