package unnamed;

/** The presenter of a digital issue: it follows the span shown. */
public class DigitalPageViewPresenter extends PageViewPresenter {
    public DigitalPageViewPresenter(Issue issue, BasePageViewActivity host, PageSelectionListener listener) {
        super(issue, host, listener);
    }
}
