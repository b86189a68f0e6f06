/*
 * Keeps a window of item positions and builds items for it through a swappable provider.
 * collectItems runs populateAction with an ItemCollector that starts at startIndex. Each addItem
 * call asks the current provider to create an item from its index and this scope's shared
 * itemSpecs, and silently skips the item when no provider is set. The collected count is stored in
 * size. requestItem forwards single-item requests to the provider and falls back to the shared
 * NoOpRequest instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RangeScope
{
	public final ItemSpecs itemSpecs;
	public RangeProvider provider;
	public RangeSpec spec;
	public Mapper populateAction;
	/**
	 * Both indexes are -1 after either constructor and change only through their setters.
	 */
	public int startIndex;
	public int endIndex;
	/**
	 * Holds 0 until collectItems has run with a non-null populateAction, then the count of the
	 * last list it built.
	 */
	public int size;

	public final class ItemCollector implements ItemSink
	{
		public final List items;
		public final int startIndex;

		public ItemCollector(int i)
		{
			startIndex = i;
			items = (List)(new ArrayList());
		}

		@Override
		public void addItem(int i)
		{
			// The provider is read again on each call, so setting or clearing it during population
			// affects the items added after that.
			RangeProvider provider = RangeScope.this.getProvider();
			if (provider == null)
			{
				return;
			}
			items.add(provider.createItem(i, itemSpecsOf(RangeScope.this)));
		}

		@Override
		public int getStartIndex()
		{
			return startIndex;
		}

		public final List getItems()
		{
			return items;
		}
	}

	public interface ItemSource
	{
		int getCount();

		long getItemKey(int i);
	}

	public interface PendingRequest
	{
		void cancel();

		void start();
	}

	public RangeScope(RangeSpec spec, Mapper populateAction)
	{
		this();
		this.spec = spec;
		this.populateAction = populateAction;
	}

	public RangeScope()
	{
		itemSpecs = new ItemSpecs();
		startIndex = -1;
		endIndex = -1;
	}

	public static final ItemSpecs itemSpecsOf(RangeScope scope)
	{
		return scope.itemSpecs;
	}

	public final List collectItems()
	{
		Mapper populateAction = this.populateAction;
		if (populateAction == null)
		{
			// Without an action, size keeps its previous value instead of becoming 0.
			return CollectionsHelper.empty();
		}
		RangeScope.ItemCollector collector = new RangeScope.ItemCollector(startIndex);
		populateAction.invoke(collector);
		List items = collector.getItems();
		size = items.size();
		return items;
	}

	public final int getEndIndex()
	{
		return endIndex;
	}

	public final int getSize()
	{
		return size;
	}

	public final RangeProvider getProvider()
	{
		return provider;
	}

	public final RangeSpec getSpec()
	{
		return spec;
	}

	public final PendingRequest requestItem(int i, long id, boolean priority, Mapper callback)
	{
		PendingRequest req;
		RangeProvider provider = this.provider;
		if (provider != null)
		{
			// The scope passes its own itemSpecs, the same object that collectItems hands to
			// createItem.
			req = provider.request(i, id, itemSpecs, priority, callback);
			if (req != null)
			{
				return req;
			}
		}
		// Reached both when no provider is set and when the provider returns null.
		return (PendingRequest)NoOpRequest.INSTANCE;
	}

	public final void setEndIndex(int endIndex)
	{
		this.endIndex = endIndex;
	}

	public final void setProvider(RangeProvider provider)
	{
		this.provider = provider;
	}

	public final void setStartIndex(int startIndex)
	{
		this.startIndex = startIndex;
	}
}
