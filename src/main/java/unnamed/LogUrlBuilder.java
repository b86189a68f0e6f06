/*
 * Singleton that builds the SDK log endpoint URL from a host and an app id.
 */
package unnamed;

public final class LogUrlBuilder {
    public static final LogUrlBuilder INSTANCE = new LogUrlBuilder();

    private LogUrlBuilder() {}

    public final String buildLogUrl(String host, String appId) {
        host.getClass();
        appId.getClass();

        // All trailing slashes are stripped first, so host "h//" with id "a" gives
        // "h/sdk/log?app_id=a".
        return kotlin.text.StringsKt.trimEnd(host, new char[]{'/'}) + "/sdk/log?app_id=" + appId;
    }
}
