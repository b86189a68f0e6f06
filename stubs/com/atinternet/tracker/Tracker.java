// Stand-in for the AT Internet analytics SDK (com.atinternet.tracker is not served): hits are not
// sent anywhere; the tracker keeps them in memory as readable strings.
package com.atinternet.tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final Map<String, Object> configuration;
    private final List<String> hits = new ArrayList<>();
    private final Map<Integer, String> customVars = new HashMap<>();
    private String visitorId;

    Tracker(Map<String, Object> configuration) {
        this.configuration = configuration;
    }

    synchronized void record(String hit) {
        hits.add(hit);
    }

    /** The hits recorded so far, oldest first. */
    public synchronized List<String> getHits() {
        return new ArrayList<>(hits);
    }

    public String getIdentifiedVisitorId() {
        return visitorId;
    }

    /**
     * Only a "dispatch" marker is recorded; unlike the SDK's dispatch, nothing that was added but
     * not yet sent gets sent.
     */
    public void dispatch() {
        record("dispatch");
    }

    public IdentifiedVisitor IdentifiedVisitor() {
        return new IdentifiedVisitor();
    }

    public CustomVars CustomVars() {
        return new CustomVars();
    }

    public InternalSearches InternalSearches() {
        return new InternalSearches();
    }

    public Screens Screens() {
        return new Screens();
    }

    public Gestures Gestures() {
        return new Gestures();
    }

    public class IdentifiedVisitor {
        /**
         * The category argument is ignored here, while the SDK stores it with the visitor id.
         */
        public Tracker set(String id, int category) {
            visitorId = id;
            return Tracker.this;
        }

        public Tracker unset() {
            visitorId = null;
            return Tracker.this;
        }
    }

    public class CustomVars {
        /**
         * Only the value is kept, by id, and the type is ignored; unlike the SDK, the variable
         * never reaches a hit, since no recorded string includes it.
         */
        public void add(int id, String value, CustomVar.CustomVarType type) {
            customVars.put(id, value);
        }
    }

    public class InternalSearches {
        public void add(String keyword, int resultScreenNumber) {
            record("search:" + keyword + ":" + resultScreenNumber);
        }
    }

    public class Screens {
        public Screen add(String name) {
            return new Screen(name);
        }
    }

    public class Screen {
        private final String name;
        private String chapter1;
        private String chapter2;
        private String chapter3;
        private int level2;

        Screen(String name) {
            this.name = name;
        }

        public Screen setChapter1(String chapter1) {
            this.chapter1 = chapter1;
            return this;
        }

        public Screen setChapter2(String chapter2) {
            this.chapter2 = chapter2;
            return this;
        }

        public Screen setChapter3(String chapter3) {
            this.chapter3 = chapter3;
            return this;
        }

        public Screen setLevel2(int level2) {
            this.level2 = level2;
            return this;
        }

        public void sendView() {
            record("screen:" + name + ":" + chapter1 + ":" + chapter2 + ":" + chapter3 + ":" + level2);
        }
    }

    public class Gestures {
        public Gesture add(String name) {
            return new Gesture(Tracker.this, name);
        }

        public Gesture add(String name, String chapter1) {
            return add(chapter1 + "::" + name);
        }

        public Gesture add(String name, String chapter1, String chapter2) {
            return add(chapter1 + "::" + chapter2 + "::" + name);
        }

        public Gesture add(String name, String chapter1, String chapter2, String chapter3) {
            return add(chapter1 + "::" + chapter2 + "::" + chapter3 + "::" + name);
        }
    }
}
