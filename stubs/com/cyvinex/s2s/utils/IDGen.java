// Stand-in for the media-measurement SDK (outside code, not served): random ids.
package com.cyvinex.s2s.utils;

import java.util.UUID;

public final class IDGen {
    private IDGen() {
    }

    public static String generateID() {
        return UUID.randomUUID().toString();
    }
}
