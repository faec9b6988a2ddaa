/*
 * Builds an empty message row of two stacked labels, author at child 0 and text at child 1, and
 * declares the callbacks that a message list passes ids to.
 */
package com.norbera.common.Defines;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A message row: its author above its text, filled by NorbeRaViewFactory.FillMessageItemView. */
public class DefinesMessageItemView {
	public interface DefinesMessageItemViewHandler {
		void showContextMenu(int id);

		void onProfileImageClick(int id);

		void onMessageItemClick(int messageId);
	}

	public View BuildView(final Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.VERTICAL);
		row.addView(new TextView(context));
		row.addView(new TextView(context));
		return row;
	}
}
