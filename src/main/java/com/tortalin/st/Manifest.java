/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.tortalin.st;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.tortalin.st.permission.C2D_MESSAGE";
	}
}
