/*
 * A ScrollView that decides, for each touch event, whether to take the gesture from its children.
 * It records the down point, measures movement on each move, and counts a move as vertical only
 * when its y distance beats both its x distance and a slop of 50. Moves that are not vertical go
 * to an attached page container that reports it handles horizontal scroll. Otherwise the usual
 * ScrollView interception applies, except while media is shown full screen, when it never
 * intercepts.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.valtalia.enews.activities.narticleview.mediafullscreen.MediaFullScreenController;

public class InterceptingScrollView extends ScrollView {
    public float deltaX;
    public float deltaY;
    public Integer scrollMode;
    public MediaStatusController mediaStatusController;
    public ArticleViewComponentContainer pageComponentContainer;
    public float downX;
    public float downY;
    public float moveX;
    public float moveY;
    /**
     * Compared against distances in event coordinates, so a vertical move must cover more than 50
     * of those units before it counts.
     */
    public float touchSlop = 50.0f;

    public InterceptingScrollView(Context context, int scrollMode) {
        super(context);
        this.scrollMode = scrollMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean yIsBiggerThanX;
        // Action codes follow MotionEvent: 0 is down, 1 up, 2 move, 3 cancel; up and cancel zero
        // every tracked coordinate so the next gesture starts fresh.
        switch (ev.getAction()) {
            case 0:
                downX = ev.getX();
                downY = ev.getY();
                yIsBiggerThanX = false;
                break;

            case 1:
            case 3:
                deltaX = 0f;
                downY = 0f;
                moveY = 0f;
                deltaY = 0f;
                downX = 0f;
                moveX = 0f;
                yIsBiggerThanX = false;
                break;

            case 2:
                moveX = ev.getX();
                moveY = ev.getY();

                deltaX = moveX - downX;
                deltaY = moveY - downY;

                // Example: a down at (100,100) and a move to (110,180) give deltaX 10 and deltaY
                // 80, which beats 10 and 50, so the move is vertical; a move to (160,130) is not.
                yIsBiggerThanX = Math.abs(deltaY) > Math.abs(deltaX) && Math.abs(deltaY) > touchSlop;
                break;

            default:
                yIsBiggerThanX = false;
                break;
        }

        // Leave mostly horizontal moves to the page container when it handles them
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !yIsBiggerThanX) {
            // Returning false leaves the event with the children, so the container keeps
            // horizontal swipes; with no container, the move falls through to the checks below.
            if (this.pageComponentContainer != null && this.pageComponentContainer.handlesHorizontalScroll()) {
                return false;
            }
        }
        // While full-screen media is shown, interception is refused for every action, including
        // vertical moves.
        if(!MediaFullScreenController.INSTANCE.isMediaFullScreen()){

            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public void setMediStatusController(MediaStatusController mediStatusController) {
        this.mediaStatusController = mediStatusController;
    }

    public void setPageComponentContainer(ArticleViewComponentContainer pageComponentContainer) {
        this.pageComponentContainer = pageComponentContainer;
    }
}
