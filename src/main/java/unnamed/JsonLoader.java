/*
 * Parses a whole file as one JSON object, delegating the reading to JsonFileUtils.read.
 */
package unnamed;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonLoader {
    private JsonLoader() {
    }

    public static JSONObject load(File file) throws JSONException {
        return JsonFileUtils.read(file);
    }
}
