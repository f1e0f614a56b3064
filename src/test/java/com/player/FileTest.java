/*
 * Exercises the long-press menu of the all-videos tab on two temporary videos, where item 2
 * deletes and item 3 renames. Each test checks the result in several places at once: the file on
 * disk, the media store's names, the list rows and the latest toast. A change that updates only
 * one of them fails. The rename test also checks the name stored in the listing link table.
 */
package com.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.TextView;

import com.player.activity.R;
import com.player.db.DBHelper;
import com.player.operation.VideoFileOper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Deleting and renaming a video file. */
public class FileTest extends AppTestBase {

	/**
	 * Set by startWithTwoVideos; the tests rely on a being list row 0 and b being row 1.
	 */
	private File a, b;
	private Activity all;

	private void startWithTwoVideos() throws Exception {
		a = video("a.mp4", 100);
		b = video("b.3gp", 100);
		start();
		all = tab("allList");
	}

	/**
	 * Reads every video display name from the media store in name order, joined by single spaces
	 * with the trailing space trimmed, for example "a.mp4 b.3gp".
	 */
	private String mediaNames() {
		Cursor cursor = all.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media.DISPLAY_NAME }, null, null,
				MediaStore.Video.Media.DISPLAY_NAME);
		StringBuilder names = new StringBuilder();
		while (cursor.moveToNext()) {
			names.append(cursor.getString(0)).append(' ');
		}
		return names.toString().trim();
	}

	private String rowName(int row) {
		return ((TextView) list(all).getAdapter().getView(row, null, null)
				.findViewById(R.id.itemDesc)).getText().toString();
	}

	@Test
	public void deletingAVideoRemovesItFromDiskMediaStoreAndList() throws Exception {
		startWithTwoVideos();
		// Row 0 is a.mp4; item 2 only asks, and the OK that follows carries the delete out.
		longPress(all, 0);
		choose(2);
		ok(null);
		assertFalse(a.exists());
		assertEquals("b.3gp", mediaNames());
		assertEquals(1, list(all).getAdapter().getCount());
		assertEquals("视频文件-a.mp4 已被删除！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletingAFileAlreadyGoneFails() throws Exception {
		startWithTwoVideos();
		// b is removed from disk before the program deletes it, so the delete must fail and both
		// rows must stay.
		assertTrue(b.delete());
		longPress(all, 1);
		choose(2);
		ok(null);
		assertEquals("视频文件-b.3gp 删除失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, list(all).getAdapter().getCount());
	}

	@Test
	public void renamingAVideoKeepsItsExtensionAndUpdatesListings() throws Exception {
		startWithTwoVideos();
		ContentValues link = new ContentValues();
		link.put("listId", 1);
		// Links b, video row 1, into listing 1 directly in the table, so the rename can be seen
		// rewriting the stored name in column 3.
		link.put("videoFileId", VideoFileOper.videoFileList.get(1).get_id());
		link.put("videoFileName", "b.3gp");
		DBHelper.getInstance(all).insert("listFileTable", link);

		longPress(all, 1);
		choose(3);
		ok("trip");
		assertFalse(b.exists());
		assertTrue(new File(folder.getRoot(), "trip.3gp").exists());
		assertEquals("a.mp4 trip.3gp", mediaNames());
		Cursor media = all.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media.DATE_MODIFIED },
				MediaStore.Video.Media.DISPLAY_NAME + "=?", new String[] { "trip.3gp" }, null);
		media.moveToFirst();
		// DATE_MODIFIED is in seconds, so the rename must have stamped it within 60 seconds of
		// now.
		assertEquals(System.currentTimeMillis() / 1000, media.getLong(0), 60);
		assertEquals("trip.3gp", rowName(1));
		assertEquals("视频文件已重命名为  trip.3gp", ShadowToast.getTextOfLatestToast());
		Cursor cursor = DBHelper.getInstance(all).query("listFileTable", null, null, null);
		cursor.moveToFirst();
		assertEquals("trip.3gp", cursor.getString(3));
	}

	@Test
	public void renamingIgnoresTheSameNameAndRefusesAnEmptyOrTakenName() throws Exception {
		startWithTwoVideos();
		longPress(all, 1);
		choose(3);
		// OK without typing anything must change nothing and show no toast at all.
		ok(null);
		assertEquals(0, ShadowToast.shownToastCount());
		assertTrue(b.exists());
		longPress(all, 1);
		choose(3);
		ok("");
		assertEquals("新文件名为空，重命名失败！", ShadowToast.getTextOfLatestToast());
		longPress(all, 1);
		choose(3);
		// The name a is refused although a.3gp does not exist, so the clash is expected to be
		// found on the title without its extension.
		ok("a");
		assertEquals("该视频文件名已经存在！", ShadowToast.getTextOfLatestToast());
		assertTrue(a.exists() && b.exists());
		assertEquals("a.mp4 b.3gp", mediaNames());
	}
}
