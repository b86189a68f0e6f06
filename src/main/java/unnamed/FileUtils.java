package unnamed;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** The file's text (UTF-8). */
    public static String read(File file) {
        return FileReadUtils.readText(file);
    }
}
