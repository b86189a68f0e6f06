/*
 * Returns the source's context when it is a ClassContext; any other value, including null, falls
 * back to ClassContext.DEFAULT.
 */
package unnamed;

public abstract class ResultUtils
{
    public final static ClassContext toDataResult(ContextSource source)
    {
        Object value = source.getContext();
        if (value instanceof ClassContext)
        {
            value = (ClassContext) value;
        }
        else
        {
            value = null;
        }
        return value == null ? ClassContext.DEFAULT : (ClassContext) value;
    }

}
