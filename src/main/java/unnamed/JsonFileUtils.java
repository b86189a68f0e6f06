package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes one JSON object as a UTF-8 file. A write replaces the file whole (written
 * beside it, then moved over it), so a reader never sees a half-written file. Writes take turns: the
 * download threads of an issue persist its state file at once.
 */
public final class JsonFileUtils {
    private JsonFileUtils() {
    }

    public static JSONObject read(File file) throws JSONException {
        return new JSONObject(FileReadUtils.readText(file));
    }

    public static synchronized void write(JSONObject json, File file) {
        File next = new File(file.getPath() + ".next");
        FileWriteUtils.writeText(next, json.toString(), null, 2, null);
        try {
            Files.move(next.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
