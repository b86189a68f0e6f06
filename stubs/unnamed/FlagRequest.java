// Stand-in for the feature-flag SDK (outside code, not served): context of one flag request (its logger).
package unnamed;

public class FlagRequest {
    public FlagLogger logger;

    public FlagRequest(FlagLogger logger) {
        this.logger = logger;
    }
}
