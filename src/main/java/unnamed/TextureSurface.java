/*
 * Adapts a Flutter SurfaceTextureEntry to SurfaceHandle and creates an Android Surface over its
 * SurfaceTexture lazily on first request. A trim-memory listener marks that surface stale, and the
 * next getSurface releases it and builds a new one. setSize stores the size and applies it to the
 * texture's default buffer size. release drops the texture and frees the surface, after which
 * getSurface returns null.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import io.flutter.view.TextureRegistry;

public class TextureSurface implements SurfaceHandle {
    public final TextureRegistry.SurfaceTextureEntry entry;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public int width = 0;

    public int height = 0;

    /**
     * Set by the trim listener and cleared once ensureSurface has built a fresh surface.
     */
    public boolean surfaceStale = false;

    public final TextureRegistry.OnTrimMemoryListener trimListener = new TextureRegistry.OnTrimMemoryListener() {
        @Override
        public void onTrimMemory(int level) {
            // Only level 80 marks the surface stale; every other level is ignored.
            if (level == 80) {
                surfaceStale = true;
            }
        }
    };

    public TextureSurface(TextureRegistry.SurfaceTextureEntry entry) {
        this.entry = entry;
        this.surfaceTexture = entry.surfaceTexture();
        entry.setOnTrimMemoryListener(trimListener);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public long getId() {
        return entry.id();
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // Once release has cleared the texture, only the stored width and height change.
        if (surfaceTexture != null) {
            surfaceTexture.setDefaultBufferSize(width, height);
        }
    }

    @Override
    public Surface getSurface() {
        if (surfaceTexture == null) {
            return null;
        }
        ensureSurface();
        // Returns null when the texture has been released, even though a surface object exists.
        return surfaceTexture != null && !surfaceTexture.isReleased() ? surface : null;
    }

    public Surface createSurface() {
        return new Surface(surfaceTexture);
    }

    public final void ensureSurface() {
        // The current surface is reused unless it is missing or marked stale.
        if (surface != null && !surfaceStale) {
            return;
        }

        // A stale surface is released before it is replaced, so the old native surface is not left
        // open.
        if (surface != null) {
            surface.release();
            surface = null;
        }

        surface = createSurface();
        surfaceStale = false;
    }

    @Override
    public void release() {
        // Clearing the texture first makes later getSurface calls return null, so no new surface
        // is created.
        surfaceTexture = null;
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
