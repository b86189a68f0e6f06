/*
 * Callback that receives a double value labelled with a data identifier string.
 */
package unnamed;

public interface DoubleValueListener {
	void onValue(String dataIdentifier, double val);
}
