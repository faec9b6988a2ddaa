package com.norbera.common.Defines;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.norbera.common.LaunchInterface;

/** The date, time, location and session number of a session; empty until its parameters are set. */
public class DefinesTimeLocCellView {
	private String mText = "";
	private LaunchInterface mLaunchInterface;
	private String mLocationUrn;
	private Drawable mIcon;

	/** locationUrn, when given, is launched by a tap on the cell; icon, when given, stands before it. */
	public void SetParameters(final String time, final String endTime, final String date, final String loc, final String ses,
			final LaunchInterface launchInterface, final String locationUrn, final Drawable icon) {
		mText = date + "\n" + time + " – " + endTime + "\n" + loc + " · " + ses;
		mLaunchInterface = launchInterface;
		mLocationUrn = locationUrn;
		mIcon = icon;
	}

	public View BuildView(final Context context) {
		TextView view = new TextView(context);
		view.setText(mText);
		view.setCompoundDrawablesWithIntrinsicBounds(mIcon, null, null, null);
		if (mLocationUrn != null)
			view.setOnClickListener(v -> mLaunchInterface.Launch(mLocationUrn));
		return view;
	}
}
