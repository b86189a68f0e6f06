package unnamed;

/** Checks that a service the reader needs was handed in by the host. */
public final class PluginChecks {
    private PluginChecks() {
    }

    public static <T> T requirePlugin(T service) {
        if (service == null) {
            throw new IllegalStateException("Required reader service is not registered");
        }
        return service;
    }
}
