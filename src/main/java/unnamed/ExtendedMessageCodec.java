/*
 * Encodes PrimaryMessage and SecondaryMessage values as a one-byte tag (129 or 130) followed by
 * their list form, and decodes them back by reading the tag, then the list, and rebuilding the
 * object; every other type and tag goes to the base codec.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class ExtendedMessageCodec extends MessageCodecBase {

    @Override
    public Object readValueOfType(byte type, ByteBuffer buffer) {
        // A tag of 129 or 130 whose payload is not a list yields null instead of falling through
        // to the base codec.
        if (type == (byte) 129) {
            Object temp = readValue(buffer);
            List<Object> v = temp instanceof List ? (List<Object>) temp : null;
            if (v != null) return PrimaryMessage.Companion.fromList(v);
            else return null;
        } else if (type == (byte) 130) {
            Object temp = readValue(buffer);
            List<Object> v = temp instanceof List ? (List<Object>) temp : null;
            if (v != null) return SecondaryMessage.Companion.fromList(v);
            else return null;
        }
        return super.readValueOfType(type, buffer);
    }

    @Override
    public void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value instanceof PrimaryMessage) {
            stream.write((byte) 129);
            writeValue(stream, ((PrimaryMessage) value).toList());
        } else if (value instanceof SecondaryMessage) {
            stream.write((byte) 130);
            writeValue(stream, ((SecondaryMessage) value).toList());
        } else {
            super.writeValue(stream, value);
        }
    }
}
