/*
 * Speaker row getters; GetName joins first and last name with one space.
 */
package com.norbera.common.Data;

public class SpeakerData extends TableData {
	public String GetName() { return Get("firstname") + " " + Get("lastname"); }

	public String GetOrg() { return Get("org"); }
}
