package unnamed;

/** The presenter of a replica issue: it follows the span and the page number within it. */
public class ReplicaPageViewPresenter extends PageViewPresenter {
    public ReplicaPageViewPresenter(Issue issue, BasePageViewActivity host, PageSelectionListener listener) {
        super(issue, host, listener);
    }
}
