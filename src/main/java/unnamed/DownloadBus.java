package unnamed;

/** The issue store's download bus handle (IssueManager.getBus). */
public class DownloadBus {
}
