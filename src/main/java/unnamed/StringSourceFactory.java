/*
 * The static create returns a StringSourceFactoryImpl built from the given error-message prefix.
 */
package unnamed;

public interface StringSourceFactory {
	static StringSourceFactory create(String errorMessagePrefix) {
		return new StringSourceFactoryImpl(errorMessagePrefix);
	}
}
