package unnamed;

/** One stored preference: its key and its text value (null when nothing is stored). */
public final class PreferenceEntry {
    private final String key;
    private final String value;

    public PreferenceEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
