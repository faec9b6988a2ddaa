/*
 * Binds one message to a row view whose first two children are TextViews: the author goes into the
 * first, the text into the second.
 */
package com.norbera.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbera.common.Defines.DefinesMessageItemView;

public class NorbeRaViewFactory {
	/** Fills a DefinesMessageItemView's row with the message; a tap goes to handler, when given. */
	public static View FillMessageItemView(final Context context, final View view, final MessageInfo info,
			final DefinesMessageItemView.DefinesMessageItemViewHandler handler) {
		((TextView) ((ViewGroup) view).getChildAt(0)).setText(info.author);
		((TextView) ((ViewGroup) view).getChildAt(1)).setText(info.text);
		// With no handler the view's click listener is left as it was.
		if (handler != null)
			view.setOnClickListener(v -> handler.onMessageItemClick(info.messageId));
		return view;
	}
}
