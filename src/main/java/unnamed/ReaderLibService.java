package unnamed;

/** The host's reader service, registered with ExternalLibServiceHandler before the reader opens. */
public interface ReaderLibService extends ExternalLibService {
}
