/*
 * Turns Lottie stroke JSON objects into model objects: parse builds a ShapeStroke and
 * parseGradient builds the gradient stroke result. Both walk the object's keys, pick a case by the
 * key's position in the name table, and fill local variables. Each builds its result once the keys
 * are exhausted, supplying a 100 opacity keyframe when none was given. The dash array is read the
 * same way in both: each entry names its role, dash and gap values go into one list and flag the
 * composition, and an offset entry is kept apart.
 */
package unnamed;

import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.LottieComposition;

import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ShapeStrokeParser {
    /**
     * Key order matters: parse's case numbers follow this list, so the name is case 0 and the dash
     * array case 8.
     */
    public static final JsonReader.a NAMES = JsonReader.a.a("nm", "c", "w", "o", "lc", "lj", "ml", "hd", "d");
    /**
     * Keys inside each dash entry: case 0 is the role and case 1 the animated value.
     */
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
        // Filled in read order by dash and gap entries and passed on as the stroke's dash pattern.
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
                    // Cap and join arrive as 1-based codes where 1 picks the first enum constant;
                    // a code outside 1 to the constant count throws ArrayIndexOutOfBoundsException
                    // and ends the parse.
                    lineCapType2 = ShapeStroke.LineCapType.values()[jsonReader.r() - 1];
                    break;
                case 5:
                    lineJoinType2 = ShapeStroke.LineJoinType.values()[jsonReader.r() - 1];
                    break;
                case 6:
                    // Miter limit stays 0 when the key is absent.
                    f = (float) jsonReader.q();
                    break;
                case 7:
                    // The stroke is visible unless this key is present and true.
                    hidden = jsonReader.p();
                    break;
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
                        // Entries with role d or g extend the pattern in order and mark the
                        // composition as dashed; role o becomes the offset, and any other role is
                        // dropped.
                        switch (dashName) {
                            case "d":
                            case "g":
                                lottieComposition.setHasDashPattern(true);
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
                    // A lone dash value is repeated so on and off lengths are equal: [d=4] becomes
                    // [4, 4]. Lists of two or more are kept as read.
                    if (lineDashPattern.size() == 1) {
                        lineDashPattern.add((AnimatableFloatValue) lineDashPattern.get(0));
                    }
                    break;
                default:
                    jsonReader.C0();
                    break;
            }
        }
        // Opacity defaults to a single keyframe of 100 when the key is missing.
        if (animatableIntegerValue == null) {
            animatableIntegerValue = new AnimatableIntegerValue(Collections.singletonList(new Keyframe(100)));
        }
        // A plain stroke defaults to a butt cap and a miter join.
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
        // The offset stays null when no o entry was read, and the dash list may be empty.
        return new ShapeStroke(name, animatableFloatValue2, lineDashPattern, animatableColorValue, animatableIntegerValue, animatableFloatValue, lineCapType, lineJoinType, f, hidden);
    }


    /**
     * Gradient strokes: reads one gradient-stroke JSON object. Keys outside GRADIENT_NAMES are
     * skipped, and opacity defaults when it is absent.
     * The position of each key here is its case number in the switch below, so reordering keys
     * breaks the mapping.
     */
    public static final JsonReader.a GRADIENT_NAMES = JsonReader.a.a("nm", "g", "o", "t", "s", "e", "w", "lc", "lj", "ml", "hd", "d");
    /**
     * Keys inside the g object: p gives the number of color points and k the animated colors.
     */
    public static final JsonReader.a GRADIENT_PROPERTIES = JsonReader.a.a("p", "k");
    /**
     * Same keys as DASH_KEYS, used only by the gradient parser.
     */
    public static final JsonReader.a DASH_PROPERTY_KEYS = JsonReader.a.a("n", "v");

    /**
     * Unlike parse, a missing cap or join stays null here, and the gradient type, points and width
     * are left null when their keys are absent; only opacity gets a default.
     */
    public static com.airbnb.lottie.model.content.a parseGradient(JsonReader reader, LottieComposition composition) throws EOFException {
        AnimatableGradientColorValue color = null;
        String name = null;
        GradientType gradientType = null;
        AnimatableIntegerValue opacity = null;
        ShapeStroke.LineCapType capType = null;
        ShapeStroke.LineJoinType joinType = null;
        float miterLimit = 0.0f;
        AnimatablePointValue startPoint = null;
        AnimatablePointValue endPoint = null;
        AnimatableFloatValue width = null;
        AnimatableFloatValue offset = null;
        boolean hidden = false;
        List<AnimatableFloatValue> lineDashPattern = new ArrayList<>();
        while (reader.o()) {
            switch (reader.A0(GRADIENT_NAMES)) {
                case 0:
                    name = reader.t();
                    break;
                case 1:
                    reader.g();
                    // colorPoints stays -1 when p is absent. k is parsed with whatever count has
                    // been read so far, so a p that comes after k does not affect the colors.
                    int colorPoints = -1;
                    while (reader.o()) {
                        int type = reader.A0(GRADIENT_PROPERTIES);
                        if (type != 0) {
                            if (type != 1) {
                                reader.B0();
                                reader.C0();
                            } else {
                                color = ShapeParsers.parseGradientColor(reader, composition, colorPoints);
                            }
                        } else {
                            colorPoints = reader.r();
                        }
                    }
                    reader.n();
                    break;
                case 2:
                    opacity = ShapeParsers.parseIntegerValue(reader, composition);
                    break;
                case 3:
                    // Type code 1 means linear; every other integer selects radial.
                    gradientType = reader.r() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:
                    startPoint = ShapeParsers.parsePointValue(reader, composition);
                    break;
                case 5:
                    endPoint = ShapeParsers.parsePointValue(reader, composition);
                    break;
                case 6:
                    width = ShapeParsers.parseFloatValue(reader, composition);
                    break;
                case 7:
                    capType = ShapeStroke.LineCapType.values()[reader.r() - 1];
                    break;
                case 8:
                    joinType = ShapeStroke.LineJoinType.values()[reader.r() - 1];
                    break;
                case 9:
                    miterLimit = (float) reader.q();
                    break;
                case 10:
                    // The stroke is visible unless this key is present and true.
                    hidden = reader.p();
                    break;
                case 11:
                    reader.b();
                    while (reader.o()) {
                        reader.g();
                        String n = null;
                        AnimatableFloatValue val = null;
                        while (reader.o()) {
                            int i = reader.A0(DASH_PROPERTY_KEYS);
                            if (i != 0) {
                                if (i != 1) {
                                    reader.B0();
                                    reader.C0();
                                } else {
                                    val = ShapeParsers.parseFloatValue(reader, composition);
                                }
                            } else {
                                n = reader.t();
                            }
                        }
                        reader.n();
                        // Roles are matched as in parse: o sets the offset, d and g join the
                        // pattern and flag the composition, others are ignored.
                        if (n.equals("o")) {
                            offset = val;
                        } else if (n.equals("d") || n.equals("g")) {
                            composition.setHasDashPattern(true);
                            lineDashPattern.add(val);
                        }
                    }
                    reader.l();
                    // Same single-value duplication as in parse: [d=6] becomes [6, 6].
                    if (lineDashPattern.size() == 1) {
                        lineDashPattern.add(lineDashPattern.get(0));
                        break;
                    } else {
                        break;
                    }
                default:
                    reader.B0();
                    reader.C0();
                    break;
            }
        }
        // Opacity defaults to 100 as in parse; every other absent field is passed on as null or
        // with its initial value.
        if (opacity == null) {
            opacity = new AnimatableIntegerValue(Collections.singletonList(new Keyframe(100)));
        }
        return new com.airbnb.lottie.model.content.a(name, gradientType, color, opacity, startPoint, endPoint, width, capType, joinType, miterLimit, lineDashPattern, offset, hidden);
    }
}
