/*
 * Builds the rows of a session or item detail screen inside an expandable list, choosing each
 * child row's layout from the row type and filling it from the TableData at the same group and
 * child position. Row types this adapter does not build are passed to the parent adapter. The
 * detail id and table are taken from the data source once, in the constructor, and together with
 * the login state they key the cached description. The adapter is also the callback target for its
 * views: it launches URNs, finishes the activity, runs tasks on the UI thread and forwards
 * hash-code replacement. The near-me check for the handout row runs once and its result is kept in
 * fields for later rebuilds.
 */
package com.norbera.common.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norbera.common.ActivityIndicatorInterface;
import com.norbera.common.App;
import com.norbera.common.BaseEPWebView2Interface;
import com.norbera.common.Data.AgendaData;
import com.norbera.common.Data.MapsData;
import com.norbera.common.Data.MediaData;
import com.norbera.common.Data.SpeakerData;
import com.norbera.common.Data.TableData;
import com.norbera.common.DataSources.EPDetailDataSource;
import com.norbera.common.DataSources.SessionDetailDataSource;
import com.norbera.common.Defines.DefinesDescriptionView;
import com.norbera.common.Defines.DefinesHandoutView;
import com.norbera.common.Defines.DefinesMessageItemView;
import com.norbera.common.Defines.DefinesTimeLocCellView;
import com.norbera.common.Defines.DefinesTitleView;
import com.norbera.common.NorbeRaLaunchFactory;
import com.norbera.common.NorbeRaViewFactory;
import com.norbera.common.LaunchInterface;
import com.norbera.common.Manifest.CategoriesXml;
import com.norbera.common.MessageInfo;
import com.norbera.common.R;
import com.norbera.common.SessionDetailActivity;
import com.norbera.common.Table.AgendaTable;
import com.norbera.common.Table.MapsTable;
import com.norbera.common.ToastHandler;
import com.norbera.common.UserProfileHelper;
import com.norbera.common.Utils.EPUtility;
import com.norbera.common.View.EPItemViews;
import com.norbera.common.View.SpeakerItemView;
import com.norbera.common.View.TrackBannerItemView;
import com.norbera.common.XmlData.AdData;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class EPDetailAdapter extends EPExpListAdapter implements
		DefinesMessageItemView.DefinesMessageItemViewHandler, BaseEPWebView2Interface, ActivityIndicatorInterface, ToastHandler, LaunchInterface
{
    private static final String TAG = EPDetailAdapter.class.getSimpleName();

    /**
     * Copied from the data source in the constructor; with the login state they form the
     * description cache key, e.g. table agenda, id 42, logged out gives agenda:42:0.
     */
    protected String mTid = "";
    protected String mTable = "";

	/**
	 * Set after the first near-me lookup in the handout row, so later rebuilds reuse
	 * bNearMeAvailable instead of running the lookup again.
	 */
	boolean bCheckedNearMe = false;
	boolean bNearMeAvailable = false;
	/**
	 * Created on the first description row and kept, so the description text is set only once and
	 * later rows build from the same object.
	 */
	DefinesDescriptionView descriptionView = null;

    public EPDetailAdapter(Activity activity, EPDetailDataSource source)
    {
        super(activity, source);

        mTid = source.getDetailId();
        mTable = source.getDetailTable();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent)
	{
		// Type and data come from the same position; the cases below cast tableData to
		// SpeakerData, AgendaData or MediaData by type, so the two lookups must agree or a
		// ClassCastException follows.
		EPItemViews.TYPE vhType = getChildEnum(groupPosition, childPosition);
		TableData tableData = mDataSource.getTableData(groupPosition, childPosition);

		AgendaTable agendaTable = (AgendaTable)App.data().getTable("agenda");
        switch (vhType)
		{
            case SPEAKER:
			{
                // createView may reuse convertView; the holder is read back from the view's tag
                // before filling it.
                convertView = SpeakerItemView.ViewHolder.createView(mContext, convertView, false);
				SpeakerItemView.ViewHolder speakerVh = (SpeakerItemView.ViewHolder)convertView.getTag();
				speakerVh.fill(mContext, "speakers", (SpeakerData) tableData);
			} break;

            case SESSION_BANNER_SUBSESSION:
			{
                // Text is the subsession define, a " | " separator and the parent session's title,
                // which is looked up by parent id into a fresh AgendaData.
                String subsessionTitle = App.data().defines().EP_SUBSESSION_TITLE;
                subsessionTitle += " | ";
                AgendaData parentData = new AgendaData();
                agendaTable.GetItemFromId(((AgendaData) tableData).GetParentId(), parentData);
                subsessionTitle += parentData.GetTitle();
                convertView = new TrackBannerItemView(mContext, subsessionTitle, "#444444", "#B3FFFFFF", false);
			} break;

            case SESSION_BANNER_TRACK:
			{
                String category = ((AgendaData) tableData).GetCategory();
                // check to see if there is a track that is associated
                if (category == null || category.equals(""))
				{
                    // just return an empty layout for convertView
                    convertView = new FrameLayout(mContext);
                }
				else
				{
                    // The banner color comes from the manifest's category colors; the text color
                    // is fixed.
                    CategoriesXml catXml = App.getManifest().getCategoriesXml();
                    String trackColor = catXml.GetCategoryColor(category);
                    convertView = new TrackBannerItemView(mContext, category, trackColor, "#B3FFFFFF", false);
                }
            } break;

            case DETAIL_AD:
            {
                // kick off request from ad service
                AdData adData = new AdData(this);
                // The ad URL is the configured domain followed by the AD_URL define; a new AdData
                // and request are made on each call for this row type.
                String adUrl = App.data().defines().getDomain();
                adUrl += App.data().getDefine("AD_URL");
                adData.Request(adUrl);
                convertView = createAdView(mContext, AdData.GetAdXml(adData));
            } break;

            case MEDIA_AD:
            {
                // A recycled LinearLayout is returned as it is, without being refilled from the
                // current MediaData; a null or other view gets a new banner.
                if (convertView != null && convertView instanceof LinearLayout)
				{
					// an existing LinearLayout is reused as the banner view
				}
				else
				{
					convertView = createBannerView(mContext, (MediaData) tableData);
				}
			} break;

            case SESSION_DETAIL_TITLE:
			{
                // use a layout that consists only of a title
                DefinesTitleView titleView = new DefinesTitleView();

				titleView.SetTitle(tableData.GetTitle());
				titleView.SetGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

                // Side padding comes from dimension resources, while top and bottom padding are
                // 30dp converted by EPUtility.DP.
                int paddingStart = (int) mContext.getResources().getDimension(R.dimen.StandardLeftPadding);
                int paddingEnd = (int) mContext.getResources().getDimension(R.dimen.StandardRightPadding);
                int paddingTopBot = EPUtility.DP(30);
				titleView.SetPadding(paddingStart, paddingTopBot, paddingEnd, paddingTopBot);
				titleView.SetTextColor(Color.BLACK);
				titleView.SetTextSize(22);
				titleView.SetTypeface(Typeface.create("sans-serif-light",  Typeface.NORMAL));

				convertView  = titleView.BuildView(mContext);
			} break;

            case SESSION_DETAIL_TIME_LOC:
			{
                DefinesTimeLocCellView locationView = new DefinesTimeLocCellView();
                String time = EPUtility.GetLocalizedTime2(((AgendaData)tableData).GetStart());
                String endTimeStr = EPUtility.GetLocalizedTime2(((AgendaData)tableData).GetStop());
                String dateStr = EPUtility.ConvertDateToDayOfWeekPlusShortDate(((AgendaData)tableData).GetDate());
                String loc = ((AgendaData)tableData).GetLocation();
                String ses = ((AgendaData)tableData).GetSessionNum();
                // Parameters are set only when both location and session number are non-null;
                // otherwise the cell is built without them.
                if (loc != null && ses != null)
				{
					locationView.SetParameters(time, endTimeStr, dateStr, loc, ses, this, null, null);
				}
				convertView = locationView.BuildView(mContext);
			} break;

            case SESSION_DETAIL_DESCRIPTION:
			{
                if (descriptionView == null)
				{
					descriptionView = new DefinesDescriptionView(mTable,  mTid, this);
					descriptionView.SetDescription(tableData.GetDesc());
				}

                // Logged-in and logged-out users have separate cache entries ("1" or "0"). With no
                // entry BuildNewView is used; otherwise BuildView uses the cached text.
                String loginState = "0";
                if (App.data().getUserProfile().IsLoggedIn())
                    loginState = "1";
                if (App.data().getDesc(mTable + ":" + mTid + ":" + loginState) == null)
					convertView = descriptionView.BuildNewView(mContext); //we need to grab the description first and build then
				else
					convertView = descriptionView.BuildView(mContext);
			} break;

            case DETAIL_COMMENT:
			{
				DefinesMessageItemView messageItemView = new DefinesMessageItemView();
                // This row type needs the adapter to have been built with a
                // SessionDetailDataSource, or the cast throws.
                MessageInfo messageInfo = ((SessionDetailDataSource)mDataSource).getMessageInfo();
				convertView = NorbeRaViewFactory.FillMessageItemView(mContext, messageItemView.BuildView(mContext), messageInfo, null);
			} break;

            case SESSION_DETAIL_HANDOUT:
			{
				DefinesHandoutView handoutView = new DefinesHandoutView(this);

                int paddVal = EPUtility.DP(10);
				handoutView.SetPadding(0, paddVal, 0,  paddVal);

                // tid keys the schedule, like and note lookups, while agendaData.GetId() keys the
                // credit index lookup.
                String tid = mDataSource.getId(groupPosition, childPosition);
                AgendaData agendaData = (AgendaData) tableData;
                // The credit button needs the define to be "true" and a non-empty first metaid3
                // entry; its second argument is 1 when a credit session exists for tid, else 0.
                if (App.data().getDefine("EP_CREDIT_TRACKING_ENABLED").equals("true"))
				{
                    ArrayList<String> creditList = new ArrayList<String>();
                    agendaTable.GetIndexList(agendaData.GetId(), "metaid3",  creditList);
                    if (creditList.size() > 0 && creditList.get(0).length() > 0)
					{
                        if (SessionDetailActivity.CreditSessionExists(tid))
							handoutView.AddCredit(true,  1);
						else
							handoutView.AddCredit(true,  0);
					}
				}

                // As with credits, the second argument of each handout button is 1 when the user
                // already has that entry for tid and 0 otherwise.
                if (!App.data().defines().EP_HIDE_SCHEDULE_BUTTON)
				{
                    if (SessionDetailActivity.ScheduleSessionExists(tid))
						handoutView.AddSchedule(true, 1);
					else
						handoutView.AddSchedule(true, 0);
				}

                if (!App.data().defines().EP_HIDE_ALL_LIKE_HANDOUTS)
				{
                    if (UserProfileHelper.itemExists("agenda", "like", tid))
						handoutView.AddLike(true, 1);
					else
						handoutView.AddLike(true, 0);
				}

                if (!App.data().defines().EP_HIDE_ALL_NOTE_HANDOUTS)
				{
                    String val = UserProfileHelper.noteGet("agenda", tid);
                    // An empty note gives 0; any text gives 1.
                    if (val.equals(""))
						handoutView.AddNotes(true, 0);
					else
						handoutView.AddNotes(true, 1);
				}

                MapsData mapsData = new MapsData();
                MapsTable mapsTable = (MapsTable) App.data().getTable("maps");
                String locStr = agendaData.GetLocation();
                // A null location ends the row early with an empty View, so none of the buttons
                // added above are shown.
                if (locStr == null)
				{
					convertView = new View(mContext);
					return convertView;
				}
                // The map button needs a non-empty location that the maps table resolves; the
                // result is stored in the foundMapLocation field.
                foundMapLocation = mapsTable.GetTableData(locStr, mapsData);
                if (locStr != null && !locStr.equals("") && foundMapLocation)
				{
					handoutView.AddMap(true);
					// The lookup runs on the first handout render that has a map location; only
					// the size of the near-me list matters, so both lists are cleared afterwards.
					if (!bCheckedNearMe)
					{
                        ArrayList<TableData> agendaDataList = new ArrayList<TableData>();
                        ArrayList<ArrayList<String>> nearMeList = new ArrayList<ArrayList<String>>();
                        EPUtility.getNearMeList(agendaData, agendaDataList, nearMeList);
						bNearMeAvailable = nearMeList.size() > 0;
                        agendaDataList.clear();
						nearMeList.clear();
						bCheckedNearMe = true;
					}
				}
                // The near-me button also needs the define not to hide it and a non-empty near-me
                // list from the cached check.
                if (!App.data().defines().EP_HIDE_NEAR_ME && locStr != null && !locStr.equals("") && foundMapLocation)
				{
                    if (bNearMeAvailable)
					{
						handoutView.AddNearMe(bNearMeAvailable);
					}
				}

                if (App.data().getDefine("SHARE_HANDOUT_OPTION_ENABLED").equals("true"))
				{
					handoutView.AddShare(true, 0);
				}

                // The comment flag is true when fetchComments returns more than zero; this also
                // requires a SessionDetailDataSource.
                if (App.data().getDefine("EP_USERPROFILE_ENABLE_COMMENTING").equals("true"))
                    handoutView.AddComment(true, ((SessionDetailDataSource) mDataSource).fetchComments() > 0);

				convertView = handoutView.BuildView(mContext);
            } break;

            default:
                // Row types not handled here, including group-level layouts of the parent, are
                // rendered by the parent adapter.
                convertView = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
                break;
        }
        return convertView;
    }

    @Override
    public boolean HashCodeReplace(HashMap<String, String> hashCodeValues, ArrayList<String> original, ArrayList<String> replace)
	{
		// Delegates to dataMgr and reports true whatever dataMgr does.
		dataMgr.HashCodeReplace(hashCodeValues,  original, replace);
		return true;
    }

    @Override
    public void HeightUpdated(int height)
	{
	}

    @Override
    public boolean Launch(String urn)
	{
        // URN launching is handed to the launch factory with the hosting activity.
        return NorbeRaLaunchFactory.LaunchURN(mActivity, urn);
    }

    @Override
    public void Close()
    {
        // Closing a view finishes the whole hosting activity.
        mActivity.finish();
    }

    @Override
	public void onContentLoadFinished(WebView view, String url)
	{
	}

    @Override
	public void executeOnUIThread(Runnable runnable)
	{
        // to execute on a UI thread, we need to pass the in task using the activity by calling:
        mActivity.runOnUiThread(runnable);
    }

    @Override
	public boolean UseWidget(String msgWidget)
	{
		// Every message widget is accepted.
		return true;
	}

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id)
    {
        // Returning false leaves child clicks to the list's default handling.
        return false;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // Returning false marks long clicks as not consumed.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent)
    {
        // this is here because abstract
        return null;
    }

    @Override
    public void showContextMenu(int id)
    {
    }

    @Override
    public void onProfileImageClick(int id)
    {
        // Profile image clicks go to the same handler as message item clicks, which does nothing
        // here, so a subclass override of onMessageItemClick handles both.
        onMessageItemClick(id);
    }

    @Override
    public void onMessageItemClick(int messageId)
    {
    }
}
