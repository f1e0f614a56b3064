/*
 * Checks the main screen's two tabs, the swipe between them and the all-videos list. Only files
 * the media store takes as video are listed, each with its name, its size in whole megabytes and,
 * where the decoder gives a frame, a thumbnail. A folder without videos leaves the list with no
 * adapter and shows a message. The load shows a progress dialog that must be gone by the end, and
 * its cursor must be closed.
 */
package com.player;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.player.activity.AllFileListActivity;
import com.player.activity.MyListingActivity;
import com.player.activity.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

/** The start and the list of all videos. */
public class StartTest extends AppTestBase {

	@Test
	public void startShowsTwoTabsAndAFlingMovesBetweenThem() throws Exception {
		start();
		TabHost tabHost = main.getTabHost();
		TabHost.TabSpec all = shadowOf(tabHost).getSpecByTag("allList");
		TabHost.TabSpec mine = shadowOf(tabHost).getSpecByTag("myList");
		assertEquals("全部视频", shadowOf(all).getIndicatorLabel());
		assertEquals("我的列表", shadowOf(mine).getIndicatorLabel());
		assertNotNull(shadowOf(all).getIndicatorIcon());
		assertNotNull(shadowOf(mine).getIndicatorIcon());
		assertEquals(AllFileListActivity.class.getName(),
				shadowOf(all).getContentAsIntent().getComponent().getClassName());
		assertEquals(MyListingActivity.class.getName(),
				shadowOf(mine).getContentAsIntent().getComponent().getClassName());

		// A 50 px move is too short to switch; 200 px leftwards goes to tab 1, and 200 px
		// rightwards back to tab 0.
		fling(300, 250);
		assertEquals(0, tabHost.getCurrentTab());
		fling(300, 100);
		assertEquals(1, tabHost.getCurrentTab());
		fling(100, 300);
		assertEquals(0, tabHost.getCurrentTab());
	}

	/**
	 * Sends down, move and up 10 ms apart at a fixed y, straight to the activity's touch handler.
	 */
	private void fling(float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		main.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		main.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE,
				(fromX + toX) / 2, 200, 0));
		main.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	@Test
	public void allVideosListsEachVideoByNameWithSizeAndThumbnail() throws Exception {
		File clip = video("clip.3gp", 300000);
		video("beach.mp4", 1572864);
		// A text file must not appear in the list.
		video("notes.txt", 10);
		Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		// the device's decoder, here Robolectric's: a 2 s clip of 64x48, whose middle frame is the
		// thumbnail
		String path = clip.getAbsolutePath();
		ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_WIDTH, "64");
		ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_HEIGHT, "48");
		ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_DURATION, "2000");
		// Frame times are in microseconds: 1000000 is 1 s, half of the 2000 ms duration.
		ShadowMediaMetadataRetriever.addFrame(path, 1000000, frame);
		start();
		Activity all = tab("allList");

		ListAdapter adapter = list(all).getAdapter();
		// The rows are expected in name order, so beach is row 0 and clip row 1.
		assertEquals(2, adapter.getCount());
		// 1572864 bytes is 1.5 MB and shows as 2MB, while 300000 bytes is about 0.29 MB and shows
		// as 0MB, so the size is expected rounded to the nearest megabyte.
		assertRow(adapter, 0, "beach.mp4", "2MB");
		View clipRow = assertRow(adapter, 1, "clip.3gp", "0MB");
		ImageView thumb = (ImageView) clipRow.findViewById(R.id.itemImg);
		assertNotNull(((BitmapDrawable) thumb.getDrawable()).getBitmap());
		assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
		assertTrue(!ShadowDialog.getShownDialogs().get(0).isShowing());
		// The load's cursor, the first one handed out in this test, must have been closed.
		assertTrue(Media.cursors.get(0).isClosed());
	}

	private static View assertRow(ListAdapter adapter, int row, String name, String size) {
		// No view is passed for reuse, so each call builds a fresh row.
		View view = adapter.getView(row, null, null);
		assertEquals(name, ((TextView) view.findViewById(R.id.itemDesc)).getText().toString());
		assertEquals(size, ((TextView) view.findViewById(R.id.fileSize)).getText().toString());
		return view;
	}

	@Test
	public void noVideosShowsTheNoVideoMessage() throws Exception {
		video("notes.txt", 10);
		start();
		Activity all = tab("allList");

		// When nothing is found, no adapter is set at all.
		assertNull(list(all).getAdapter());
		assertEquals(all.getString(R.string.noExsitVideoFile),
				shadowOf(dialog()).getMessage().toString());
	}
}
