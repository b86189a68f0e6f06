/*
 * Immutable triple of two ReportLevel values and a SinceVersion, with value-based equals, hashCode
 * and toString. A shared DEFAULT instance is built through the masked constructor. It is reached
 * either directly or through Companion.getDEFAULT, which returns it via a static accessor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.ReportLevel;

public final class JavaNullabilityAnnotationsStatus {

    public final ReportLevel reportLevelBefore;

    public final SinceVersion sinceVersion;

    public final ReportLevel reportLevelAfter;

    /**
     * Mask 6 sets bits 2 and 4, so the masked constructor turns the nulls into SinceVersion(1, 0)
     * and a reportLevelAfter copied from STRICT. The result is (STRICT, SinceVersion(1, 0),
     * STRICT).
     */
    public static final JavaNullabilityAnnotationsStatus DEFAULT = new JavaNullabilityAnnotationsStatus(ReportLevel.STRICT, null, null, 6, null);

    public static final Companion Companion = new Companion(null);



    public JavaNullabilityAnnotationsStatus(ReportLevel reportLevelBefore, SinceVersion sinceVersion, ReportLevel reportLevelAfter) {
        super();
        this.reportLevelBefore = reportLevelBefore;
        this.sinceVersion = sinceVersion;
        this.reportLevelAfter = reportLevelAfter;
    }

    /**
     * Bit 2 replaces sinceVersion with new SinceVersion(1, 0), bit 4 makes reportLevelAfter equal
     * reportLevelBefore, and the marker is unused.
     */
    public JavaNullabilityAnnotationsStatus(ReportLevel reportLevelBefore, SinceVersion sinceVersion, ReportLevel reportLevelAfter, int i, a03 defaultConstructorMarker) {
        this(reportLevelBefore, (i & 2) != 0 ? new SinceVersion(1, 0) : sinceVersion, (i & 4) != 0 ? reportLevelBefore : reportLevelAfter);
    }

    public static final JavaNullabilityAnnotationsStatus access$getDEFAULT$cp() {
        return DEFAULT;
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(a03 defaultConstructorMarker) {
            this();
        }

        public final JavaNullabilityAnnotationsStatus getDEFAULT() {
            return JavaNullabilityAnnotationsStatus.access$getDEFAULT$cp();
        }
    }

    public final ReportLevel getReportLevelAfter() {
        return reportLevelAfter;
    }

    public final ReportLevel getReportLevelBefore() {
        return reportLevelBefore;
    }

    public final SinceVersion getSinceVersion() {
        return sinceVersion;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JavaNullabilityAnnotationsStatus)) {
            return false;
        }
        JavaNullabilityAnnotationsStatus javaNullabilityAnnotationsStatus = (JavaNullabilityAnnotationsStatus) obj;
        // Report levels are compared by identity, and the version goes through nw6.c.
        if (this.reportLevelBefore != javaNullabilityAnnotationsStatus.reportLevelBefore) {
            return false;
        }
        if (!nw6.c(this.sinceVersion, javaNullabilityAnnotationsStatus.sinceVersion)) {
            return false;
        }
        return this.reportLevelAfter == javaNullabilityAnnotationsStatus.reportLevelAfter;
    }

    public int hashCode() {
        // Both report levels are dereferenced, so they must be non-null; a null sinceVersion
        // hashes as 0.
        int hashCode = this.reportLevelBefore.hashCode() * 31;
        SinceVersion sinceVersion = this.sinceVersion;
        return ((hashCode + (sinceVersion == null ? 0 : sinceVersion.hashCode())) * 31) + this.reportLevelAfter.hashCode();
    }

    public String toString() {
        return "JavaNullabilityAnnotationsStatus(reportLevelBefore=" + this.reportLevelBefore + ", sinceVersion=" + this.sinceVersion + ", reportLevelAfter=" + this.reportLevelAfter + ')';
    }
}
