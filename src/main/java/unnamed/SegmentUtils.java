package unnamed;

public abstract class SegmentUtils {

    /**
     * Sentinel stored as a next link to mark the list closed; compared by identity.
     */
    public static final Token CLOSED_TOKEN = new Token("CLOSED");

    public static final Token getClosedSegment() {
        return CLOSED_TOKEN;
    }

    // Follows the next links to the tail; stops on the closed marker or once the tail could be marked closed.
    public static final LinkedNode findLastSegment(LinkedNode segment) {
        Token closedToken = getClosedSegment();
        while (true) {
            Object nextSegment = LinkedNode.getNext(segment);
            if (nextSegment == closedToken) {
                return segment;
            }
            LinkedNode node = (LinkedNode) nextSegment;
            if (node == null) {
                // If markAsClosed fails, a next link appeared in the meantime, so the loop reads
                // it again.
                if (segment.markAsClosed()) {
                    return segment;
                }
            } else {
                segment = node;
            }
        }
    }

    // Advances to the first live segment whose id is at least the given index, creating missing segments on the way.
    public static final Object findSegmentAt(ListSegment segment, long index, ComposableContent2 requestSegment) {
        while (segment.id < index || segment.isRemoved()) {
            Object nextSegment = LinkedNode.getNext(segment);
            if (nextSegment == getClosedSegment()) {
                return SegmentResult.wrap(CLOSED_TOKEN);
            }
            ListSegment candidate = (ListSegment) nextSegment;
            if (candidate == null) {
                candidate = (ListSegment) requestSegment.invoke(segment.id + 1, segment);
                if (!segment.trySetNext(candidate)) {
                    // Another thread linked a successor first; the loop rereads next and discards
                    // this candidate.
                    continue;
                }
                if (segment.isRemoved()) {
                    // A segment removed before it had a successor is unlinked now that one exists.
                    segment.remove();
                }
            }
            segment = candidate;
        }
        return SegmentResult.wrap(segment);
    }
}
