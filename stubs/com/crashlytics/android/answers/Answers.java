// Stand-in for Crashlytics Answers (com.crashlytics.android.answers, retired and not served):
// keeps the logged login events in memory; nothing is sent.
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;

public class Answers {

    private static final Answers INSTANCE = new Answers();
    private final List<LoginEvent> logins = new ArrayList<>();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public synchronized void logLogin(LoginEvent event) {
        logins.add(event);
    }

    public synchronized List<LoginEvent> getLoggedLogins() {
        return new ArrayList<>(logins);
    }
}
