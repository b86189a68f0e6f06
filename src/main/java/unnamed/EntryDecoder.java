/*
 * Decodes a buffer into an entry list holding a single entry. The entry is read in order as a name
 * string, a headers string, two longs, and then every remaining byte up to the buffer's limit as
 * the payload.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class EntryDecoder extends BufferDecoder {

    @Override
    public EntryList decode(DecoderInputBuffer entry, ByteBuffer buf) {
        EntryList.Entry[] entries = {
                readEntry(new BinaryReader(buf.array(), buf.limit()))
        };
        return new EntryList(entries);
    }

    public DecodedEntry readEntry(BinaryReader reader) {
        // A null name or headers string makes Preconditions throw a NullPointerException. The
        // reads must stay in this order, because each read advances the reader's position.
        String name = Preconditions.checkNotNull(reader.readString());
        String headers = Preconditions.checkNotNull(reader.readString());
        long requestedSize = reader.readLong();
        long dataSize = reader.readLong();
        // The remaining bytes up to the limit form the payload.
        byte[] data =  Arrays.copyOfRange(reader.getData(), reader.getPosition(), reader.limit());
        return new DecodedEntry(name, headers, requestedSize, dataSize, data);
    }
}
