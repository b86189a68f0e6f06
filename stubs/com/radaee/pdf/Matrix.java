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

    public void Destroy() {}
}
