package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileWriteUtils {
    private FileWriteUtils() {
    }

    /** charset null means UTF-8; the last two arguments are unused defaults markers. */
    public static void writeText(File file, String text, Charset charset, int defaults, Object marker) {
        try {
            Files.write(file.toPath(), text.getBytes(charset == null ? StandardCharsets.UTF_8 : charset));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
