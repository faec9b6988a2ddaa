/*
 * A padded TextView banner whose colours are parsed from strings in the constructor.
 */
package com.norbera.common.View;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.norbera.common.Utils.EPUtility;

/** A banner row: the title in textColor on bgColor (#RRGGBB or #AARRGGBB). */
public class TrackBannerItemView extends TextView {
	public TrackBannerItemView(final Context context, final String title, final String bgColor, final String textColor, final boolean bAllCaps) {
		super(context);
		setText(title);
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so both
		// colours must be valid.
		setBackgroundColor(Color.parseColor(bgColor));
		setTextColor(Color.parseColor(textColor));
		setAllCaps(bAllCaps);
		setPadding(EPUtility.DP(16), EPUtility.DP(8), EPUtility.DP(16), EPUtility.DP(8));
	}
}
