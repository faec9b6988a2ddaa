/*
 * One stored userprofile value: its oper and val columns, fixed at construction.
 */
package com.norbera.common.Data;

public class UserProfileItem {
	private final String mOper;
	private final String mVal;

	public UserProfileItem(final String oper, final String val) {
		mOper = oper;
		mVal = val;
	}

	public String GetOper() { return mOper; }

	public String GetVal() { return mVal; }
}
