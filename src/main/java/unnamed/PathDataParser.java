/*
 * Turns a path data string into path nodes. It trims the string, finds each command letter, and
 * reads the numbers after it into the numbers buffer. It then passes the command, the buffer and
 * the count to PathNodes.addPathNodes, which appends to result.
 */
package unnamed;

import java.util.ArrayList;

public final class PathDataParser {
    /**
     * Reused across calls and replaced by a larger array when full; only the first commandLength
     * entries belong to the current command.
     */
    public float[] numbers = new float[64];

    public static ArrayList parsePathData$default(PathDataParser pathDataParser, String str, ArrayList arrayList, int i, Object obj) {
        // Bit value 2 in i means no list was given, so a new one is created.
        if ((i & 2) != 0) {
            arrayList = new ArrayList();
        }
        return pathDataParser.parsePathData(str, arrayList);
    }

    public final ArrayList parsePathData(String d, ArrayList result) {
        int length = d.length();
        int start = 0;
        while (start < length && LangUtils.compare(d.charAt(start), 32) <= 0) {
            start++;
        }
        for (; length > start && LangUtils.compare(d.charAt(length - 1), 32) <= 0; length--) {
        }
        int commandLength = 0;
        int next;
        for (int i = start; i < length; i = next) {
            char command;
            while (true) {
                next = i + 1;
                command = d.charAt(i);
                // OR with 0x20 lowercases ASCII letters, and the product is at most 0 only for
                // 97..122 ('a'..'z'), with 101 ('e') excluded. Other characters are passed over;
                // if the string ends first, command becomes '\0' and nothing is added.
                int lower = command | 0x20;
                if ((lower - 97) * (lower - 122) <= 0 && lower != 101) {
                    break;
                }
                if (next >= length) {
                    command = '\0';
                    break;
                }
                i = next;
            }
            if (command != '\0') {
                int lower = command | 0x20;
                if (lower != 122) {
                    while (next < length && LangUtils.compare(d.charAt(next), 32) <= 0) {
                        next++;
                    }
                    boolean isArc = lower == 97;
                    commandLength = 0;
                    float value;
                    do {
                        // high 32 bits: index after the number, low 32 bits: the float's bits
                        long packed;
                        // For arcs, the 4th and 5th numbers are read from at most one character
                        // each, so "11" at that point yields 1 and then 1.
                        if (isArc && 3 <= commandLength && commandLength < 5) {
                            packed = FloatParser.nextFloat(d, next, Math.min(next + 1, length));
                        } else {
                            packed = FloatParser.nextFloat(d, next, length);
                        }
                        next = (int) (packed >>> 32);
                        value = Float.intBitsToFloat((int) (packed & 4294967295L));
                        // NaN means no number was read; it is not stored, and it ends the loop.
                        if (!Float.isNaN(value)) {
                            float[] buffer = this.numbers;
                            int newCount = commandLength + 1;
                            buffer[commandLength] = value;
                            // When the count reaches the buffer length, the buffer doubles:
                            // storing the 64th number grows it to 128.
                            if (newCount >= buffer.length) {
                                ArrayOps.copyInto(buffer, this.numbers = new float[newCount * 2], 0, 0, buffer.length);
                            }
                            commandLength = newCount;
                        }
                        while (next < length && (LangUtils.compare(d.charAt(next), 32) <= 0 || d.charAt(next) == ',')) {
                            next++;
                        }
                    } while (next < length && !Float.isNaN(value));
                }
                PathNodes.addPathNodes(command, result, this.numbers, commandLength);
            }
        }
        return result;
    }
}
