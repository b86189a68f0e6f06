/*
 * Holds the WorkManager log tag built with a prefix, plus the SQLite journal, shared-memory and
 * write-ahead-log file suffixes, both exposed through static getters.
 */
package unnamed;

import androidx.work.Logger;

public abstract class WorkDatabasePathHelper {
    public static final String TAG = Logger.tagWithPrefix("WrkDbPathHelper");

    public static final String[] SUFFIXES = new String[]{"-journal", "-shm", "-wal"};

    public static final String[] getSuffixes() {
        return SUFFIXES;
    }

    public static final String getTag() {
        return TAG;
    }
}
