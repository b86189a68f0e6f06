/*
 * Callbacks that apply autofill values, focus, bounds and checked state to virtual children of a
 * View, each addressed by an int id, plus a separate commit call.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.autofill.AutofillValue;

public interface AutofillDelegate {
    void setAutofillValue(View view, int virtualId, AutofillValue value);

    void setFocus(View view, int virtualId);

    void setBounds(View view, int virtualId, Rect bounds);

    void commit();

    void setChecked(View view, int virtualId, boolean checked);
}
