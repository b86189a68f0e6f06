/*
 * Wraps an android.view.ViewStructure and forwards each setter and getExtras to it through the
 * static methods of the nested Api class, which call the platform methods directly.
 */
package unnamed;

import android.os.Bundle;
import android.view.ViewStructure;

public class ViewStructureCompat {
    /**
     * Typed as Object but only assigned a ViewStructure by the constructor, so the cast in each
     * forwarding method matches what was stored.
     */
    public final Object structure;

    /**
     * Each static helper takes the structure explicitly and makes a single platform call with its
     * arguments unchanged.
     */
    public abstract static class Api {
        public static Bundle getExtras(ViewStructure viewStructure) {
            return viewStructure.getExtras();
        }

        public static void setClassName(ViewStructure viewStructure, String className) {
            viewStructure.setClassName(className);
        }

        public static void setContentDescription(ViewStructure viewStructure, CharSequence charSequence) {
            viewStructure.setContentDescription(charSequence);
        }

        /**
         * Left, top, scroll offsets, width and height go to the platform in this same order.
         */
        public static void setDimens(ViewStructure viewStructure, int left, int top, int scrollX, int scrollY, int width, int height) {
            viewStructure.setDimens(left, top, scrollX, scrollY, width, height);
        }

        /**
         * The numeric id is passed together with the package, type and entry names of its
         * resource.
         */
        public static void setId(ViewStructure viewStructure, int id, String packageName, String typeName, String entryName) {
            viewStructure.setId(id, packageName, typeName, entryName);
        }

        public static void setText(ViewStructure viewStructure, CharSequence charSequence) {
            viewStructure.setText(charSequence);
        }

        /**
         * Size, foreground colour, background colour and style flags are forwarded as given.
         */
        public static void setTextStyle(ViewStructure viewStructure, float size, int fgColor, int bgColor, int style) {
            viewStructure.setTextStyle(size, fgColor, bgColor, style);
        }
    }

    public ViewStructureCompat(ViewStructure viewStructure) {
        this.structure = viewStructure;
    }

    /**
     * Equivalent to the constructor; every call creates a new wrapper.
     */
    public static ViewStructureCompat of(ViewStructure viewStructure) {
        return new ViewStructureCompat(viewStructure);
    }

    public Bundle getExtras() {
        return Api.getExtras((ViewStructure) this.structure);
    }

    public void setClassName(String className) {
        Api.setClassName((ViewStructure) this.structure, className);
    }

    public void setContentDescription(CharSequence charSequence) {
        Api.setContentDescription((ViewStructure) this.structure, charSequence);
    }

    public void setDimens(int left, int top, int scrollX, int scrollY, int width, int height) {
        Api.setDimens((ViewStructure) this.structure, left, top, scrollX, scrollY, width, height);
    }

    public void setId(int id, String packageName, String typeName, String entryName) {
        Api.setId((ViewStructure) this.structure, id, packageName, typeName, entryName);
    }

    public void setText(CharSequence charSequence) {
        Api.setText((ViewStructure) this.structure, charSequence);
    }

    public void setTextStyle(float size, int fgColor, int bgColor, int style) {
        Api.setTextStyle((ViewStructure) this.structure, size, fgColor, bgColor, style);
    }

    /**
     * Gives callers the wrapped structure for platform methods that this class does not forward.
     */
    public ViewStructure getViewStructure() {
        return (ViewStructure) this.structure;
    }
}
