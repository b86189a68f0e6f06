/*
 * Shares seq through ItemSources.share, passing IntUtils.identity(16) as the second argument.
 */
package unnamed;

public abstract class FlowExtensions
{
    public final static SharedItems toSharedFlow(ItemSource seq)
    {
        return ItemSources.share(seq, IntUtils.identity(16));
    }

}
