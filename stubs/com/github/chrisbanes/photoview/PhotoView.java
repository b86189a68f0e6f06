// Stand-in for com.github.chrisbanes.photoview.PhotoView (PhotoView library, not in the Maven registry):
// an image view without pinch zoom; the gallery only shows images in it.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
