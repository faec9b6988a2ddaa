/*
 * Opens one session as an expandable list built from its data source, and answers whether the user
 * has stored a session in their credit or schedule lists.
 */
package com.norbera.common;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.norbera.common.Activity.NorbeRaActivity;
import com.norbera.common.Adapter.SessionDetailAdapter;
import com.norbera.common.DataSources.SessionDetailDataSource;

/** A session's detail (extra "uid": the session id); closes when there is no such session. */
public class SessionDetailActivity extends NorbeRaActivity {
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SessionDetailDataSource source = new SessionDetailDataSource(getIntent().getStringExtra("uid"));
		// An unknown id gives an empty source, so the activity finishes before any view is set.
		if (source.getCount() == 0) {
			finish();
			return;
		}
		SessionDetailAdapter adapter = new SessionDetailAdapter(this, source);
		ExpandableListView list = new ExpandableListView(this);
		list.setGroupIndicator(null);
		list.setAdapter(adapter);
		list.setOnChildClickListener(adapter);
		list.setOnItemLongClickListener(adapter);
		list.expandGroup(0);
		setContentView(list);
	}

	/**
	 * Both checks are true only for a profile item with operation store, under agenda credit or
	 * agenda schedule.
	 */
	public static boolean CreditSessionExists(final String id) {
		return UserProfileHelper.itemExists("agenda", "credit", id);
	}

	public static boolean ScheduleSessionExists(final String id) {
		return UserProfileHelper.itemExists("agenda", "schedule", id);
	}
}
