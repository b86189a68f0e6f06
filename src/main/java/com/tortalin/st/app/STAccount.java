/*
 * Holds the account's device list, which startupAPI clears and refills in place.
 */
package com.tortalin.st.app;

import java.util.ArrayList;

public class STAccount {
	private ArrayList<Device> mDevices = new ArrayList<Device>();

	public ArrayList<Device> getDevices() {
		return mDevices;
	}

	public CharSequence getExpiryDate() {
		return "";
	}

}
