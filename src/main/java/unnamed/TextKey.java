/*
 * Base key combining a text, an index and a count. The index only matters for equality when both
 * keys have a non-negative one.
 */
package unnamed;

import android.text.TextUtils;

import androidx.core.util.ObjectsCompat;

public abstract class TextKey implements KeyedItem {

    public String text;
    public int index;
    public int count;

    @Override
    public int hashCode() {
        // Index is left out of the hash so that keys which compare equal while ignoring index
        // still hash alike.
        return ObjectsCompat.hash(this.text, this.count);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof TextKey other)) {
            return false;
        } else if (this.index >= 0 && other.index >= 0) {
            return TextUtils.equals(this.text, other.text) && this.index == other.index && this.count == other.count;
        } else {
            return TextUtils.equals(this.text, other.text) && this.count == other.count;
        }
    }

    public TextKey(String text, int index, int count) {
        this.text = text;
        this.index = index;
        this.count = count;
    }
}
