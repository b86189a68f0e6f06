/*
 * Supplies sessions that ignore every record call: createSession returns a new NoOpSession for any
 * argument, and INSTANCE is a shared provider.
 */
package unnamed;

public class NoOpProvider implements SessionProvider {
    public static final NoOpProvider INSTANCE = new NoOpProvider();

    public static class NoOpSession extends SessionProvider.Session {
        public NoOpSession() {
        }

        @Override
        public void record(String name, KeyValueSet values) {
        }
    }

    @Override
    public SessionProvider.Session createSession(int i) {
        return new NoOpSession();
    }
}
