/*
 * Adapter of a session's detail screen, fed by a SessionDetailDataSource; the group header is an
 * empty view, and the indicator and toast calls do nothing on this screen.
 */
package com.norbera.common.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.norbera.common.DataSources.SessionDetailDataSource;

public class SessionDetailAdapter extends EPDetailAdapter {
	public SessionDetailAdapter(final Activity activity, final SessionDetailDataSource source) {
		super(activity, source);
	}

	/** The one group has no header of its own. */
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView, final ViewGroup parent) {
		return new View(mContext);
	}

	@Override
	public void startActivityIndicator(final String title) { }

	@Override
	public void stopActivityIndicator() { }

	@Override
	public void displayToast(final String msg, final View v) { }
}
