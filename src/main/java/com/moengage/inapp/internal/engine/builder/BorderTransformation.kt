/*
 * Rounds an image's corners and strokes a coloured border around it as an image-loading
 * transformation. Both the radius and the border width are scaled by densityScale. transform
 * ignores the pool and the requested output size, and always returns a new ARGB_8888 bitmap with
 * the input's dimensions. A null border gives square corners, a zero-width stroke and a
 * transparent colour.
 */
package com.moengage.inapp.internal.engine.builder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import com.moengage.inapp.internal.engine.getColor
import com.moengage.inapp.internal.model.Border
import java.security.MessageDigest
import unnamed.BitmapPool
import unnamed.ImageTransformation

internal class BorderTransformation(
    val border: Border?, private val densityScale: Float
) : ImageTransformation() {
    private fun addBorderToImage(
        bitmap: Bitmap, border: Border?, densityScale: Float
    ): Bitmap {
        // Radius and width are in unscaled units, so a radius of 8 at density 2.5 becomes 20 px.
        val corner = ((border?.radius ?: 0.0) * densityScale).toFloat()
        val borderWidth = (border?.width ?: 0.0) * densityScale

        val output =
            Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)

        val rectMask = RectF(rect)
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        canvas.drawARGB(0, 0, 0, 0)
        // The white rounded rectangle on a fully transparent canvas acts as a mask for the next
        // draw.
        canvas.drawRoundRect(rectMask, corner, corner, paint)

        //draw the image on canvas
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // SRC_IN keeps image pixels only where the mask was painted, so the areas outside the
        // rounded corners stay transparent.
        canvas.drawBitmap(bitmap, rect, rect, paint)

        //draw border
        paint.color = border?.color?.getColor() ?: Color.TRANSPARENT
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidth.toFloat()
        // A stroke is centred on the rectangle's edge, so about half of the border width falls
        // outside the bitmap and is clipped.
        canvas.drawRoundRect(rectMask, corner, corner, paint)

        return output
    }

    override fun transform(
        pool: BitmapPool, bitmap: Bitmap, outWidth: Int, outHeight: Int
    ): Bitmap {
        return addBorderToImage(bitmap, border, densityScale)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {}
}
