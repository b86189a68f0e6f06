/*
 * Wraps a native archive handle kept in pointer: the static block runs Context.init() when the
 * class loads, and each query method is a native call on that handle.
 */
package com.artifex.mupdf.fitz;

public class Archive {
    static {
        Context.init();
    }

    private long pointer;
    private native long newNativeArchive(String path);

    public Archive(long pointer) {
        this.pointer = pointer;
    }

    public Archive(String path) {
        pointer = newNativeArchive(path);
    }

    public native String getFormat();
    public native boolean hasEntry(String name);
    public native String listEntry(int idx);
    public native int countEntries();
    public native Buffer readEntry(String name);

    /**
     * Runs the native finalize on demand instead of waiting for garbage collection.
     */
    public void destroy() {
        finalize();
    }

    @Override
    public native void finalize();
}
