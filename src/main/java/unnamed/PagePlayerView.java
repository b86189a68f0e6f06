/*
 * Contract for a view that shows one publication page. bind supplies the page, the change info and
 * the mute flag; the other methods control playback, volume, mode, visibility and teardown.
 */
package unnamed;

import android.view.View;

public interface PagePlayerView {

    void bind(PublicationPage publicationPage, ChangeInfo changeInfo, boolean isMuted);

    void destroy();

    View getView();

    void play();

    void setVisibility(int visibility);

    void setVolume(float volume);

    void setMode(int mode);

    class Span {
        public final long end;
        public final long start;

        public Span(long start, long end) {
            this.start = start;
            this.end = end;
        }
    }
}
