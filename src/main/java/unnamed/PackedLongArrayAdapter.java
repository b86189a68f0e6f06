/*
 * A Wire ProtoAdapter for long[] that delegates each element to a wrapped scalar adapter. Encoding
 * and sizing loop over the array, and the tagged forms skip null or empty arrays before deferring
 * to the inherited tagged logic. The write and size paths agree on that skip, so computed lengths
 * match the bytes written. Decoding turns one element read into a one-element array.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

public final class PackedLongArrayAdapter extends ProtoAdapter {
    public final ProtoAdapter elementAdapter;

    public PackedLongArrayAdapter(ProtoAdapter adapter) {
        // Declared length-delimited and typed as long[], with the element adapter's syntax and an
        // empty long[] as the identity value.
        super(
                FieldEncoding.LENGTH_DELIMITED,
                jac.b(long[].class),
                null,
                adapter.p(),
                new long[0],
                null,
                32,
                null
        );
        this.elementAdapter = adapter;
    }

    @Override
    public void f(nkb writer, Object value) {
        writeValues(writer, (long[]) value);
    }

    @Override
    public void g(rmc writer, Object value) {
        writeValuesReversed(writer, (long[]) value);
    }

    @Override
    public void j(nkb writer, int fieldNumber, Object value) {
        writeValuesWithTag(writer, fieldNumber, (long[]) value);
    }

    @Override
    public void k(rmc writer, int fieldNumber, Object value) {
        writeValuesWithTagReversed(writer, fieldNumber, (long[]) value);
    }

    @Override
    public int l(Object value) {
        return sizeOfValues((long[]) value);
    }

    @Override
    public int m(int fieldNumber, Object value) {
        return sizeOfValuesWithTag(fieldNumber, (long[]) value);
    }

    @Override
    public long[] b(dkb reader) throws IOException {
        // Each call reads one element and wraps it, so a decoded result always holds exactly one
        // value.
        return new long[]{((Number) this.elementAdapter.b(reader)).longValue()};
    }

    @Override
    public long[] c(ProtoReaderBase reader) throws IOException {
        return new long[]{((Number) this.elementAdapter.c(reader)).longValue()};
    }

    /**
     * Values are written back to back with no tag or length of their own; an empty array writes
     * nothing.
     */
    public void writeValues(nkb writer, long[] values) {
        for (long value : values) {
            this.elementAdapter.f(writer, value);
        }
    }

    public void writeValuesReversed(rmc writer, long[] values) {
        int length = values.length;
        // Walks from the last index down to 0, so {1,2,3} reaches the element adapter as 3, 2, 1.
        for (int i = length - 1; -1 < i; i--) {
            this.elementAdapter.g(writer, values[i]);
        }
    }

    public void writeValuesWithTag(nkb writer, int fieldNumber, long[] values) {
        // A null or empty array writes nothing at all, not even a tag, so the field is left out of
        // the message.
        if (values == null || (values.length == 0)) {
            return;
        }
        super.j(writer, fieldNumber, values);
    }

    public void writeValuesWithTagReversed(rmc writer, int fieldNumber, long[] values) {
        if (values == null || (values.length == 0)) {
            return;
        }
        super.k(writer, fieldNumber, values);
    }

    public int sizeOfValues(long[] values) {
        int size = 0;
        for (long value : values) {
            // The body size is the sum of element sizes, e.g. three values of one byte each give
            // 3.
            size += this.elementAdapter.l(value);
        }
        return size;
    }

    public int sizeOfValuesWithTag(int fieldNumber, long[] values) {
        if (values == null || (values.length == 0)) {
            // Returns 0 for null or empty to match writeValuesWithTag writing nothing in that
            // case.
            return 0;
        }
        return super.m(fieldNumber, values);
    }
}
