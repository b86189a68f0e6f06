// Stand-in for the feature-flag SDK (outside code, not served): HTTP client of the SDK.
package unnamed;

public class NetworkClient {
}
