/*
 * Shows one media-table record as an HTML page inside a custom web view and lets that page's
 * script read data from the native feed table. On creation the activity reads the record key and
 * options from the launching intent, loads the record, fetches the page HTML through a handler,
 * fills in ##TOKEN## placeholders and makes the web view its whole content. The page gets two
 * script objects: a feed listener that answers requests by calling epFeed.GetResponse, and a
 * preferences interface. While resumed, the activity observes the shared feed store and calls
 * epFeed.Update when notified; pausing removes that registration. Every script call back into the
 * page is queued on the UI thread.
 */
package com.norbera.common;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.norbera.common.Activity.NorbeRaActivity;
import com.norbera.common.Data.MediaData;
import com.norbera.common.Defines.DefinesWebView;
import com.norbera.common.Table.FeedTable;
import com.norbera.common.Table.MediaTable;
import com.norbera.common.Utils.EPTwitterHelper;
import com.norbera.common.Utils.EPUtility;
import com.norbera.common.Utils.LogUtil;
import com.norbera.common.XmlData.FeedDbData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own web view, launch, toast and indicator handler; most of these callbacks are empty
 * or return true, so only Launch, Close and Redraw do real work.
 */
public class CustomIntHtmlViewActivity extends NorbeRaActivity implements ActivityIndicatorInterface, ToastHandler, LaunchInterface, DefinesWebView.DefinesWebViewHandler, BaseEPWebView2Interface, Observer {
    private final String TAG = "CustomIntHtmlViewAct";

    /**
     * Record key within mTable; with the table name it keys the record lookup, the preferences
     * name and the cached description.
     */
    protected String uid;
    /**
     * Falls back to "custom" when the intent carries no table name.
     */
    protected String mTable;
    /**
     * Optional URN from the intent whose data-id parameters become extra placeholders; stays null
     * when the intent has none.
     */
    protected String mData;
    protected ArrayList<String> mIdList;
    protected String title;
    protected String mDesc;
    protected boolean bPost;

    protected MediaTable mMediaTable;
    protected MediaData mMediaData = new MediaData();

    private EPTwitterHelper mTwitterHelper;

    protected EPWebView2 mWebView;
    /**
     * Parallel lists: the token at index i of mOrigStrings is replaced by the value at index i of
     * mReplStrings, so entries must always be added in pairs.
     */
    protected ArrayList<String> mOrigStrings = new ArrayList<String>();
    protected ArrayList<String> mReplStrings = new ArrayList<String>();
    protected BaseEPWebView2Handler baseEPWebView2Handler;

    private HomeCustomJsInterface jsInterface;

    /**
     * Creates the interface once and then returns that same instance, so prefs_name only matters
     * on the first call; synchronized stops two threads from both creating one.
     */
    protected synchronized HomeCustomJsInterface getJsInterface(String prefs_name) {
        if (jsInterface == null) {
            jsInterface = new HomeCustomJsInterface(this, prefs_name);
        }

        return jsInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so it applies to the window created there.
        setTheme(R.style.CustomIntHtmlViewActivityTheme);
        super.onCreate(savedInstanceState);

        // A failure while reading extras is only logged; fields read before the failure keep their
        // values and the rest stay at their defaults.
        try {
            Bundle extras = getIntent().getExtras();
            uid = extras.getString("uid");
            if (extras.getString("table") != null)
                mTable = extras.getString("table");
            else
                mTable = "custom";
            if (extras.getString("data") != null)
                mData = extras.getString("data");
            mIdList =	extras.getStringArrayList ("idList");
            bPost = extras.getBoolean("bPost");
            title = extras.getString("title");
            mDesc = extras.getString("desc");
        } catch (Exception e) {
            LogUtil.e(TAG, "onCreate: " + e.getLocalizedMessage());
        }

        // The cast throws ClassCastException unless the table registered under mTable is a
        // MediaTable; the record for uid is read into mMediaData.
        mMediaTable = (MediaTable) App.data().getTable(mTable);
        mMediaTable.GetTableData(uid, mMediaData);

        mTwitterHelper = new EPTwitterHelper(this, this);

        mWebView = new EPWebView2(this, null, this, this, this);
        // Page script sees these objects as epFeedListener and Android; they are added before any
        // page is loaded so they are present when the page runs.
        mWebView.addJavascriptInterface(new EPFeedListener(), "epFeedListener");
        HomeCustomJsInterface jsInterface = getJsInterface("PREF_" + mTable + "_" + uid);
        if (jsInterface != null)
            mWebView.addJavascriptInterface(jsInterface, "Android");
        mWebView.SetHandler(this);

        // GetHTML uses the one-element arrays as out-parameters, filling html[0] or err[0] and
        // returning success as a boolean.
        baseEPWebView2Handler = new CustomEPWebView2Handler(mTable, uid, "", this);
        String[] html = new String[1];
        String[] err = new String[1];
        if (baseEPWebView2Handler.GetHTML(html, err)) {
            // The raw HTML, before placeholder replacement, is cached under "table:uid", e.g.
            // "custom:42".
            App.data().setDesc(mTable + ":" + uid, html[0]);
            mWebView.LoadHTMLPage(DoStringReplacements(html[0], true));
        } else {
            // The error text is not shown; the fixed message still goes through replacement so
            // both branches load the page the same way.
            html[0] = "Unable to load content";
            mWebView.LoadHTMLPage(DoStringReplacements(html[0], true));
        }
        setContentView(mWebView);
    }

    /**
     * Appends the fixed tokens, then one token per data-id parameter of mData, and only when
     * bFirst is true replaces them all with StringUtils.replaceEach, which makes a single pass and
     * does not re-scan inserted text; with bFirst false the string comes back unchanged.
     */
    protected String DoStringReplacements(String htmlStr, boolean bFirst) {
        mOrigStrings.add("##JQUERY_PATH##");
        mReplStrings.add("file:///android_asset/jquery/");
        mOrigStrings.add("##JQM_PATH##");
        mReplStrings.add("file:///android_asset/jquery/");
        mOrigStrings.add("##PLATFORM##");
        mReplStrings.add("Android");
        mOrigStrings.add("##OS_VERSION##");
        // The SDK level is inserted as a decimal string, e.g. 30 becomes "30".
        mReplStrings.add(String.valueOf(Build.VERSION.SDK_INT));
        mOrigStrings.add("##MODEL##");
        mReplStrings.add(Build.MODEL);

        if (mData != null && !mData.isEmpty()) {
            ArrayList<String> values = new ArrayList<>();
            // Entries after index 0 are parsed as name/value pairs; a pair named "room" with value
            // "A&B" maps ##ROOM## to "A&amp;B", so characters such as & and < appear as text
            // rather than markup.
            if (EPUtility.ParseURN(mData, "custom", "data-id", values)) {
                for (int i = 1; i < values.size(); i++) {
                    String[] name = new String[1];
                    String[] value = new String[1];
                    if (EPUtility.ParseURNValue(values.get(i), name, value)) {
                        mOrigStrings.add("##" + name[0].toUpperCase() + "##");
                        mReplStrings.add(StringEscapeUtils.escapeHtml4(value[0]));
                    }
                }
            }
        }

        if (bFirst)
            htmlStr = StringUtils.replaceEach(htmlStr, mOrigStrings.toArray(new String[]{}), mReplStrings.toArray(new String[]{}));

        return htmlStr;
    }


    /**
     * Reads from the shared FeedDbData instance; both Get handlers check the result for null.
     */
    public FeedTable GetFeedTable() {
        FeedDbData feedDbData = FeedDbData.Get();
        return feedDbData.GetFeedTable();
    }

    void NotifyOnPause() {
        // Only pages that declared the CREATEEPVIEW hash code receive the call, so pages without
        // an epView object are not called.
        if (baseEPWebView2Handler.HasHashCode("CREATEEPVIEW")) {
            String javascript = "epView.OnPause();";
            EvaluateJavascriptRunnable runnable = new EvaluateJavascriptRunnable(javascript);
            mWebView.launchInterface.executeOnUIThread(runnable);
        }
    }

    void NotifyOnResume() {
        if (baseEPWebView2Handler.HasHashCode("CREATEEPVIEW")) {
            String javascript = "epView.OnResume();";
            EvaluateJavascriptRunnable runnable = new EvaluateJavascriptRunnable(javascript);
            mWebView.launchInterface.executeOnUIThread(runnable);
        }
    }

    @Override
    protected boolean blockManifestUpdatePrompt() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeActions();
        mTwitterHelper.registerReceiver();
    }

    @Override
    protected void onTabResume() {
        super.onTabResume();
        onResumeActions();
    }

    /**
     * Shared by activity resume and tab resume, so both paths re-register with the feed store.
     */
    private void onResumeActions() {
        NotifyOnResume();

        // Observe any feed updates.
        FeedDbData feedDbData = FeedDbData.Get();
        // java.util.Observable does not add an observer twice, so repeated resumes leave one
        // registration.
        feedDbData.addObserver(this);
        feedDbData.StartTimer();
        LogUtil.i("CustomIntHtmlViewActivity", "Observer added to FeedDbData count:"+
                feedDbData.countObservers());

        // Force a feed update when the event app version is older than 8.2.0.
        String NEW_CDN_VERSION = "8.2.0";
        // The feed update is forced only when the comparison succeeds and writes a negative value
        // into compare_result[0].
        int[] compare_result = new int[1];
        if (EPUtility.CompareAppVersions(App.data().getEventAppVersion(), NEW_CDN_VERSION, compare_result))
            if (compare_result[0] < 0)
                UpdateFeed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseActions();
        // The receiver is tied to activity pause and resume only; tab pause and tab resume leave
        // it registered.
        mTwitterHelper.unregisterReceiver();
    }

    @Override
    protected void onTabPause()    {
        super.onTabPause();
        onPauseActions();
    }

    /**
     * Mirrors onResumeActions; once removed, update() is no longer called while paused.
     */
    private void onPauseActions() {
        NotifyOnPause();
        // Stop observing feed updates.
        FeedDbData feedDbData = FeedDbData.Get();
        feedDbData.deleteObserver(this);
        feedDbData.StopTimer();
        LogUtil.i("CustomIntHtmlViewActivity", "Observer removed from FeedDbData count:"+
                feedDbData.countObservers());
    }

    public void WebViewCreated(WebView webView){ }

    public void PageFinished(WebView view, String url){}


    @Override
    public  void startActivityIndicator(String title) {}

    @Override
    public void stopActivityIndicator() { }

    @Override
    public void displayToast(String msg, final View v) {
    }

    /**
     * These handler hooks make no replacements and load nothing; they report true so the web view
     * carries on.
     */
    public boolean HashCodeStandardReplace(ArrayList<String> original, ArrayList<String> replace) { return true; }
    public boolean HashCodeReplace(HashMap<String, String> hashCodeValues, ArrayList<String> original, ArrayList<String> replace) { return true; }
    public void onPageFinished(WebView view, String url) { PageFinished(view, url); }
    public void HeightUpdated(int height) { }
    public void WebError() { }

    public boolean LoadURN(String urn) { return true; }
    public boolean LoadURN(String urn, String sHidden) { return true; }

    public boolean UseWidget(String urn) { return true; }
    public boolean WebLoad(String url) { return true; }
    public boolean WebLink(String url) { return true; }
    /**
     * Delegates the URN to NorbeRaLaunchFactory and returns its result.
     */
    public boolean Launch (String urn) { return NorbeRaLaunchFactory.LaunchURN(this, urn); }
    public void Close() {finish();}
    public void OnCancel() {}
    public void Redraw(String urn) { mWebView.Redraw();}
    @Override
    public void onContentLoadFinished(WebView view, String url) { }
    /**
     * WebView script evaluation has to happen on the UI thread, so every callback into the page
     * goes through here.
     */
    public void executeOnUIThread(Runnable runnable) { runOnUiThread(runnable); }


    //region Feed Processing
    public class EPFeedListener {
        /**
         * Called from page script on a WebView bridge thread; on success it returns a JSON object
         * with feedtype, ts, limit and val (one object per feed row), passed to epFeed.GetResponse
         * as a single-quoted string with a true flag.
         */
        @JavascriptInterface
        public void Get(String feedLoc, String feedtype, int ts, int limit) {
            ArrayList<Map<String, String>> arrayList = new ArrayList<>();
            FeedTable feedTable = GetFeedTable();
            if (feedTable != null) {
                String json = "";
                if (feedTable.GetFeed(feedtype, arrayList, ts, limit)) {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < arrayList.size(); i++) {
                        JSONObject jsonObject = new JSONObject(arrayList.get(i));
                        jsonArray.put(jsonObject);
                    }
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("feedtype", feedtype);
                    map.put("ts", String.valueOf(ts));
                    map.put("limit", String.valueOf(limit));
                    map.put("val", jsonArray);
                    JSONObject responseObject = new JSONObject(map);
                    json = responseObject.toString();
                    // Backslashes are doubled before quotes are escaped; in the other order O'Neil
                    // would become O\'Neil and then O\\'Neil, and that quote would end the
                    // literal.
                    json = json.replace("\\", "\\\\");
                    json = json.replace("'", "\\'");
                    String javascript = String.format("epFeed.GetResponse('%s', '%s', '%d', '%d', '%s', true);", feedLoc, feedtype, ts, limit, json);
                    EvaluateJavascriptRunnable runnable = new EvaluateJavascriptRunnable(javascript);
                    mWebView.launchInterface.executeOnUIThread(runnable);
                    return;
                }
            }

            // Reached when there is no feed table or GetFeed fails; the page receives an empty
            // payload and false.
            String javascript = "epFeed.GetResponse('" + feedLoc + "', '" + feedtype + "', '" + ts + "', '" + limit + "', '', false);";
            EvaluateJavascriptRunnable runnable = new EvaluateJavascriptRunnable(javascript);
            mWebView.launchInterface.executeOnUIThread(runnable);
        }

        /**
         * When type is the string "undefined", the request is routed to the short form, with ts
         * and eptable parsed as integers and eptable used as the limit; non-numeric text there
         * makes parseInt throw NumberFormatException.
         */
        @JavascriptInterface
        public void Get(String confid, String feedtype, String ts, String eptable, String type, String typeid, String idx, String start, String stop, String rank, String limit) {
            if (type != null && type.equals("undefined"))
                Get(confid, feedtype, Integer.parseInt(ts), Integer.parseInt(eptable));
            else {
                // Look the feed up in the feed table
                ArrayList<Map<String, String>> arrayList = new ArrayList<>();
                FeedTable feedTable = GetFeedTable();
                if (feedTable != null) {
                    String json = "";
                    String err[] = new String[1];
                    if (feedTable.GetFeed822(arrayList, confid, feedtype, ts, eptable, type, typeid, idx, start, stop, rank, limit, err)) {
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < arrayList.size(); i++) {
                            JSONObject jsonObject = new JSONObject(arrayList.get(i));
                            jsonArray.put(jsonObject);
                        }
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("feedtype", feedtype);
                        map.put("ts", ts);
                        map.put("eptable", eptable);
                        map.put("type", type);
                        map.put("typeid", typeid);
                        map.put("idx", idx);
                        map.put("start", start);
                        map.put("stop", stop);
                        map.put("rank", rank);
                        map.put("limit", limit);
                        map.put("val", jsonArray);
                        // Nulls are blanked only after the map is filled, so these fallbacks
                        // change only the formatted call arguments, where String.format would
                        // otherwise print "null".
                        feedtype = feedtype == null ? "" : feedtype;
                        ts = ts == null ? "" : ts;
                        eptable = eptable == null ? "" : eptable;
                        type = type == null ? "" : type;
                        typeid = typeid == null ? "" : typeid;
                        idx = idx == null ? "" : idx;
                        start = start == null ? "" : start;
                        stop = stop == null ? "" : stop;
                        rank = rank == null ? "" : rank;
                        limit = limit == null ? "" : limit;
                        JSONObject responseObject = new JSONObject(map);
                        json = responseObject.toString();
                        json = json.replace("\\", "\\\\"); // each JSON escape's backslash doubled, so the JavaScript literal hands the JSON on unchanged
                        json = json.replace("'", "\\'");
                        // The call repeats the request parameters so the page can match the
                        // response to its request, followed by the escaped JSON and true.
                        String javascript = String.format("epFeed.GetResponse('%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', true);", confid, feedtype, ts, eptable, type, typeid, idx, start, stop, rank, limit, limit, json);
                        EvaluateJavascriptRunnable runnable = new EvaluateJavascriptRunnable(javascript);
                        mWebView.launchInterface.executeOnUIThread(runnable);
                        return;
                    }
                }

                // Feed not available, report failure
                String json = "";
                // The failure reply uses the arguments as received, not blanked, with an empty
                // payload and false.
                String javascript = String.format("epFeed.GetResponse('%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', false);", confid, feedtype, ts, eptable, type, typeid, idx, start, stop, rank, limit, limit, json);
                EvaluateJavascriptRunnable runnable = new EvaluateJavascriptRunnable(javascript);
                mWebView.launchInterface.executeOnUIThread(runnable);
            }
        }
    }

    /**
     * Wraps a script so it can be posted to the UI thread; the null callback means any result of
     * the script is discarded.
     */
    public class EvaluateJavascriptRunnable implements Runnable
    {
        String code = "";
        public EvaluateJavascriptRunnable(String script) {
            code = script;
        }

        @Override
        public void run() {
            mWebView.evaluateJavascript(code, null);
        }
    }
    //endregion

    void UpdateFeed() {
        // Only pages that declared CREATEEPFEED are told to refresh; for other pages feed
        // notifications do nothing.
        if (baseEPWebView2Handler.HasHashCode("CREATEEPFEED")) {
            LogUtil.i(TAG, "update: FeedDbData");
            String javascript = "epFeed.Update();";
            EvaluateJavascriptRunnable runnable = new EvaluateJavascriptRunnable(javascript);
            mWebView.launchInterface.executeOnUIThread(runnable);
        }
    }

    // Observer
    public void update(Observable o, Object arg) {
        // Notifications from any other Observable are ignored; feed changes still reach the page
        // through executeOnUIThread.
        if (o instanceof FeedDbData) {
            UpdateFeed();
        }
    }
}
