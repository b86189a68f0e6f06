/*
 * Reads an animated property object from Lottie JSON into a list of keyframes, then links
 * neighbouring keyframes so each one knows where it ends. parseKeyframes skips every name except
 * "k" and passes each keyframe to KeyframeParser.parse. It then hands the finished list to
 * linkKeyframes.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;

public abstract class KeyframeParser2 {

    public static JsonReader.Options NAMES = JsonReader.Options.of("k");

    public static List parseKeyframes(JsonReader reader, LottieComposition composition, float scale, ValueParser valueParser, boolean isArray) throws EOFException {
        List arrayList = new ArrayList<>();
        // An expression arrives as a string and is not evaluated. A warning goes on the
        // composition and an empty list is returned, leaving that string value unread.
        if (reader.peek() == JsonReader.Token.STRING) {
            composition.addWarning("Lottie doesn't support expressions.");
            return arrayList;
        }
        reader.beginObject();
        while (reader.hasNext()) {
            if (reader.selectName(NAMES) != 0) {
                reader.skipValue();
            } else if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                reader.beginArray();
                // If the first element of the array is a number, as in [1, 2, 3], the array is one
                // static value and is parsed as a single keyframe with the animated flag false.
                // Otherwise each element is a keyframe object, parsed with the flag true.
                if (reader.peek() == JsonReader.Token.NUMBER) {
                    arrayList.add(KeyframeParser.parse(reader, composition, scale, valueParser, false, isArray));
                } else {
                    while (reader.hasNext()) {
                        arrayList.add(KeyframeParser.parse(reader, composition, scale, valueParser, true, isArray));
                    }
                }
                reader.endArray();
            } else {
                // A value under "k" that is not an array is also read as a single keyframe with
                // the animated flag false.
                arrayList.add(KeyframeParser.parse(reader, composition, scale, valueParser, false, isArray));
            }
        }
        reader.endObject();
        linkKeyframes(arrayList);
        return arrayList;
    }

    /**
     * Sets each keyframe's end frame to the next keyframe's start frame. Where a keyframe has no
     * end value, it takes the next start value, and a path keyframe rebuilds its path. For starts
     * 0, 10 and 20, the first two end at 10 and 20. A last keyframe missing a start or end value
     * is dropped unless it is the only one.
     */
    public static void linkKeyframes(List list) {
        int lastIndex = list.size() - 1;
        // An empty list has no neighbours to link.
        if (lastIndex < 0) {
            return;
        }
        for (int i = 0; i < lastIndex; i++) {
            Keyframe current = (Keyframe) list.get(i);
            int nextIndex = i + 1;
            Keyframe following = (Keyframe) list.get(nextIndex);
            current.endFrame = following.startFrame;
            if (current.endValue == null) {
                Object startValue = following.startValue;
                if (startValue != null) {
                    current.endValue = startValue;
                    if (current instanceof PathKeyframe) {
                        ((PathKeyframe) current).createPath();
                    }
                }
            }
        }
        Keyframe last = (Keyframe) list.get(lastIndex);
        if ((last.startValue == null || last.endValue == null) && list.size() > 1) {
            list.remove(last);
        }
    }
}
