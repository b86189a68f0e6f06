/*
 * Turns a language tag into a Locale; parseLocale just forwards to parseLocaleStrict, which still
 * returns the undetermined locale but prints a warning to standard error.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public abstract class LocaleUtils {

    public static final Locale parseLocale(String languageTag) {
        return parseLocaleStrict(languageTag);
    }

    public static final Locale parseLocaleStrict(String languageTag) {
        Locale forLanguageTag = Locale.forLanguageTag(languageTag);
        // Locale.forLanguageTag does not throw on bad input; an ill-formed tag such as en_US
        // resolves to a locale whose tag is und.
        if (Intrinsics.areEqual(forLanguageTag.toLanguageTag(), "und")) {
            System.err.println("The language tag " + languageTag + " is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'.");
        }
        return forLanguageTag;
    }

}
