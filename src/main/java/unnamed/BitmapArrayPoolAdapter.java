/*
 * Lets a frame decoder get and return bitmaps and scratch arrays through pools. Bitmaps go through
 * the bitmap pool in every case. Byte and int arrays come from the array pool when one was
 * supplied. Otherwise arrays are allocated fresh, and returned arrays are dropped.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapArrayPoolAdapter implements FrameDecoder.BitmapProvider {
    public final BitmapPool bitmapPool;
    public final ArrayPool arrayPool;

    public BitmapArrayPoolAdapter(BitmapPool bitmapPool, ArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    @Override
    public Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        return this.bitmapPool.get(width, height, config);
    }

    @Override
    public void releaseBitmap(Bitmap bitmap) {
        this.bitmapPool.put(bitmap);
    }

    @Override
    public byte[] getByteArray(int size) {
        ArrayPool arrayPool = this.arrayPool;
        // A null array pool is allowed, and the caller then gets a new zero-filled array of
        // exactly the requested size.
        if (arrayPool == null) {
            return new byte[size];
        }
        return (byte[]) arrayPool.get(size, byte[].class);
    }

    @Override
    public void releaseByteArray(byte[] array) {
        ArrayPool arrayPool = this.arrayPool;
        // Without an array pool there is nowhere to return the array, so it is left for garbage
        // collection. The int-array path below follows the same rule.
        if (arrayPool == null) {
            return;
        }
        arrayPool.put(array);
    }

    @Override
    public int[] getIntArray(int size) {
        ArrayPool arrayPool = this.arrayPool;
        if (arrayPool == null) {
            return new int[size];
        }
        return (int[]) arrayPool.get(size, int[].class);
    }

    @Override
    public void releaseIntArray(int[] array) {
        ArrayPool arrayPool = this.arrayPool;
        if (arrayPool == null) {
            return;
        }
        arrayPool.put(array);
    }
}
