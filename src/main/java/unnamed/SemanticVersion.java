/*
 * Represents a major.minor.patch version with an optional prerelease tag, parsed by
 * Companion.parse and ordered through a BigInteger that packs the three numbers. That BigInteger
 * is computed lazily, once per instance, and drives compareTo. equals and hashCode use the same
 * three numbers, so the prerelease tag affects only toString. ZERO, MINOR_ONE and ONE are shared
 * constants; DEFAULT is the same instance as ONE, and getMinimal returns MINOR_ONE.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SemanticVersion implements Comparable {

    public final Lazy bigInteger;

    public final int major;

    public final int minor;

    public final int patch;

    public final String prerelease;

    public static final SemanticVersion ZERO = new SemanticVersion(0, 0, 0, "");

    public static final SemanticVersion MINOR_ONE = new SemanticVersion(0, 1, 0, "");

    public static final SemanticVersion ONE = new SemanticVersion(1, 0, 0, "");

    public static final SemanticVersion DEFAULT = ONE;

    public static final SemanticVersion getMinimal() {
        return MINOR_ONE;
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    // Packs major, minor and patch into one number so versions compare numerically
    public static final BigInteger toBigInteger(SemanticVersion version) {
        // Major ends up shifted left by 64 bits and minor by 32: 1.2.3 gives 2^64 + 2*2^32 + 3.
        // With the non-negative parts that parse produces, 1.10.0 sorts after 1.9.99.
        return BigInteger.valueOf((long) version.major).shiftLeft(32).or(BigInteger.valueOf((long) version.minor)).shiftLeft(32).or(BigInteger.valueOf((long) version.patch));
    }

    public int compareTo(SemanticVersion other) {
        return getBigInteger().compareTo(other.getBigInteger());
    }

    @Override
    public int compareTo(Object other) {
        return compareTo((SemanticVersion) other);
    }

    public boolean equals(Object other) {
        if (!(other instanceof SemanticVersion)) {
            return false;
        }
        SemanticVersion semanticVersion = (SemanticVersion) other;
        // Ignores prerelease, so 1.0.0-beta equals 1.0.0 and compareTo returns 0 between them.
        return this.major == semanticVersion.major && this.minor == semanticVersion.minor && this.patch == semanticVersion.patch;
    }

    public SemanticVersion(int major, int minor, int patch, String prerelease) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.prerelease = prerelease;
        this.bigInteger = LazyKt.lazy(() -> toBigInteger(this));
    }

    public SemanticVersion(int major, int minor, int patch, String prerelease, DefaultConstructorMarker marker) {
        this(major, minor, patch, prerelease);
    }

    public final BigInteger getBigInteger() {
        Object value = this.bigInteger.getValue();
        return (BigInteger) value;
    }

    public int hashCode() {
        // Hashes the same three fields that equals compares, starting from 17*31 = 527.
        return ((527 + this.major) * 31 + this.minor) * 31 + this.patch;
    }

    public String toString() {
        // A blank prerelease adds nothing; version 2.0.1 with tag beta prints 2.0.1-beta.
        String suffix = !StringsKt.isBlank(this.prerelease) ? "-" + this.prerelease : "";
        return this.major + "." + this.minor + "." + this.patch + suffix;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final SemanticVersion getMinimal() {
            return SemanticVersion.getMinimal();
        }

        public final SemanticVersion parse(String vString) {
            if (vString != null && !StringsKt.isBlank(vString)) {
                // The whole string must match, and minor and patch are required, so 1.2 and v1.2.3
                // both return null, while 1.2.3-rc.1 gives the prerelease rc.1. A number too large
                // for an int makes Integer.parseInt throw NumberFormatException.
                Matcher matcher = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?").matcher(vString);
                if (!matcher.matches()) {
                    return null;
                }
                String group = matcher.group(1);
                if (group != null) {
                    int major = Integer.parseInt(group);
                    String group2 = matcher.group(2);
                    if (group2 != null) {
                        int minor = Integer.parseInt(group2);
                        String group3 = matcher.group(3);
                        if (group3 != null) {
                            int patch = Integer.parseInt(group3);
                            String group4 = matcher.group(4);
                            String prerelease = group4 != null ? group4 : "";
                            return new SemanticVersion(major, minor, patch, prerelease, (DefaultConstructorMarker) null);
                        }
                    }
                }
            }
            return null;
        }
    }
}
