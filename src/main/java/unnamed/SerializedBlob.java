/*
 * Turns a KeyValueSource into a pre-encoded message of its entries and stores the result per
 * source in a shared static cache. Repeated serialize calls for the same source then reuse the
 * stored bytes. writeFields hands those bytes and the stored text to the writer instead of
 * encoding the entries again.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class SerializedBlob extends SizedMessage {

    public static final LookupCache cache = new LookupCache.Default();
    public final byte[] bytes;
    public final String hash;

    public SerializedBlob(byte[] bytes, String hash) {
        // The reported size is the byte length of the pre-encoded form.
        super(bytes.length);
        this.bytes = bytes;
        this.hash = hash;
    }

    public static SerializedBlob serialize(KeyValueSource source) {
        byte[] byteArray;
        LookupCache localCache = cache;
        SerializedBlob serializedBlob = (SerializedBlob) localCache.get(source);
        if (serializedBlob != null) {
            return serializedBlob;
        }
        SerializedArray serializedArray = new SerializedArray(EntryMessage.fromEntries(source.entries()));
        // The buffer is presized from the array's computed size before the entries are written
        // into it.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(serializedArray.getSize());
        try {
            serializedArray.writeTo(byteArrayOutputStream);
            String fieldsText = MessageUtil.encodeFields(serializedArray);
            byteArray = byteArrayOutputStream.toByteArray();
            SerializedBlob serializedBlob2 = new SerializedBlob(byteArray, fieldsText);
            localCache.put(source, serializedBlob2);
            return serializedBlob2;
        } catch (IOException e) {
            // An IOException is rethrown unchecked, so serialize needs no throws clause.
            throw new UncheckedIOException("Serialization error, this is likely a bug in OpenTelemetry.", e);
        }
    }

    @Override
    public void writeFields(BinaryWriter binaryWriter) {
        binaryWriter.writeSerialized(this.bytes, this.hash);
    }

    public static final class SerializedArray extends SizedMessage {

        public final EntryMessage[] items;

        public SerializedArray(EntryMessage[] items) {
            super(computeSize(items));
            this.items = items;
        }

        /**
         * Computes the size of the entries encoded as the repeated ENTRIES field, the same field
         * id that writeFields writes.
         */
        public static int computeSize(EntryMessage[] items) {
            return MessageUtil.sizeOfRepeated(FieldIds.ENTRIES, items);
        }

        @Override
        public void writeFields(BinaryWriter binaryWriter) {
            binaryWriter.writeRepeated(FieldIds.ENTRIES, this.items);
        }
    }
}
