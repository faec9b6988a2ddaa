/*
 * Presents an EPDetailDataSource as an expandable list with a single group whose children are the
 * source's rows, in order. Each child's view type is the ordinal of its EPItemViews.TYPE, so the
 * list recycles views only between rows of the same type. The counting and lookups pass straight
 * through to the data source, and two helpers build the ad and banner views from a row's content.
 */
package com.norbera.common.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbera.common.App;
import com.norbera.common.Data.MediaData;
import com.norbera.common.DataManager;
import com.norbera.common.DataSources.EPDetailDataSource;
import com.norbera.common.View.EPItemViews;

/** Base adapter of the screens whose rows come from an EPDetailDataSource: one group, a row per child. */
public abstract class EPExpListAdapter extends BaseExpandableListAdapter
		implements ExpandableListView.OnChildClickListener, AdapterView.OnItemLongClickListener {
	protected final Activity mActivity;
	protected final Context mContext;
	protected final EPDetailDataSource mDataSource;
	/**
	 * Read once when the adapter is built, so App must have run onCreate before any adapter
	 * exists.
	 */
	protected final DataManager dataMgr = App.data();
	protected boolean foundMapLocation = false;

	public EPExpListAdapter(final Activity activity, final EPDetailDataSource source) {
		mActivity = activity;
		mContext = activity;
		mDataSource = source;
	}

	public EPItemViews.TYPE getChildEnum(final int groupPosition, final int childPosition) {
		return mDataSource.getType(groupPosition, childPosition);
	}

	@Override
	public int getGroupCount() { return 1; }

	@Override
	public int getChildrenCount(final int groupPosition) { return mDataSource.getCount(); }

	@Override
	public Object getGroup(final int groupPosition) { return mDataSource; }

	@Override
	public Object getChild(final int groupPosition, final int childPosition) { return mDataSource.getTableData(groupPosition, childPosition); }

	@Override
	public long getGroupId(final int groupPosition) { return groupPosition; }

	/**
	 * Ids are plain positions, which is why hasStableIds reports false.
	 */
	@Override
	public long getChildId(final int groupPosition, final int childPosition) { return childPosition; }

	@Override
	public boolean hasStableIds() { return false; }

	@Override
	public boolean isChildSelectable(final int groupPosition, final int childPosition) { return true; }

	/**
	 * Every TYPE constant counts, so each ordinal from getChildType falls between 0 and this count
	 * minus one, as view recycling needs.
	 */
	@Override
	public int getChildTypeCount() { return EPItemViews.TYPE.values().length; }

	@Override
	public int getChildType(final int groupPosition, final int childPosition) { return getChildEnum(groupPosition, childPosition).ordinal(); }

	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View convertView, final ViewGroup parent) {
		// Returns an empty View for every row, whatever its type.
		return new View(mContext);
	}

	/** The ad's text; empty when there is no ad. */
	protected View createAdView(final Context context, final String adXml) {
		TextView view = new TextView(context);
		// Html.fromHtml parses the markup and toString keeps only the text, which is then trimmed;
		// for example "<b> Sale </b>" shows as "Sale".
		if (adXml != null)
			view.setText(Html.fromHtml(adXml, Html.FROM_HTML_MODE_LEGACY).toString().trim());
		return view;
	}

	protected View createBannerView(final Context context, final MediaData mediaData) {
		LinearLayout banner = new LinearLayout(context);
		TextView title = new TextView(context);
		// Only the media item's title is shown in the banner.
		title.setText(mediaData.GetTitle());
		banner.addView(title);
		return banner;
	}
}
