/*
 * Lists log categories, each paired with the lowercase label returned by getLabel.
 */
package alias;

public enum LogCategory {
    NETWORK("network"),
    DECISION("decision"),
    INITIALIZATION("initialization"),
    RETRY("retry"),
    ERROR("error");

    public final String label;

    LogCategory(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
