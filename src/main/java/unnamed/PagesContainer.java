package unnamed;

import android.view.MotionEvent;

/** The view holding the reader's page pager: may claim a touch for the pager before its pages see it. */
public interface PagesContainer {
    boolean shouldInterceptTouch(MotionEvent event);
}
