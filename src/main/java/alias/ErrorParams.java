/*
 * Stores an error result's error field as the single err entry, checking for a null result before
 * reading the field.
 */
package alias;

import java.util.HashMap;

import unnamed.ErrorResult;

public final class ErrorParams extends HashMap<String, String> {

    public ErrorParams(ErrorResult errorResult) {
        this.put("err", String.valueOf(errorResult == null ? null : errorResult.error));
    }

}
