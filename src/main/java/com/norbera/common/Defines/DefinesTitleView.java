/*
 * Holds the title's text and styling in fields set one by one, then applies them all to a new
 * TextView in BuildView. Each BuildView gives a fresh view, so later setters affect only views
 * built after them.
 */
package com.norbera.common.Defines;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/** A title row, built as set. */
public class DefinesTitleView {
	private String mTitle;
	private int mGravity;
	private final int[] mPadding = new int[4];
	private int mTextColor;
	private float mTextSize;
	private Typeface mTypeface;

	public void SetTitle(final String title) { mTitle = title; }

	public void SetGravity(final int gravity) { mGravity = gravity; }

	public void SetPadding(final int left, final int top, final int right, final int bottom) {
		mPadding[0] = left;
		mPadding[1] = top;
		mPadding[2] = right;
		mPadding[3] = bottom;
	}

	public void SetTextColor(final int color) { mTextColor = color; }

	public void SetTextSize(final float size) { mTextSize = size; }

	public void SetTypeface(final Typeface typeface) { mTypeface = typeface; }

	/**
	 * Every field is applied as it stands: an unset colour is 0, which is fully transparent, an
	 * unset size is 0 and an unset typeface is null.
	 */
	public View BuildView(final Context context) {
		TextView view = new TextView(context);
		view.setText(mTitle);
		view.setGravity(mGravity);
		view.setPadding(mPadding[0], mPadding[1], mPadding[2], mPadding[3]);
		view.setTextColor(mTextColor);
		view.setTextSize(mTextSize);
		view.setTypeface(mTypeface);
		return view;
	}
}
