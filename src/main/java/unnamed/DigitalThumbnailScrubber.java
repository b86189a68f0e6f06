package unnamed;

/**
 * The page strip of a digital issue (shown in the reader's sliding panel); it lists the issue's
 * spreads as the replica issue's strip does.
 */
public class DigitalThumbnailScrubber extends ThumbnailScrubber {
    public DigitalThumbnailScrubber(Issue issue, ScrubberListener listener, SlidingPanelController p) {
        super(issue, listener, p);
    }
}
