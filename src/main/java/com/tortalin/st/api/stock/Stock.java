/*
 * Immutable holder for one ranked stock row. Every value, including position and volume, is kept
 * exactly as the feed's text, with no parsing or validation. Any number handling, sorting or
 * formatting falls to whoever displays it, and a null argument stays null in its getter.
 */
package com.tortalin.st.api.stock;

/**
 * One row of the most-active stocks feed, as the feed gives it (all text).
 */
public class Stock {
	private final String mPosition;
	private final String mCode;
	private final String mName;
	private final String mLastDone;
	private final String mChange;
	private final String mPercChange;
	private final String mVolume;

	public Stock(String position, String code, String name, String lastDone, String change, String percChange, String volume) {
		mPosition = position;
		mCode = code;
		mName = name;
		mLastDone = lastDone;
		mChange = change;
		mPercChange = percChange;
		mVolume = volume;
	}

	public String getPosition() { return mPosition; }

	public String getCode() { return mCode; }

	public String getName() { return mName; }

	public String getLastDone() { return mLastDone; }

	public String getChange() { return mChange; }

	public String getPercChange() { return mPercChange; }

	public String getVolume() { return mVolume; }
}
