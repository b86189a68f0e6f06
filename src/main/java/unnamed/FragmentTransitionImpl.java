/*
 * Base for adapters that work on transitions passed around as plain Objects, so callers never
 * depend on a concrete transition class. Subclasses supply targeting, merging, cloning and
 * shared-element setup. The concrete helpers here do three jobs: they rename shared elements for
 * one pre-draw pass, they collect views that carry transition names, and they compute a view's
 * rectangle on screen for use as an epicenter. The default hooks prepareForTransition,
 * scheduleRemoveTargets and setProgress do nothing, getTransitionEffect returns null, and
 * runWithCancellation only runs the completion callback.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.os.CancellationSignal;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FragmentTransitionImpl {
    public abstract void addTarget(Object obj, View view);

    public abstract void addTargets(Object obj, ArrayList<View> arrayList);

    public abstract void beginDelayedTransition(ViewGroup viewGroup, Object obj);

    public abstract boolean canHandle(Object obj);

    public abstract Object cloneTransition(Object obj);

    public abstract void configureSharedElements(Object obj, Object obj2, ArrayList<View> arrayList, Object obj3, ArrayList<View> arrayList2, Object obj4, ArrayList<View> arrayList3);

    public abstract Object mergeTransitions(Object obj, Object obj2, Object obj3);

    public abstract Object mergeTransitionsInSequence(Object obj, Object obj2, Object obj3);

    public abstract void removeTarget(Object obj, View view);

    public abstract void replaceTargets(Object obj, ArrayList<View> oldTargets, ArrayList<View> newTargets);

    /**
     * The base version ignores the fragment, the transition, the cancellation signal and onCancel.
     * It runs onComplete right away on the calling thread.
     */
    public void runWithCancellation(Fragment fragment, Object obj, CancellationSignal cancellationSignal, Runnable onCancel, Runnable onComplete) {
        onComplete.run();
    }

    public abstract void setEpicenter(Object obj, Rect rect);

    public abstract void setSharedElementTargets(Object obj, View view, ArrayList<View> arrayList);

    public abstract void setTargetsForTransition(Object obj, View view, ArrayList<View> arrayList);

    public abstract void setupTransitionWithSignal(Fragment fragment, Object obj, CancellationSignal cancellationSignal, Runnable onComplete);

    public abstract boolean isSupported();

    public abstract Object wrapTransition(Object obj);

    public abstract boolean hasContent(Object obj);

    public void prepareForTransition(Object obj) {
    }

    public void scheduleRemoveTargets(Object obj, Runnable remove) {
    }

    /**
     * Each top view's name is looked up in outNames, and the result is found in inNames. The top
     * view loses its name, and the bottom view at the matching index takes it. For example, with a
     * top view named "a", outNames {"a"->"b"} and inNames ["x","b"], the top view is cleared and
     * bottom view 1 becomes "a".
     */
    public void swapSharedElementNames(View fragmentView, ArrayList<View> sharedElementsTop, ArrayList<View> sharedElementsBottom, ArrayList<String> inNames, Map<String, String> outNames) {
        // The count comes from sharedElementsBottom, so sharedElementsTop and inNames must hold at
        // least that many entries, or get() throws.
        final int numSharedElements = sharedElementsBottom.size();
        final ArrayList<String> outViewNames = new ArrayList();
        for (int i = 0; i < numSharedElements; i++) {
            View view = (View) sharedElementsTop.get(i);
            String name = ViewCompat.getTransitionName(view);
            outViewNames.add(name);
            // A top view with no name is skipped, but its null is still added to outViewNames so
            // the restore loop stays index-aligned.
            if (name != null) {
                ViewCompat.setTransitionName(view, null);
                // Every non-null top name needs an entry in outNames. Without one, inName is null
                // and the equals call below throws.
                String inName = outNames.get(name);
                for (int j = 0; j < numSharedElements; j++) {
                    // If no inNames entry matches, no bottom view takes the name, yet the top view
                    // stays unnamed until the restore runs.
                    if (inName.equals(inNames.get(j))) {
                        ViewCompat.setTransitionName((View) sharedElementsBottom.get(j), name);
                        break;
                    }
                }
            }
        }
        // Restore the original names once the next frame has been drawn
        OneShotPreDrawListener.add(fragmentView, new Runnable() {
            @Override
            public void run() {
                // Bottom views get their inNames entry back and top views get the name recorded
                // before clearing, null included. This undoes both sides of the swap in a single
                // pass.
                for (int i = 0; i < numSharedElements; i++) {
                    ViewCompat.setTransitionName((View) sharedElementsBottom.get(i), (String) inNames.get(i));
                    ViewCompat.setTransitionName((View) sharedElementsTop.get(i), (String) outViewNames.get(i));
                }
            }
        });
    }

    public void setProgress(Object transitionObject, float progress) {
    }

    /**
     * The result is index-aligned with sharedElements and keeps nulls for unnamed views. Every
     * view is left with no transition name.
     */
    public ArrayList<String> captureTransitionNames(ArrayList<View> sharedElements) {
        ArrayList<String> names = new ArrayList();
        int numSharedElements = sharedElements.size();
        for (int i = 0; i < numSharedElements; i++) {
            View view = (View) sharedElements.get(i);
            names.add(ViewCompat.getTransitionName(view));
            ViewCompat.setTransitionName(view, null);
        }
        return names;
    }

    public Object getTransitionEffect(ViewGroup parent, Object transitionObject) {
        return null;
    }

    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * The search is by identity and covers only the first requiredInitialSize entries. This lets
     * gatherTransitioningViews check against what the caller passed in while skipping the views it
     * has just appended.
     */
    public static boolean containsView(List<View> viewList, View searchedView, int requiredInitialSize) {
        for (int i = 0; i < requiredInitialSize; i++) {
            if (viewList.get(i) == searchedView) {
                return true;
            }
        }
        return false;
    }

    /**
     * The list grows while it is walked: each appended ViewGroup gets its named children appended
     * after it, which makes the walk breadth-first. An unnamed view is never appended, so its
     * subtree is not visited. If view itself is unnamed, nothing is added at all. Nothing is added
     * either when view is already among the original entries.
     */
    public static void gatherTransitioningViews(List<View> views, View view) {
        int requiredInitialSize = views.size();
        if (!containsView(views, view, requiredInitialSize)) {
            if (ViewCompat.getTransitionName(view) != null) {
                views.add(view);
            }
            // views.size() is read on every pass, so children appended during this loop are
            // expanded too.
            for (int i = requiredInitialSize; i < views.size(); i++) {
                View candidate = (View) views.get(i);
                if (candidate instanceof ViewGroup) {
                    ViewGroup container = (ViewGroup) candidate;
                    int count = container.getChildCount();
                    for (int j = 0; j < count; j++) {
                        View child = container.getChildAt(j);
                        if (!containsView(views, child, requiredInitialSize) && ViewCompat.getTransitionName(child) != null) {
                            views.add(child);
                        }
                    }
                }
            }
        }
    }

    /**
     * The view's bounds are written into epicenter in screen pixels, taking in each ancestor's
     * scroll, transform matrix and layout position. A view that is not attached leaves epicenter
     * unchanged.
     */
    public void getBoundsOnScreen(View view, Rect epicenter) {
        if (view.isAttachedToWindow()) {
            RectF bounds = new RectF();
            bounds.set(0, 0, view.getWidth(), view.getHeight());
            // The view's own matrix maps the local 0,0,width,height box before the view's left and
            // top are added, because that matrix acts in the view's own coordinates.
            view.getMatrix().mapRect(bounds);
            bounds.offset((float) view.getLeft(), (float) view.getTop());
            ViewParent parent = view.getParent();
            while (parent instanceof View) {
                View parentView = (View) parent;
                // For each parent, the scroll is removed first, then its matrix is applied, then
                // its position is added. This moves the rectangle from the parent's content into
                // the parent's parent's coordinates.
                bounds.offset((float) (-parentView.getScrollX()), (float) (-parentView.getScrollY()));
                parentView.getMatrix().mapRect(bounds);
                bounds.offset((float) parentView.getLeft(), (float) parentView.getTop());
                parent = parentView.getParent();
            }
            // The loop stops at the first parent that is not a View, leaving coordinates relative
            // to the root view. Adding the root's screen location turns them into screen
            // coordinates.
            int[] loc = new int[2];
            view.getRootView().getLocationOnScreen(loc);
            bounds.offset((float) loc[0], (float) loc[1]);
            // Each edge is rounded on its own. For example, left 10.4 and right 20.6 give 10 and
            // 21.
            epicenter.set(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom));
        }
    }
}
