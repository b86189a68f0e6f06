package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The files of an issue still to download, in issue order; the files of an article or page that
 * the reader waits for move to the front. Files already on disk are skipped. Safe for the
 * downloader's three threads.
 */
public class ResourceQueue {
    public final Issue issue;
    public final Deque<String> queue = new ArrayDeque<>();
    public final Set<String> taken = new LinkedHashSet<>();

    public ResourceQueue(Issue issue) {
        this.issue = issue;
        queue.addAll(issue.resourceSizes.keySet());
    }

    public synchronized String nextPath() {
        while (!queue.isEmpty()) {
            String path = queue.pollFirst();
            if (taken.add(path) && !issue.getOpsFile(path).exists()) {
                return path;
            }
        }
        return null;
    }

    public void addDownloadListener(ArticleItem articleItem) {
        moveToFront(articleItem.getResourceNames());
    }

    public void addStatusListener(PublicationPage page) {
        moveToFront(page.getResourceKeys());
    }

    private synchronized void moveToFront(Iterable<?> paths) {
        for (Object path : paths) {
            if (!taken.contains(path) && queue.remove(path)) {
                queue.addFirst((String) path);
            }
        }
    }
}
