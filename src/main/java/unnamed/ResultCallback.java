/*
 * Callback reporting either a successful result or an error code, message and details.
 */
package unnamed;

public interface ResultCallback
{
	void success(Object result);
	void error(String errorCode, String errorMessage, Object errorDetails);
}
