/*
 * Reads one JSON object into a ShapeModel by matching each key against EMPTY_KEYS by position and
 * dispatching on the matched index. Keys that never appear leave their value null, or false for
 * the flag, when the model is built.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.EOFException;

public abstract class LottieObjectParser {
    public static final JsonReader.a EMPTY_KEYS = JsonReader.a.a("", "", "", "", "");

    public static ShapeModel parse(JsonReader reader, m58 composition) throws EOFException {
        String name = null;
        AnimatedProperty first = null;
        AnimatedProperty second = null;
        AnimatedGroup third = null;
        boolean flag = false;
        while (reader.o()) {
            // Index 0 reads the name through reader.t(), 1 and 2 fill the two animated properties,
            // 3 the group and 4 the flag; any other index goes to reader.C0().
            int index = reader.A0(EMPTY_KEYS);
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            if (index != 4) {
                                reader.C0();
                            } else {
                                flag = reader.p();
                            }
                        } else {
                            third = AnimatedGroupParser.parse(reader, composition);
                        }
                    } else {
                        second = AnimatedPropertyParser.parse(reader, composition, false);
                    }
                } else {
                    first = AnimatedPropertyParser.parse(reader, composition, false);
                }
            } else {
                name = reader.t();
            }
        }
        return new ShapeModel(name, first, second, third, flag);
    }
}
