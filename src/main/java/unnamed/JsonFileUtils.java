package unnamed;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads and writes one JSON object as a UTF-8 file. */
public final class JsonFileUtils {
    private JsonFileUtils() {
    }

    public static JSONObject read(File file) throws JSONException {
        return new JSONObject(FileReadUtils.readText(file));
    }

    public static void write(JSONObject json, File file) {
        FileWriteUtils.writeText(file, json.toString(), null, 2, null);
    }
}
