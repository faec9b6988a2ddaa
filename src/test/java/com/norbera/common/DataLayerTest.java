/*
 * Robolectric tests of the table layer over the stub event data: search order, speaker lists,
 * filtered and searched id lists, the alphabet indexer, feed queries and the feed poll timer.
 */
package com.norbera.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.norbera.common.Data.AgendaData;
import com.norbera.common.Table.AgendaTable;
import com.norbera.common.Table.FeedTable;
import com.norbera.common.Table.SpeakerTable;
import com.norbera.common.XmlData.FeedDbData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
	@Before
	public void load() throws Exception {
		Start.load("stubs/event");
	}

	/**
	 * An empty field list would match no rows in EPTable's version, so these results rely on the
	 * speakers and members tables' own search.
	 */
	private static ArrayList<String> search(final String table, final String text) {
		ArrayList<String> ids = new ArrayList<>();
		App.data().getTable(table).GetItemIdsFromSearch(text, new ArrayList<>(), ids);
		return ids;
	}

	@Test
	public void searchFindsByNameThenOrganisationOnce() {
		// Each id appears once; lee finds p4, p1 and p2, le only p4 and p1, and a trailing quote
		// does not break the query.
		assertEquals(Arrays.asList("p4", "p1", "p2"), search("speakers", "lee"));
		assertEquals(Arrays.asList("p4", "p1"), search("speakers", "le"));
		assertEquals(Arrays.asList("m2", "m1"), search("members", "lee"));
		assertEquals(Arrays.asList("p4", "p1"), search("speakers", "lee'"));
	}

	@Test
	public void speakersOfSessionInPositionOrder() {
		SpeakerTable speakers = (SpeakerTable) App.data().getTable("speakers");
		AgendaTable agenda = (AgendaTable) App.data().getTable("agenda");
		AgendaData session = new AgendaData();
		agenda.GetItemFromId("s1", session);
		// Names are joined with a comma and space in position order; a session without speakers
		// gives an empty string.
		assertEquals("Ann Lee, Bob Ray", speakers.GetSpeakersStringForSession(session));
		agenda.GetItemFromId("s2", session);
		assertEquals("", speakers.GetSpeakersStringForSession(session));
	}

	private static ArrayList<String> idList(final String table) {
		SpeakerTable t = (SpeakerTable) App.data().getTable(table);
		ArrayList<String> ids = new ArrayList<>();
		// GetQueryArgs is read after BuildIdListQuery, since building resets and refills the
		// arguments.
		App.getManifest().getDatabase().GetList(t.BuildIdListQuery("lastname"), ids, true, t.GetQueryArgs());
		return ids;
	}

	@Test
	public void storedFilterAndSearchRestrictOrderedIdList() {
		// The stored filter rows are expected to restrict speakers to metaid1 keynote and members
		// to metaid2 staff.
		Start.sql("INSERT INTO userprofile VALUES ('speakers', 'filter', 'metaid1', '0', 'store', 'keynote'), ('members', 'filter', 'metaid2', '0', 'store', 'staff')");
		assertEquals(Arrays.asList("p4", "p1", "p3"), idList("speakers"));
		// Search state stays on the shared speakers table, so the next id list is narrowed to ids
		// matching lee, while members are unaffected.
		App.data().getTable("speakers").Search("lee");
		assertEquals(Arrays.asList("p4", "p1"), idList("speakers"));
		assertEquals(Arrays.asList("m3", "m1"), idList("members"));
	}

	@Test
	public void alphabetIndexerPointsAtFirstLastName() {
		String letters = " ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		SpeakerTable speakers = (SpeakerTable) App.data().getTable("speakers");
		// Section indexes come from the letters string with a space at 0, so L is section 12 and R
		// section 18.
		assertEquals(0, speakers.getAlphabetIndexer().getPositionForSection(letters.indexOf('L')));
		assertEquals(3, speakers.getAlphabetIndexer().getPositionForSection(letters.indexOf('R')));
		assertEquals(1, ((SpeakerTable) App.data().getTable("members")).getAlphabetIndexer().getPositionForSection(letters.indexOf('P')));
	}

	@Test
	public void feedsNewestFirstAndFiltered() {
		FeedTable feeds = FeedDbData.Get().GetFeedTable();
		ArrayList<Map<String, String>> rows = new ArrayList<>();
		// GetFeed with 300 and 1 finds one news row; the GetFeed822 calls filter by type or
		// sessionid, and alert with 140 finds none.
		assertTrue(feeds.GetFeed("news", rows, 300, 1));
		assertEquals("Coffee in Hall A", rows.get(0).get("val"));
		assertEquals(1, rows.size());
		rows.clear();
		assertTrue(feeds.GetFeed822(rows, "c", "news", null, null, null, "s1", null, null, null, "1", "5", null));
		assertEquals("Coffee in Hall A", rows.get(0).get("val"));
		rows.clear();
		assertFalse(feeds.GetFeed822(rows, "c", "alert", "140", null, null, null, null, null, null, null, "5", null));
		assertTrue(feeds.GetFeed822(rows, "c", null, null, null, null, "s0", null, null, null, null, null, null));
		assertEquals("Room change", rows.get(0).get("val"));
		int[] version = new int[1];
		assertTrue(feeds.GetVersion(version));
		assertEquals(1, version[0]);
		Start.sql("DELETE FROM feed_version");
		assertFalse(feeds.GetVersion(version));
	}

	@Test
	public void feedTimerNotifiesOnceOnVersionChange() {
		int[] notified = new int[1];
		FeedDbData feedDbData = FeedDbData.Get();
		feedDbData.addObserver((o, arg) -> notified[0]++);
		feedDbData.StartTimer();
		// 30 s is three 10 s polls: an unchanged version gives no notification, a change gives
		// exactly one because the baseline moves, and after StopTimer there are none.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(0, notified[0]);
		Start.sql("UPDATE feed_version SET version = 2");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(1, notified[0]);
		feedDbData.StopTimer();
		Start.sql("UPDATE feed_version SET version = 3");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(1, notified[0]);
	}
}
