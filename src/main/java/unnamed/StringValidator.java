/*
 * True only when validation is enabled in the current settings and the string is non-empty; a null
 * string throws only when validation is enabled.
 */
package unnamed;

import com.valtalia.enews.settings.CCISettingsManager;

public final class StringValidator {

    public static final StringValidator instance = new StringValidator();

    public static final boolean isEnabledFor(String v) {

        return CCISettingsManager.INSTANCE.getSettings().isValidationEnabled() && v.length() > 0;
    }

}
