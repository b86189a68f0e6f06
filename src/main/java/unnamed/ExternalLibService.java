package unnamed;

/** A service the host app hands to the reader library through ExternalLibServiceHandler. */
public interface ExternalLibService {
}
