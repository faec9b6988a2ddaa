/*
 * Fills an item's description through BaseEPWebView2Handler, caches the result in the DataManager
 * and shows it in an EPWebView2. BuildNewView builds and stores the HTML; BuildView only reads the
 * store, so it shows whatever was last stored under the current key.
 */
package com.norbera.common.Defines;

import android.content.Context;
import android.view.View;

import com.norbera.common.Adapter.EPDetailAdapter;
import com.norbera.common.App;
import com.norbera.common.BaseEPWebView2Handler;
import com.norbera.common.EPWebView2;

/** An item's description in a web view, kept by App.data() under "table:id:<1 when logged in, else 0>". */
public class DefinesDescriptionView {
	private final String mTable;
	private final String mId;
	private final EPDetailAdapter mAdapter;
	private String mDesc;

	public DefinesDescriptionView(final String table, final String id, final EPDetailAdapter adapter) {
		mTable = table;
		mId = id;
		mAdapter = adapter;
	}

	public void SetDescription(final String desc) {
		mDesc = desc;
	}

	private String key() {
		// For example, agenda item 42 with the user signed in gives "agenda:42:1"; signing in or
		// out switches keys, so each state keeps its own HTML.
		return mTable + ":" + mId + ":" + (App.data().getUserProfile().IsLoggedIn() ? "1" : "0");
	}

	/** Gets the description with its ##CODE## strings filled (the one set, if that fails), keeps it and builds the view. */
	public View BuildNewView(final Context context) {
		String[] html = new String[] { mDesc };
		new BaseEPWebView2Handler(mTable, mId, "", mAdapter).GetHTML(html, new String[1]);
		App.data().setDesc(key(), html[0]);
		return BuildView(context);
	}

	public View BuildView(final Context context) {
		// The adapter serves as the indicator, the placeholder interface and the launch interface
		// alike.
		EPWebView2 view = new EPWebView2(context, null, mAdapter, mAdapter, mAdapter);
		view.LoadHTMLPage(App.data().getDesc(key()));
		return view;
	}
}
