package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What the reader's content (pages, thumbnails, web pages) asks of the reader screen: content and
 * view state, the thumbnail panel, the full screen toggle, articles and widgets.
 */
public interface ReaderContentListener {
    void onViewStateChanged();

    void onContentReady(boolean contentReady);

    void onFinishLoading();

    void executeWithCallback(String url, Function0<Unit> argumentType);

    boolean isPanelOpen();

    void togglePanel();

    void updateFullScreenToggle();

    void reload();

    void openArticleByName(String articleName);

    void launchWidget(String id);
}
