/*
 * Computes the parts of a bounding rectangle that no rectangle in a list covers.
 * getOuterRectangles starts from the bounds and, for each inner rectangle in turn, replaces every
 * current piece with what subtractRectangles leaves of it. The result is a set of non-overlapping
 * rectangles covering bounds minus all inner ones. The remaining helpers measure or copy Rect
 * values.
 */
package com.artifex.mupdf.util;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.artifex.mupdf.fitz.Rect;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class InverseRectangles {


    /**
     * With an empty inner list the result holds bounds itself, not a copy; an inner rectangle
     * covering a whole piece makes that piece vanish, so the list can end up empty.
     */
    public static List<Rect> getOuterRectangles(Rect bounds, List<Rect> innerRetangles) {
        // Initialize the list of outer rectangles to contain the bounds
        List<Rect> outerRectangles = new ArrayList<>();
        outerRectangles.add(bounds);

        // For each inner rectangle, split the current outer rectangles
        for (Rect inner : innerRetangles) {
            List<Rect> newOuter = new ArrayList<>();
            for (Rect outerRect : outerRectangles) {
                newOuter.addAll(subtractRectangles(outerRect, inner));
            }
            outerRectangles = newOuter;
        }

        return outerRectangles;
    }

    private static List<Rect> subtractRectangles(Rect outer, Rect inner) {
        List<Rect> result = new ArrayList<>();

        // If there is no intersection, return the original outer rectangle
        if (inner.x0 >= outer.x1 || inner.x1 <= outer.x0 || inner.y0 >= outer.y1 || inner.y1 <= outer.y0) {
            // Rectangles that only touch count as not overlapping, since the test uses >= and <=,
            // and the untouched piece is returned as a new Rect.
            result.add(new Rect(outer.x0,outer.y0,outer.x1, outer.y1));
            return result;
        }

        // The overlap is inner clipped to outer, so no piece built from it extends past outer.
        float ix0 = Math.max(outer.x0, inner.x0);
        float ix1 = Math.min(outer.x1, inner.x1);
        float iy0 = Math.max(outer.y0, inner.y0);
        float iy1 = Math.min(outer.y1, inner.y1);

        // Create up to 4 rectangles for the areas around the inner rectangle

        // Left area
        if (outer.x0 < ix0) {
            // Left and right strips take the full height of outer, top and bottom only the
            // overlap's width, so the pieces never overlap. Example: outer (0,0,10,10) minus inner
            // (2,3,5,7) gives left (0,0,2,10), right (5,0,10,10), top (2,0,5,3) and bottom
            // (2,7,5,10).
            result.add(new Rect(outer.x0, outer.y0, ix0, outer.y1));
        }

        // Right area
        if (outer.x1 > ix1) {
            result.add(new Rect(ix1, outer.y0, outer.x1, outer.y1));
        }

        // Top area
        if (outer.y0 < iy0) {
            result.add(new Rect(ix0, outer.y0, ix1, iy0));
        }

        // Bottom area
        if (outer.y1 > iy1) {
            result.add(new Rect(ix0, iy1, ix1, outer.y1));
        }

        return result;
    }




    /**
     * Absolute value, so a rectangle with swapped corners still gives a positive size.
     */
    public static float getHeight(Rect r) {
        return Math.abs(r.y1 - r.y0);
    }

    public static float getWidth(Rect r) {
        return Math.abs(r.x1 - r.x0);
    }



    /**
     * Copies each rect into a new Rect; the stream API needs API level 24.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static List<Rect> convertListRectToMuPDFRect(List<Rect> listRects) {
        return listRects.stream().map(
                r -> {
                    return new Rect (r.x0,r.y0,r.x1, r.y1);
                }
        ).collect(Collectors.toList());
    }

    public  static Rect convertMuPDFRectToRect(Rect r) {
        return  new Rect (r.x0,r.y0,r.x1, r.y1);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static List<Rect> convertListOfMuPDFRectToRect(List<Rect> listRects) {
        return listRects.stream().map(
                r -> {
                    return new Rect (r.x0,r.y0,r.x1, r.y1);
                }
        ).collect(Collectors.toList());
    }

}
