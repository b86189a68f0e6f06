package com.tortalin.st.api.stock;

/**
 * An index with its value and its change (a leading "-" for a fall), as text.
 */
public class StockStats {
	private final String mName;
	private final String mIndex;
	private final String mDelta;

	public StockStats(String name, String index, String delta) {
		mName = name;
		mIndex = index;
		mDelta = delta;
	}

	public String getName() { return mName; }

	public String getIndex() { return mIndex; }

	public String getDelta() { return mDelta; }
}
