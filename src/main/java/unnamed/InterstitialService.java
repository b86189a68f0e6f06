package unnamed;

/** The host's interstitial (hidden page) service, handed to the reader through ExternalLibServiceHandler. */
public interface InterstitialService extends ExternalLibService {
}
