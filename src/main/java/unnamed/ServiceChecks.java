package unnamed;

/** Reports a service that the host has not registered (the reader goes on without it). */
public final class ServiceChecks {
    private ServiceChecks() {
    }

    public static <T> T ensureAvailable(T service) {
        if (service == null) {
            CrashReporter.w(ExceptionFactory.create("Reader service not registered"));
        }
        return service;
    }
}
