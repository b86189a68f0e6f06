/*
 * Streams message data as JSON through a Jackson JsonGenerator, turning each typed field write of
 * the BinaryWriter contract into a named JSON member. Callers open objects and arrays with the
 * start methods and must close them with the matching end method, innermost first; Jackson throws
 * on an end that does not match the open context. Lists and arrays of nested messages become
 * arrays of objects, and each message fills its own object through writeFields. Long values go out
 * as strings, byte arrays as Base64 and text bytes as decoded UTF-8.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

public final class JsonWriter extends BinaryWriter {

    /**
     * One shared factory serves every instance built from an OutputStream.
     */
    public static final JsonFactory jsonFactory = new JsonFactory();
    public final JsonGenerator generator;

    public JsonWriter(JsonGenerator generator) {
        this.generator = generator;
    }

    /**
     * The generator is created over the stream, so close() also reaches the stream under Jackson's
     * default auto-close setting.
     */
    public JsonWriter(OutputStream output) {
        this(jsonFactory.createGenerator(output));
    }

    /**
     * Each item gets its own object wrapper, and itemWriter writes that item's fields into it; an
     * empty list yields [].
     */
    @Override
    public void writeObjectList(FieldDescriptor fieldDescriptor, List list, ItemWriter itemWriter, WriteContext context) {
        generator.writeArrayFieldStart(fieldDescriptor.name());
        int j = 0;
        int size = list.size();
        while (j < size) {
            Object item = list.get(j);
            generator.writeStartObject();
            itemWriter.write(this, item, context);
            generator.writeEndObject();
            j++;
        }
        generator.writeEndArray();
    }

    @Override
    public void writeBooleanField(FieldDescriptor fieldDescriptor, boolean value) { generator.writeBooleanField(fieldDescriptor.name(), value); }

    @Override
    public void writeBytesField(FieldDescriptor fieldDescriptor, byte[] bytes) { generator.writeBinaryField(fieldDescriptor.name(), bytes); }

    @Override
    public void writeDoubleField(FieldDescriptor fieldDescriptor, double value) { generator.writeNumberField(fieldDescriptor.name(), value); }

    /**
     * Each end method only closes the innermost open JSON scope, so calls must mirror the start
     * calls in reverse order.
     */
    @Override
    public void endObject() { generator.writeEndObject(); }

    @Override
    public void endArray() { generator.writeEndArray(); }

    @Override
    public void endNestedObject() { generator.writeEndObject(); }

    @Override
    public void writeNumberField(FieldDescriptor fieldDescriptor, NumberValue numberValue) { generator.writeNumberField(fieldDescriptor.name(), numberValue.value()); }

    @Override
    public void writeIntField(FieldDescriptor fieldDescriptor, int value) { generator.writeNumberField(fieldDescriptor.name(), value); }

    /**
     * Written as a JSON string, not a number: 42 becomes "42".
     */
    @Override
    public void writeLongField(FieldDescriptor fieldDescriptor, long value) { generator.writeStringField(fieldDescriptor.name(), Long.toString(value)); }

    /**
     * Read as unsigned, so -1 becomes "18446744073709551615".
     */
    @Override
    public void writeUnsignedLongField(FieldDescriptor fieldDescriptor, long value) { generator.writeStringField(fieldDescriptor.name(), Long.toUnsignedString(value)); }

    /**
     * The byte array is ignored, and text is written as-is with no escaping or separators added,
     * so it must already be valid at the current spot.
     */
    @Override
    public void writeRaw(byte[] bytes, String text) { generator.writeRaw(text); }

    @Override
    public void writeStringField(FieldDescriptor fieldDescriptor, String value) { generator.writeStringField(fieldDescriptor.name(), value); }

    /**
     * The size hint is ignored; JSON needs no member count up front.
     */
    @Override
    public void startObjectField(FieldDescriptor fieldDescriptor, int size) { generator.writeObjectFieldStart(fieldDescriptor.name()); }

    @Override
    public void startArrayField(FieldDescriptor fieldDescriptor) { generator.writeArrayFieldStart(fieldDescriptor.name()); }

    /**
     * Writes no field name, so it is valid only at top level or inside an array.
     */
    @Override
    public void startObject(FieldDescriptor fieldDescriptor, int size) { generator.writeStartObject(); }

    @Override
    public void writeNamedString(FieldDescriptor fieldDescriptor, String value, int length, WriteContext writeContext) {
        generator.writeFieldName(fieldDescriptor.name());
        generator.writeString(value);
    }

    @Override
    public void writeNamedBytes(FieldDescriptor fieldDescriptor, byte[] bytes) {
        generator.writeFieldName(fieldDescriptor.name());
        // Decodes the bytes as UTF-8 instead of Base64 as writeBytesField does; malformed
        // sequences become U+FFFD.
        generator.writeString(new String(bytes, StandardCharsets.UTF_8));
    }

    @Override
    public void writeTextField(FieldDescriptor fieldDescriptor, String value) { generator.writeStringField(fieldDescriptor.name(), value); }

    /**
     * Enums are written as their integer value, not a name.
     */
    @Override
    public void writeEnumField(FieldDescriptor fieldDescriptor, int value) { generator.writeNumberField(fieldDescriptor.name(), value); }

    /**
     * Wraps the fields the message writes in a fresh object, so the message must not open or close
     * its own outer object.
     */
    public void writeNestedObject(StreamWritable message) {
        generator.writeStartObject();
        message.writeFields(this);
        generator.writeEndObject();
    }

    @Override
    public void close() { generator.close(); }

    @Override
    public void writeMessageList(FieldDescriptor fieldDescriptor, List messages) {
        generator.writeArrayFieldStart(fieldDescriptor.name());
        Iterator it = messages.iterator();
        while (it.hasNext()) {
            // Each element is cast to StreamWritable; any other element type throws
            // ClassCastException.
            writeNestedObject((StreamWritable) it.next());
        }
        generator.writeEndArray();
    }

    @Override
    public void writeMessageArray(FieldDescriptor fieldDescriptor, StreamWritable[] messages) {
        generator.writeArrayFieldStart(fieldDescriptor.name());
        for (StreamWritable message : messages) {
            writeNestedObject(message);
        }
        generator.writeEndArray();
    }
}
