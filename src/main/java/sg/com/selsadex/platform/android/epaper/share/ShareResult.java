/*
 * Models the outcome of a share action as one of three subclasses: the Idle singleton, Success
 * carrying an image uri and an optional original uri, and Error carrying a message. Success and
 * Error compare by value over their fields. Idle keeps the inherited identity equality, so its
 * shared INSTANCE is the value to compare against.
 */
package sg.com.selsadex.platform.android.epaper.share;

import android.net.Uri;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Equality;

public abstract class ShareResult {
    public static final int DEFAULT_CODE = 0;

    public ShareResult() {
    }

    /**
     * Subclasses call this with a null marker; it ignores the marker and delegates to the
     * no-argument constructor.
     */
    public ShareResult(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Idle extends ShareResult {
        /**
         * Idle's constructor is public, so other instances can exist, but they are not equal to
         * this one.
         */
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super(null);
        }
    }

    public static final class Success extends ShareResult {
        public final Uri imageUri;
        public final Uri originalUri;

        public Success(Uri imageUri, Uri originalUri) {
            super(null);
            this.imageUri = imageUri;
            this.originalUri = originalUri;
        }

        public final Uri getImageUri() {
            return imageUri;
        }

        public final Uri getOriginalUri() {
            return originalUri;
        }

        // Applies the default (null) original uri when bit 2 of the mask is set
        public Success(Uri imageUri, Uri originalUri, int defaultsMask, DefaultConstructorMarker marker) {
            // With defaultsMask 2, or any value with that bit such as 3, the original uri becomes
            // null whatever was passed. With 0 or 1 it is kept, and the image uri is passed
            // through either way.
            this(imageUri, (defaultsMask & 2) != 0 ? null : originalUri);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Success)) {
                return false;
            } else {
                Success success = (Success) other;
                if (!Equality.equal(this.imageUri, success.imageUri)) {
                    return false;
                } else {
                    return Equality.equal(this.originalUri, success.originalUri);
                }
            }
        }

        @Override
        public int hashCode() {
            // imageUri is dereferenced directly, so a Success must hold a non-null image uri to be
            // hashed; a null original uri adds 0.
            int result = this.imageUri.hashCode() * 31;
            Uri original = this.originalUri;
            return result + (original == null ? 0 : original.hashCode());
        }

        @Override
        public String toString() {
            return "Success(imageUri=" + this.imageUri + ", originalUri=" + this.originalUri + ")";
        }
    }

    public static final class Error extends ShareResult {
        public final String errorMessage;

        public Error(String errorMessage) {
            super(null);
            this.errorMessage = errorMessage;
        }

        public final String getErrorMessage() {
            return errorMessage;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Error)) {
                return false;
            } else {
                return Equality.equal(this.errorMessage, ((Error) other).errorMessage);
            }
        }

        @Override
        public int hashCode() {
            // As in Success, errorMessage must be non-null before hashing, since it is
            // dereferenced without a check.
            return this.errorMessage.hashCode();
        }

        @Override
        public String toString() {
            return "Error(errorMessage=" + this.errorMessage + ")";
        }
    }
}
