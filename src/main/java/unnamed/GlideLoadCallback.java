/*
 * Callbacks for an image load into a LoadTarget: one reports a failure with its error value, the
 * other reports success with its source.
 */
package unnamed;

public interface GlideLoadCallback {
    void onLoadFailed(
            com.bumptech.glide.load.engine.g error,
            final LoadTarget target
    );

    void onResourceReady(
            com.bumptech.glide.load.engine.g source,
            final LoadTarget target,
            com.bumptech.glide.load.engine.h scaleType
    );
}
