// Stand-in for the feature-flag SDK (outside code, not served): logger of one flag request; keeps the logged entries.
package unnamed;

import com.vwo.packages.logger.enums.LogLevelEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlagLogger {
    public static final class Entry {
        public final LogLevelEnum level;
        public final String key;
        public final Map<String, String> params;

        Entry(LogLevelEnum level, String key, Map<String, String> params) {
            this.level = level;
            this.key = key;
            this.params = params;
        }
    }

    public final List<Entry> entries = new ArrayList<>();

    public void log(LogLevelEnum level, String key, Map<String, String> params) {
        entries.add(new Entry(level, key, params));
    }
}
