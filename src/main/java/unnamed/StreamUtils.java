/*
 * Copies bytes between streams in chunks and reads a whole stream into an array. copyTo loops
 * until InputStream.read returns a negative count, which means end of stream, and returns the
 * total bytes written. readAllBytes copies through copyTo$default into a ByteArrayOutputStream and
 * returns its contents.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamUtils {
    public static final long copyTo(InputStream input, OutputStream output, int bufferSize) throws IOException {
        input.getClass();
        output.getClass();
        byte[] buffer = new byte[bufferSize];
        long bytesCopied = 0;
        while (true) {
            int read = input.read(buffer);
            if (read >= 0) {
                output.write(buffer, 0, read);
                bytesCopied += (long) read;
            } else {
                return bytesCopied;
            }
        }
    }

    /**
     * Bit 2 of mask replaces bufferSize with 8192, so the 0 passed by readAllBytes is never used
     * as a size.
     */
    public static long copyTo$default(InputStream inputStream, OutputStream outputStream, int bufferSize, int mask, Object obj) throws IOException {
        if ((mask & 2) != 0) {
            bufferSize = 8192;
        }
        return copyTo(inputStream, outputStream, bufferSize);
    }

    public static final byte[] readAllBytes(InputStream input) throws IOException {
        input.getClass();
        // available() is only an estimate, so the initial capacity is at least 8192 and the output
        // buffer grows as needed.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(8192, input.available()));
        copyTo$default(input, buffer, 0, 2, null);
        byte[] byteArray = buffer.toByteArray();
        byteArray.getClass();
        return byteArray;
    }
}
