/*
 * Immutable value of three ints and an optional label. It is built through TypedLabelBuilder and
 * round-tripped through an Android Bundle. toBundle writes only the ints that are non-zero and the
 * label only if it is non-null. fromBundle reads missing keys as 0 or null and rebuilds through
 * the builder, so a value written by toBundle comes back equal. The bundle keys come from
 * StringTable.toKey with indices 0 to 3.
 */
package unnamed;

import android.os.Bundle;

import com.google.common.base.Preconditions;

import java.util.Objects;

public final class TypedLabel  {
    public final int type;
    public final int subtype;
    public final int code;

    public final String label;

    private static final int TYPE_UNKNOWN = 0;

    public static final String FIELD_TYPE = StringTable.toKey(0);
    public static final String FIELD_SUBTYPE = StringTable.toKey(1);
    public static final String FIELD_CODE = StringTable.toKey(2);
    public static final String FIELD_LABEL = StringTable.toKey(3);


    /**
     * All fields are at their defaults: three zeros and a null label. toBundle gives an empty
     * Bundle for it.
     */
    public static final TypedLabel DEFAULT =  new TypedLabelBuilder(0).build();

    /**
     * Bundle values go through the builder's checks. A subtype greater than the code, or a label
     * with type 0, makes build or setLabel throw IllegalArgumentException.
     */
    public static TypedLabel fromBundle(Bundle bundle) {
        return  new TypedLabelBuilder(
                bundle.getInt(FIELD_TYPE, 0)
        )
                .setSubtype(bundle.getInt(FIELD_SUBTYPE, 0))
                .setCode(bundle.getInt(FIELD_CODE, 0))
                .setLabel(bundle.getString(FIELD_LABEL))
                .build();
    }

    /**
     * Zero ints and a null label are omitted, because fromBundle supplies the same defaults when a
     * key is missing.
     */
    public Bundle toBundle() {
         Bundle nonDefaultValues = new Bundle();
        if (this.type != TYPE_UNKNOWN) {
            nonDefaultValues.putInt(FIELD_TYPE, this.type);
        }
        if (this.subtype != TYPE_UNKNOWN) {
            nonDefaultValues.putInt(FIELD_SUBTYPE, this.subtype);
        }
        if (this.code != TYPE_UNKNOWN) {
            nonDefaultValues.putInt(FIELD_CODE, this.code);
        }
        if (this.label != null) {
            nonDefaultValues.putString(FIELD_LABEL, this.label);
        }
        return nonDefaultValues;
    }

    /**
     * Copies the builder's fields as they are. The checks live only in build and setLabel, so
     * calling this directly skips them.
     */
    public TypedLabel(TypedLabelBuilder builder) {
        this.type = builder.type;
        this.subtype = builder.subtype;
        this.code = builder.code;
        this.label = builder.label;
    }

    @Override
    public boolean equals(Object other){
        if (this == other) {
            return true;
        } else if (!(other instanceof TypedLabel)) {
            return false;
        } else {
            TypedLabel rhs = (TypedLabel) other;
            return this.type == rhs.type && this.subtype == rhs.subtype && this.code == rhs.code && Objects.equals(this.label, rhs.label);
        }
    }

    /**
     * Uses the usual 17/31 fold, consistent with equals. For type 1 with everything else at its
     * default: 17*31+1 = 528, then 16368, 507408 and 15729648.
     */
    @Override
    public int hashCode() {
        int result = 17;

        result = 31 * result + this.type;
        result = 31 * result + this.subtype;
        result = 31 * result + this.code;
        result = 31 * result + (this.label == null ? 0 : this.label.hashCode());
        return result;
    }

    public static final class TypedLabelBuilder {
        public final int type;
        public int subtype;
        public int code;

        public String label;

        /**
         * The type is fixed here. setLabel can therefore check it no matter what order the setters
         * are called in.
         */
        public TypedLabelBuilder(int type) {
            this.subtype = TypedLabel.TYPE_UNKNOWN;
            this.code = TypedLabel.TYPE_UNKNOWN;
            this.label = null;
            this.type = type;
        }

        public TypedLabel build() {
            // Checked at build time rather than in the setters, so setSubtype and setCode can be
            // called in either order. Subtype 2 with code 2 passes; subtype 3 with code 2 throws.
            Preconditions.checkArgument(this.subtype <= this.code);
            return new TypedLabel(this);
        }

        public TypedLabelBuilder setCode(int code) {
            this.code = code;
            return this;
        }

        public TypedLabelBuilder setSubtype(int subtype) {
            this.subtype = subtype;
            return this;
        }

        public TypedLabelBuilder setLabel(String label) {
            // A non-null label needs a non-zero type. A null label is always accepted.
            Preconditions.checkArgument(this.type != TypedLabel.TYPE_UNKNOWN || label == null);
            this.label = label;
            return this;
        }
    }
}
