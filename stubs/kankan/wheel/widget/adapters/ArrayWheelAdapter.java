// Stand-in for the android-wheel library (kankan.wheel): the items a WheelView shows.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> {
    private final T[] mItems;
    private int mTextSize = 24;

    public ArrayWheelAdapter(Context context, T[] items) {
        mItems = items;
    }

    /**
     * Stored but never read, so item text keeps its default size, unlike android-wheel, which
     * applies it to every item.
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public int getItemsCount() {
        return mItems.length;
    }

    public String[] getItemTexts() {
        String[] texts = new String[mItems.length];
        for (int i = 0; i < mItems.length; i++) texts[i] = String.valueOf(mItems[i]);
        return texts;
    }
}
