package sg.com.selsadex.platform.android.iaplinker.ui.viewmodel;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Singleton states. Constructors are public, so fresh instances can exist. equals checks the class
 * rather than identity, so any instance matches its INSTANCE, while == may not. Each hashCode is a
 * fixed constant, which keeps it consistent with that class-based equals.
 */
public abstract class UiState {

    public static final class Idle extends UiState {
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // instanceof would also accept subclasses, but every state class is final.
            return other instanceof Idle;
        }

        @Override
        public int hashCode() {
            // All equal instances share this constant, as the equals contract requires.
            return -1022729846;
        }

        @Override
        public String toString() {
            return "Idle";
        }
    }

    public static final class Loading extends UiState {
        public static final Loading INSTANCE = new Loading();

        public Loading() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof Loading;
        }

        @Override
        public int hashCode() {
            return -974464058;
        }

        @Override
        public String toString() {
            return "Loading";
        }
    }

    public static final class Retrying extends UiState {
        public static final Retrying INSTANCE = new Retrying();

        public Retrying() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof Retrying;
        }

        @Override
        public int hashCode() {
            return 1995565808;
        }

        @Override
        public String toString() {
            return "Retrying";
        }
    }

    public static final class Success extends UiState {
        public static final Success INSTANCE = new Success();

        public Success() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof Success;
        }

        @Override
        public int hashCode() {
            return 1116682893;
        }

        @Override
        public String toString() {
            return "Success";
        }
    }

    public static final class Error extends UiState {
        public static final Error INSTANCE = new Error();

        public Error() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof Error;
        }

        @Override
        public int hashCode() {
            return -1643124974;
        }

        @Override
        public String toString() {
            return "Error";
        }
    }

    public static final class NetworkError extends UiState {
        public static final NetworkError INSTANCE = new NetworkError();

        public NetworkError() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof NetworkError;
        }

        @Override
        public int hashCode() {
            return 305578032;
        }

        @Override
        public String toString() {
            return "NetworkError";
        }
    }

    /**
     * A class distinct from NetworkError and Retrying, so it never compares equal to either.
     */
    public static final class RetryingNetworkError extends UiState {
        public static final RetryingNetworkError INSTANCE = new RetryingNetworkError();

        public RetryingNetworkError() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof RetryingNetworkError;
        }

        @Override
        public int hashCode() {
            return -76805238;
        }

        @Override
        public String toString() {
            return "RetryingNetworkError";
        }
    }

    public UiState() {
    }

    /**
     * The marker argument is ignored, so both constructors behave the same.
     */
    public /* synthetic */ UiState(DefaultConstructorMarker $constructor_marker) {
        this();
    }
}
