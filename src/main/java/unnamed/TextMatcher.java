package unnamed;

/** Whether a resource name has the given file extension ("pdf"), case-insensitive. */
public final class TextMatcher {
    private TextMatcher() {
    }

    public static boolean matches(String name, String extension) {
        return name.toLowerCase(java.util.Locale.ROOT).endsWith("." + extension.toLowerCase(java.util.Locale.ROOT));
    }
}
