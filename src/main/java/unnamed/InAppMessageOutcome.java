/*
 * Parses one in-app message outcome from a JSON object into a name, a weight and a unique flag,
 * and prints all three in toString.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.json.JSONException;
import org.json.JSONObject;

public final class InAppMessageOutcome {

    public static final Companion Companion = new Companion(null);

    public String name;

    public float weight;

    public boolean unique;

    public InAppMessageOutcome(JSONObject json) throws JSONException {
        json.getClass();
        // getString throws JSONException when "name" is missing, so construction fails instead of
        // leaving name unset.
        String name = json.getString("name");
        name.getClass();
        this.name = name;

        // Absent keys fall back to weight 0 and unique false; a present weight is read as a double
        // and narrowed to float.
        this.weight = json.has("weight") ? (float) json.getDouble("weight") : 0.0F;
        this.unique = json.has("unique") && json.getBoolean("unique");
    }

    public final String getName() {
        return name;
    }

    public final float getWeight() {
        return weight;
    }

    public final boolean isUnique() {
        return unique;
    }

    public String toString() {
        return "OSInAppMessageOutcome{name='" + name +
                "', weight=" + weight +
                ", unique=" + unique + "}";
    }


    public static final class Companion {


        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
