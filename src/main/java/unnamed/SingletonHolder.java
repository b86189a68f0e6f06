/*
 * Exposes one shared SingletonHolder as a Provider.
 */
package unnamed;

public final class SingletonHolder implements Provider
{
	public static final Provider instance = new SingletonHolder();

	public static Provider getInstance()
	{
		return instance;
	}
}
