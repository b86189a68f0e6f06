package unnamed;

/** A part of the reader's access protocol that CCIAccessProtocolManager holds; nothing calls it yet. */
public interface AccessRequestProcessor {
}
