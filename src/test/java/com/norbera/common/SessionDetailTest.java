/*
 * Checks that opening session urn:agenda:s1 builds its detail rows in a fixed order, with a
 * coloured second row and a handout row whose buttons are on or off. The test loads the stub
 * content with Start.load, opens each urn through Start.open and reads rows back with Start.rows
 * and Start.row. It also checks a second session with several empty rows, and that an unknown
 * session closes its screen.
 */
package com.norbera.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.norbera.common.Defines.DefinesHandoutView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SessionDetailTest {
	/**
	 * Casts the background to ColorDrawable, so a view with any other background throws
	 * ClassCastException.
	 */
	private static int colour(final android.view.View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void sessionDetailShowsItsRowsInOrder() throws Exception {
		// Must run before open, because the rows expected below come from this loaded content.
		Start.load("stubs/event");
		Activity screen = Start.open("urn:agenda:s1");
		assertEquals(Arrays.asList("Part of | Opening Plenary", "Mobile", "Designing Event Apps", "Wed, Dec 16 9:30 AM – 10:30 AM Room B2 · S101",
				"Credit | Schedule | Like | Notes | Map | Near me | Share | Comment", "<p>How the NorbeRa Summit app is built.</p>",
				"Visit the NorbeRa booth in Hall A", "Session slides", "Bob Ray | See you there", "Ann Lee | Chair, Leeds University",
				"Bob Ray | Engineer, Leeward Inc"), Start.rows(screen));
		assertEquals(Color.parseColor("#1E88E5"), colour(Start.row(screen, 1)));
		// Row 4 holds one child per label in the joined text above, from Credit to Comment.
		ViewGroup handout = (ViewGroup) Start.row(screen, 4);
		ArrayList<Integer> states = new ArrayList<>();
		// Maps each child to 1 when its background equals DefinesHandoutView.ON: 0,1,0,1,0,0,0,1
		// means Schedule, Notes and Comment are on.
		for (int i = 0; i < handout.getChildCount(); i++)
			states.add(colour(handout.getChildAt(i)) == DefinesHandoutView.ON ? 1 : 0);
		assertEquals(Arrays.asList(0, 1, 0, 1, 0, 0, 0, 1), states);
		assertNotNull(App.data().getDesc("agenda:s1:0"));

		// Each empty string is a row whose view has no text, or a group with no children.
		assertEquals(Arrays.asList("", "Lunch", "", "", "", "Visit the NorbeRa booth in Hall A"), Start.rows(Start.open("urn:agenda:s2")));
		// An unknown session still starts a screen, but that screen is already finishing.
		assertTrue(Start.open("urn:agenda:nosuch").isFinishing());
	}
}
