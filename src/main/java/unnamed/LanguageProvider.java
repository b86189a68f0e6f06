package unnamed;

/**
 * Single-method contract that supplies a language as a string.
 */
public interface LanguageProvider {
    public String getLanguage();
}
