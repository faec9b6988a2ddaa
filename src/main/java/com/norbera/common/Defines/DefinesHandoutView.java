/*
 * Gathers the handout buttons to show, then builds them as one horizontal row. Each Add call
 * appends a word and its state only when show is true, so the buttons appear in the order of the
 * calls and hidden ones leave no gap. State 1 is drawn on; every other value is drawn off.
 */
package com.norbera.common.Defines;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norbera.common.LaunchInterface;

import java.util.ArrayList;

/** The row of handout buttons: each a plain button with its word, teal when its state is on, grey when off. */
public class DefinesHandoutView {
	public static final int ON = Color.rgb(0x00, 0x89, 0x7B);
	public static final int OFF = Color.rgb(0xE0, 0xE0, 0xE0);
	/**
	 * Left, top, right, bottom; zero until SetPadding is called.
	 */
	private final int[] mPadding = new int[4];
	/**
	 * Parallel to mStates: index i of each belongs to the same button.
	 */
	private final ArrayList<String> mWords = new ArrayList<>();
	private final ArrayList<Integer> mStates = new ArrayList<>();

	public DefinesHandoutView(final LaunchInterface launchInterface) { }

	public void SetPadding(final int left, final int top, final int right, final int bottom) {
		mPadding[0] = left;
		mPadding[1] = top;
		mPadding[2] = right;
		mPadding[3] = bottom;
	}

	/**
	 * For example, AddLike(true, 1), AddNotes(false, 1), AddMap(true) gives two buttons, "Like"
	 * drawn on and "Map" drawn off.
	 */
	private void Add(final boolean show, final String word, final int state) {
		if (show) {
			mWords.add(word);
			mStates.add(state);
		}
	}

	public void AddCredit(final boolean show, final int state) { Add(show, "Credit", state); }

	public void AddSchedule(final boolean show, final int state) { Add(show, "Schedule", state); }

	public void AddLike(final boolean show, final int state) { Add(show, "Like", state); }

	public void AddNotes(final boolean show, final int state) { Add(show, "Notes", state); }

	/**
	 * Map and Near me carry no state and are always drawn off.
	 */
	public void AddMap(final boolean show) { Add(show, "Map", 0); }

	public void AddNearMe(final boolean show) { Add(show, "Near me", 0); }

	public void AddShare(final boolean show, final int state) { Add(show, "Share", state); }

	/**
	 * Drawn on when the item already has comments.
	 */
	public void AddComment(final boolean show, final boolean hasComments) { Add(show, "Comment", hasComments ? 1 : 0); }

	public View BuildView(final Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setPadding(mPadding[0], mPadding[1], mPadding[2], mPadding[3]);
		for (int i = 0; i < mWords.size(); i++) {
			Button button = new Button(context);
			button.setText(mWords.get(i));
			button.setBackgroundColor(mStates.get(i) == 1 ? ON : OFF);
			button.setTextColor(mStates.get(i) == 1 ? Color.WHITE : Color.BLACK);
			row.addView(button);
		}
		return row;
	}
}
