// Stand-in for Prebid Mobile's TargetingParams (outside code): keeps the user keywords.
package org.prebid.mobile;

import java.util.LinkedHashSet;
import java.util.Set;

public class TargetingParams {
    private static final Set<String> userKeywords = new LinkedHashSet<>();

    public static synchronized void addUserKeyword(String keyword) { userKeywords.add(keyword); }

    public static synchronized Set<String> getUserKeywords() { return new LinkedHashSet<>(userKeywords); }
}
