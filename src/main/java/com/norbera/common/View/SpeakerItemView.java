/*
 * Builds and fills a two-line person row whose ViewHolder is stored in the row's tag, so a
 * recycled row can be refilled without building a new layout.
 */
package com.norbera.common.View;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbera.common.Data.SpeakerData;

/** A person's row: the name, then title and organisation. */
public class SpeakerItemView {
	public static class ViewHolder {
		private TextView mName;
		private TextView mDetail;

		/** convertView when it is a person's row already, else a new one; bNameOnly hides the second line. */
		public static View createView(final Context context, final View convertView, final boolean bNameOnly) {
			// A recycled row keeps its old detail visibility, since bNameOnly only applies to rows
			// built here.
			if (convertView != null && convertView.getTag() instanceof ViewHolder)
				return convertView;
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			ViewHolder vh = new ViewHolder();
			vh.mName = new TextView(context);
			vh.mDetail = new TextView(context);
			vh.mDetail.setVisibility(bNameOnly ? View.GONE : View.VISIBLE);
			row.addView(vh.mName);
			row.addView(vh.mDetail);
			row.setTag(vh);
			return row;
		}

		public void fill(final Context context, final String table, final SpeakerData data) {
			mName.setText(data.GetName());
			// The detail text is written even when hidden: title, a comma and space, then
			// organisation.
			mDetail.setText(data.GetTitle() + ", " + data.GetOrg());
		}
	}
}
