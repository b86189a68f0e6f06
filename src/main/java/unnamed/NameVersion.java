/*
 * Immutable name and version pair. The factory passes both strings to StringChecks.checkNotEmpty
 * before constructing; the public constructor checks nothing.
 */
package unnamed;

public class NameVersion {
    public final String name;
    public final String version;

    public NameVersion(String str, String str2) {
        this.name = str;
        this.version = str2;
    }

    public static NameVersion of(String name, String version) {
        StringChecks.checkNotEmpty(name, "Name is null or empty");
        StringChecks.checkNotEmpty(version, "Version is null or empty");
        return new NameVersion(name, version);
    }

    public String getName() {
        return this.name;
    }

    public String getVersion() {
        return this.version;
    }
}
