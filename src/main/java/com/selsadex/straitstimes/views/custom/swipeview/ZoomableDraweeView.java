/*
 * DraweeView with the generic hierarchy. Both constructors only pass their arguments on, so the
 * image shown comes from the controller and hierarchy callers set on it.
 */
package com.selsadex.straitstimes.views.custom.swipeview;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

/** Gallery photo view (Fresco drawee) of the gallery pager. */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {

    public ZoomableDraweeView(Context context) {
        super(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
