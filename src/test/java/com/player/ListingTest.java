/*
 * Drives both tabs together. Listings are made and edited on the listing tab, and videos are added
 * to them from the long-press menu of the all-videos tab. Each test checks the shown rows, the
 * toasts and the rows stored in myListTable and listFileTable. On a listing row's menu, item 0
 * plays, item 1 deletes and item 2 renames. On a video row, item 1 adds the video to a listing,
 * and inside a listing's screen item 2 removes it.
 */
package com.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.widget.TextView;
import android.widget.VideoView;

import com.player.activity.R;
import com.player.db.DBHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The user's listings. */
public class ListingTest extends AppTestBase {

	private File a, b;
	private Activity all, mine;

	private void startWithTwoVideos() throws Exception {
		a = video("a.mp4", 100);
		b = video("b.3gp", 100);
		start();
		all = tab("allList");
		mine = tab("myList");
	}

	private void addListing(String name) {
		mine.findViewById(R.id.addMyListing).performClick();
		ok(name);
	}

	/** Long-presses video row i of all videos and adds it to listing row j. */
	private void addToListing(int video, int listing) {
		longPress(all, video);
		// Item 1 opens a second list, one entry per listing, whose entry is picked by index; no OK
		// press is needed.
		choose(1);
		choose(listing);
	}

	private static String row(Activity activity, int row) {
		return ((TextView) list(activity).getAdapter().getView(row, null, null)
				.findViewById(R.id.itemDesc)).getText().toString();
	}

	private int rows(String table) {
		// Counts the table's rows straight from the database, apart from what any screen shows.
		return DBHelper.getInstance(all).query(table, null, null, null).getCount();
	}

	/** Taps listing row i and returns the screen of its files. */
	private Activity open(int listing) throws Exception {
		// Position and id are both the row index; the tap is expected to ask for a new activity,
		// which next then starts.
		list(mine).performItemClick(null, listing, listing);
		return next(mine).get();
	}

	@Test
	public void creatingAListingShowsItFirst() throws Exception {
		startWithTwoVideos();
		addListing("trips");
		addListing("films");
		assertEquals("列表-'films'添加成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, rows("myListTable"));
		// The newest listing is row 0, so films, added second, comes before trips.
		assertEquals("films", row(mine, 0));
		assertEquals("trips", row(mine, 1));
	}

	@Test
	public void aListingNameMustBeGivenAndNew() throws Exception {
		startWithTwoVideos();
		addListing("");
		assertEquals("列表名称为空！", ShadowToast.getTextOfLatestToast());
		addListing("trips");
		addListing("trips");
		assertEquals("此列表已经存在！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows("myListTable"));
	}

	@Test
	public void addingAVideoToAListingStoresItOnce() throws Exception {
		startWithTwoVideos();
		longPress(all, 0);
		choose(1);
		// With no listings the add item only toasts and opens no chooser.
		assertEquals("当前无列表，请先添加列表！", ShadowToast.getTextOfLatestToast());
		addListing("trips");
		addToListing(0, 0);
		assertEquals("该视频已成功添加到列表-trips", ShadowToast.getTextOfLatestToast());
		addToListing(0, 0);
		// A second add of the same video to the same listing is refused, so only one link row
		// exists.
		assertEquals("该视频已经存在此列表中！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows("listFileTable"));
	}

	@Test
	public void openingAListingShowsItsVideosAndAddsThemToOthers() throws Exception {
		startWithTwoVideos();
		addListing("trips");
		addListing("films");
		// Video row 1 is b.3gp, and listing row 1 is trips, because films was added last and shows
		// first.
		addToListing(1, 1);
		Activity files = open(1);
		assertEquals("我的列表-trips", files.getTitle().toString());
		assertEquals(1, list(files).getAdapter().getCount());
		assertEquals("b.3gp", row(files, 0));

		longPress(files, 0);
		// The long press opens only a menu; no activity starts until an item is chosen.
		assertNull(shadowOf(files).getNextStartedActivity());
		choose(1);
		choose(0);
		assertEquals("该视频已成功添加到列表-films", ShadowToast.getTextOfLatestToast());
		assertEquals(2, rows("listFileTable"));
	}

	@Test
	public void anEmptyListingSaysSoWhenOpenedOrPlayed() throws Exception {
		startWithTwoVideos();
		addListing("trips");
		open(0);
		// Opening an empty listing still starts its screen, which shows this message in a dialog.
		assertEquals("当前列表无视频文件！", shadowOf(dialog()).getMessage().toString());
		longPress(mine, 0);
		choose(0);
		assertEquals("列表-'trips'无视频文件！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(mine).getNextStartedActivity());
	}

	@Test
	public void playingAListingStartsAtItsFirstVideo() throws Exception {
		startWithTwoVideos();
		addListing("trips");
		// b is linked first and a second, yet the player is expected to open on a.
		addToListing(1, 0);
		addToListing(0, 0);
		longPress(mine, 0);
		assertNull(shadowOf(mine).getNextStartedActivity());
		choose(0);
		Activity player = next(mine).get();
		assertEquals(a.getAbsolutePath(),
				shadowOf((VideoView) player.findViewById(R.id.video)).getVideoPath());
	}

	@Test
	public void deletingAListingRemovesItAndItsVideoRows() throws Exception {
		startWithTwoVideos();
		addListing("trips");
		addListing("films");
		addToListing(0, 1);
		// Row 1 is trips, the listing holding the one link; deleting it must drop that link as
		// well and leave films.
		longPress(mine, 1);
		choose(1);
		ok(null);
		assertEquals("列表-trips已被删除！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows("myListTable"));
		assertEquals(0, rows("listFileTable"));
		assertEquals(1, list(mine).getAdapter().getCount());
		assertEquals("films", row(mine, 0));
	}

	@Test
	public void renamingAListingNeedsAName() throws Exception {
		startWithTwoVideos();
		addListing("trips");
		longPress(mine, 0);
		choose(2);
		ok("holidays");
		assertEquals("holidays", row(mine, 0));
		Cursor cursor = DBHelper.getInstance(all).query("myListTable", null, null, null);
		cursor.moveToFirst();
		// Column 1 of myListTable holds the listing's name.
		assertEquals("holidays", cursor.getString(1));
		longPress(mine, 0);
		choose(2);
		ok("");
		assertEquals("列表名为空，重命名失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void removingAVideoFromAListingKeepsTheFile() throws Exception {
		startWithTwoVideos();
		addListing("trips");
		addToListing(0, 0);
		addToListing(1, 0);
		Activity files = open(0);
		// Row 0 of the listing is a.mp4; removing it deletes only its link row, so the file stays
		// on disk.
		longPress(files, 0);
		choose(2);
		ok(null);
		assertEquals(1, rows("listFileTable"));
		assertEquals(1, list(files).getAdapter().getCount());
		assertEquals("b.3gp", row(files, 0));
		assertTrue(a.exists());
	}
}
