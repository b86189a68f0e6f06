// Stand-in for the Radaee PDF SDK's Matrix (outside code): scale and offset from page to bitmap.
package com.radaee.pdf;

public class Matrix {
    public final float scaleX, scaleY, x0, y0;

    public Matrix(float scaleX, float scaleY, float x0, float y0) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.x0 = x0;
        this.y0 = y0;
    }

    /** Maps the rectangle {left, top, right, bottom} in place, keeping left <= right and top <= bottom. */
    public void TransformRect(float[] rect) {
        float ax = scaleX * rect[0] + x0, ay = scaleY * rect[1] + y0;
        float bx = scaleX * rect[2] + x0, by = scaleY * rect[3] + y0;
        rect[0] = Math.min(ax, bx);
        rect[1] = Math.min(ay, by);
        rect[2] = Math.max(ax, bx);
        rect[3] = Math.max(ay, by);
    }

    public void Destroy() {}
}
