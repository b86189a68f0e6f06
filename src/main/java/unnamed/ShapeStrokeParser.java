package unnamed;

import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds a ShapeStroke from one JSON object. Keys absent from the input keep the defaults applied
 * after the loop; color and width may stay null.
 */
public abstract class ShapeStrokeParser {
    /**
     * The position of each key is the case number returned by A0, so reordering breaks the switch.
     */
    public static final JsonReader.a NAMES = JsonReader.a.a("nm", "c", "w", "o", "lc", "lj", "ml", "hd", "d");
    public static final JsonReader.a DASH_KEYS = JsonReader.a.a("n", "v");

    public static ShapeStroke parse(JsonReader jsonReader, LottieComposition lottieComposition) throws EOFException {
        ShapeStroke.LineCapType lineCapType;
        ShapeStroke.LineJoinType lineJoinType;
        AnimatableIntegerValue animatableIntegerValue = null;
        String name = null;
        AnimatableFloatValue animatableFloatValue = null;
        AnimatableColorValue animatableColorValue = null;
        ShapeStroke.LineCapType lineCapType2 = null;
        ShapeStroke.LineJoinType lineJoinType2 = null;
        AnimatableFloatValue animatableFloatValue2 = null;
        float f = 0.0f;
        boolean hidden = false;
        List lineDashPattern = new ArrayList<>();
        while (jsonReader.o()) {
            switch (jsonReader.A0(NAMES)) {
                case 0:
                    name = jsonReader.t();
                    break;
                case 1:
                    animatableColorValue = AnimatableValueParser.parseColor(jsonReader, lottieComposition);
                    break;
                case 2:
                    animatableFloatValue = AnimatableValueParser.parseFloat(jsonReader, lottieComposition);
                    break;
                case 3:
                    animatableIntegerValue = AnimatableValueParser.parseInteger(jsonReader, lottieComposition);
                    break;
                case 4:
                    // "lc" and "lj" are 1-based: 2 selects the second constant. 0 or a value above
                    // the count throws ArrayIndexOutOfBoundsException.
                    lineCapType2 = ShapeStroke.LineCapType.values()[jsonReader.r() - 1];
                    break;
                case 5:
                    lineJoinType2 = ShapeStroke.LineJoinType.values()[jsonReader.r() - 1];
                    break;
                case 6:
                    f = (float) jsonReader.q();
                    break;
                case 7:
                    hidden = jsonReader.p();
                    break;
                // "d" is an array of objects, each with "n" and "v". Other keys inside an entry
                // are skipped.
                case 8:
                    jsonReader.b();
                    while (jsonReader.o()) {
                        jsonReader.g();
                        String dashName = null;
                        AnimatableFloatValue animatableFloatValue3 = null;
                        while (jsonReader.o()) {
                            int dashKey = jsonReader.A0(DASH_KEYS);
                            if (dashKey != 0) {
                                if (dashKey != 1) {
                                    jsonReader.B0();
                                    jsonReader.C0();
                                } else {
                                    animatableFloatValue3 = AnimatableValueParser.parseFloat(jsonReader, lottieComposition);
                                }
                            } else {
                                dashName = jsonReader.t();
                            }
                        }
                        jsonReader.n();
                        // An entry without "n" leaves dashName null, and switching on a null
                        // String throws NullPointerException.
                        switch (dashName) {
                            case "d":
                            case "g":
                                lottieComposition.setHasDashPattern(true);
                                // Entries "d" and "g" are appended in order; their value may be
                                // null if "v" was missing. "o" is kept apart as the second
                                // constructor argument.
                                lineDashPattern.add(animatableFloatValue3);
                                break;
                            case "o":
                                animatableFloatValue2 = animatableFloatValue3;
                                break;
                            default:
                                break;
                        }
                    }
                    jsonReader.l();
                    // A single value is duplicated into a pair, for example [5] becomes [5, 5].
                    if (lineDashPattern.size() == 1) {
                        lineDashPattern.add((AnimatableFloatValue) lineDashPattern.get(0));
                    }
                    break;
                default:
                    jsonReader.C0();
                    break;
            }
        }
        // Without "o", a single keyframe of 100 is used. Cap and join default to BUTT and MITER.
        if (animatableIntegerValue == null) {
            animatableIntegerValue = new AnimatableIntegerValue(Collections.singletonList(new Keyframe(100)));
        }
        if (lineCapType2 == null) {
            lineCapType = ShapeStroke.LineCapType.BUTT;
        } else {
            lineCapType = lineCapType2;
        }
        if (lineJoinType2 == null) {
            lineJoinType = ShapeStroke.LineJoinType.MITER;
        } else {
            lineJoinType = lineJoinType2;
        }
        return new ShapeStroke(name, animatableFloatValue2, lineDashPattern, animatableColorValue, animatableIntegerValue, animatableFloatValue, lineCapType, lineJoinType, f, hidden);
    }
}
