// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served). A model node; loading checks that the model file exists (there is no renderer to parse it).
package com.viro.core;

import android.net.Uri;
import java.io.File;

public class Object3D extends Node {
    public enum Type { OBJ, FBX, GLTF, GLB }

    private Uri source;

    public Object3D() {}

    public void loadModel(ViroContext context, Uri uri, Type type, AsyncObject3DListener listener) {
        source = uri;
        boolean found = "file".equals(uri.getScheme()) && uri.getPath() != null
                && (uri.getPath().startsWith("/android_asset/") || new File(uri.getPath()).exists());
        if (listener == null) return;
        if (found) listener.onObject3DLoaded(this, type);
        else listener.onObject3DFailed("Model not found: " + uri);
    }

    public Uri getSource() { return source; }

    public void disposeModel() { source = null; }
}
