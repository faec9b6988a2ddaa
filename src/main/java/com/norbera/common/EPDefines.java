/*
 * Snapshot of event defines read at construction; each flag is true only when its define is
 * exactly "true".
 */
package com.norbera.common;

/** The event's defines that the screens read. */
public class EPDefines {
	private final DataManager mData;
	public final String EP_SUBSESSION_TITLE;
	public final boolean EP_HIDE_SCHEDULE_BUTTON;
	public final boolean EP_HIDE_ALL_LIKE_HANDOUTS;
	public final boolean EP_HIDE_ALL_NOTE_HANDOUTS;
	public final boolean EP_HIDE_NEAR_ME;

	/**
	 * A missing or differently cased value, such as "TRUE", reads as false.
	 */
	public EPDefines(final DataManager data) {
		mData = data;
		EP_SUBSESSION_TITLE = data.getDefine("EP_SUBSESSION_TITLE");
		EP_HIDE_SCHEDULE_BUTTON = data.getDefine("EP_HIDE_SCHEDULE_BUTTON").equals("true");
		EP_HIDE_ALL_LIKE_HANDOUTS = data.getDefine("EP_HIDE_ALL_LIKE_HANDOUTS").equals("true");
		EP_HIDE_ALL_NOTE_HANDOUTS = data.getDefine("EP_HIDE_ALL_NOTE_HANDOUTS").equals("true");
		EP_HIDE_NEAR_ME = data.getDefine("EP_HIDE_NEAR_ME").equals("true");
	}

	public String getDomain() {
		// Queried on every call, unlike the fields, so it sees later changes.
		return mData.getDefine("DOMAIN");
	}
}
