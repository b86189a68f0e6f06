// Stand-in for the android-wheel library (kankan.wheel), used by the com.tortalin.st archive
// dialog: a picker over the adapter's items, built on NumberPicker.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends NumberPicker {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, adapter.getItemsCount() - 1));
        setDisplayedValues(adapter.getItemTexts());
        setWrapSelectorWheel(false);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }
}
