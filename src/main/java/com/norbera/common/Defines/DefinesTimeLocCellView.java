/*
 * Joins a session's schedule fields into one three-line label.
 */
package com.norbera.common.Defines;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norbera.common.LaunchInterface;

/** The date, time, location and session number of a session; empty until its parameters are set. */
public class DefinesTimeLocCellView {
	private String mText = "";

	/** The cell neither links nor shows an icon: the last three parameters are not used. */
	public void SetParameters(final String time, final String endTime, final String date, final String loc, final String ses,
			final LaunchInterface launchInterface, final String locationUrn, final Object icon) {
		// For example, date "Mon", times "9:00" and "10:00", loc "Hall A" and ses "12" give "Mon",
		// "9:00 – 10:00" and "Hall A · 12" on three lines.
		mText = date + "\n" + time + " – " + endTime + "\n" + loc + " · " + ses;
	}

	public View BuildView(final Context context) {
		TextView view = new TextView(context);
		view.setText(mText);
		return view;
	}
}
