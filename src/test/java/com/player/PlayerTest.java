/*
 * Runs the player on three temporary videos, a, b and c in list order, starting it by tapping a
 * row of the all-videos tab. Robolectric's VideoView shadow does not play, so the tests call the
 * prepared, completion and error listeners by hand and lay out and press the media controller's
 * buttons themselves. The play mode is the int playModel in the videoManager_config preferences: 0
 * plays in order and is the default, 1 loops the list, 2 repeats one file and 3 picks at random.
 * The position at which a file is left is expected to be restored when it is played again.
 */
package com.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.player.activity.PlayFileActivity;
import com.player.activity.R;

import net.youmi.android.AdView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;

/** Playing, the play mode setting, next and previous, resuming, the ad on pause. */
public class PlayerTest extends AppTestBase {

	private File a, b, c;
	private Activity all;

	private void startWithThreeVideos() throws Exception {
		a = video("a.mp4", 100);
		b = video("b.3gp", 100);
		c = video("c.mp4", 100);
		start();
		all = tab("allList");
	}

	/** Taps row i of all videos and returns the player it starts. */
	private ActivityController<? extends Activity> tap(int row) throws Exception {
		list(all).performItemClick(null, row, row);
		return next(all);
	}

	private static VideoView view(Activity player) {
		return (VideoView) player.findViewById(R.id.video);
	}

	private static ShadowVideoView video(Activity player) {
		return shadowOf(view(player));
	}

	private SharedPreferences config() {
		// The preferences file the player reads its mode from; tests write to it before tapping,
		// so the player starts in that mode.
		return all.getSharedPreferences("videoManager_config", Context.MODE_PRIVATE);
	}

	private void mode(int mode) {
		config().edit().putInt("playModel", mode).commit();
	}

	/** Lays out the player's controller, as the VideoView does once prepared, and presses one. */
	private static void press(Activity player, String button) throws Exception {
		VideoView view = view(player);
		// The controller is reachable only through VideoView's private field; setAnchorView lays
		// out its buttons so they can be found.
		Field field = VideoView.class.getDeclaredField("mMediaController");
		field.setAccessible(true);
		MediaController controller = (MediaController) field.get(view);
		controller.setAnchorView(view);
		// Buttons are looked up by the platform's id names, such as prev, next and pause.
		controller.findViewById(Resources.getSystem().getIdentifier(button, "id", "android"))
				.performClick();
	}

	private static void complete(Activity player) {
		// Simulates the end of the current file by calling the completion listener with no player
		// object.
		video(player).getOnCompletionListener().onCompletion(null);
	}

	@Test
	public void tappingOrLongPressingARowPlaysThatFile() throws Exception {
		startWithThreeVideos();
		Activity player = tap(1).get();
		assertEquals(b.getAbsolutePath(), video(player).getVideoPath());
		assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());
		// The now-playing toast is expected only once the prepared callback has run.
		video(player).getOnPreparedListener().onPrepared(null);
		assertEquals("当前正在播放-b.3gp", ShadowToast.getTextOfLatestToast());

		longPress(all, 2);
		// As with listings, the long press opens only a menu; item 0 then plays row 2, c.
		assertNull(shadowOf(all).getNextStartedActivity());
		choose(0);
		assertEquals(c.getAbsolutePath(), video(next(all).get()).getVideoPath());
	}

	@Test
	public void aFileGoneFromDiskOrAPlayerErrorIsToldToTheUser() throws Exception {
		startWithThreeVideos();
		assertTrue(a.delete());
		Activity player = tap(0).get();
		// A file missing from disk is never handed to the view; the user only gets the not-found
		// toast.
		assertEquals(null, video(player).getVideoPath());
		assertEquals(player.getString(R.string.fileNoExsit), ShadowToast.getTextOfLatestToast());

		player = tap(1).get();
		// The error listener must report the error as handled, toast and close the player.
		assertTrue(video(player).getOnErrorListener().onError(null, 1, 0));
		assertEquals(player.getString(R.string.playErrorMsg), ShadowToast.getTextOfLatestToast());
		assertTrue(player.isFinishing());
	}

	@Test
	public void theMenuSetsThePlayModeOnOkOnly() throws Exception {
		startWithThreeVideos();
		shadowOf(all).clickMenuItem(Menu.FIRST);
		// With nothing stored yet, item 0 is checked.
		assertEquals(0, dialog().getListView().getCheckedItemPosition());
		choose(2);
		ok(null);
		assertEquals("已设置播放模式为：重复播放", ShadowToast.getTextOfLatestToast());
		assertEquals(2, config().getInt("playModel", -1));

		shadowOf(all).clickMenuItem(Menu.FIRST);
		choose(1);
		// Cancel must not store item 1, so the mode saved above, 2, stays.
		dialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, config().getInt("playModel", -1));
	}

	@Test
	public void inOrderModeStepsThroughTheListAndClosesPastTheLast() throws Exception {
		startWithThreeVideos();
		Activity player = tap(0).get();
		// In order mode, prev on the first file only toasts and stays on a.
		press(player, "prev");
		assertEquals(player.getString(R.string.firstFileToastMsg), ShadowToast.getTextOfLatestToast());
		assertEquals(a.getAbsolutePath(), video(player).getVideoPath());
		press(player, "next");
		assertEquals(b.getAbsolutePath(), video(player).getVideoPath());
		// Completion moves on as next does, here from b to c.
		complete(player);
		assertEquals(c.getAbsolutePath(), video(player).getVideoPath());
		// Next past c, the last file, toasts and finishes the player.
		press(player, "next");
		assertEquals(player.getString(R.string.lastFileToastMsg), ShadowToast.getTextOfLatestToast());
		assertTrue(player.isFinishing());
	}

	@Test
	public void listLoopModeWrapsRoundBothEnds() throws Exception {
		startWithThreeVideos();
		mode(1);
		Activity player = tap(0).get();
		// Loop mode wraps both ways: prev from a goes to c, and completing c goes back to a.
		press(player, "prev");
		assertEquals(c.getAbsolutePath(), video(player).getVideoPath());
		complete(player);
		assertEquals(a.getAbsolutePath(), video(player).getVideoPath());
		assertFalse(player.isFinishing());
	}

	@Test
	public void repeatModeReplaysTheFileFromItsStart() throws Exception {
		startWithThreeVideos();
		mode(2);
		ActivityController<? extends Activity> first = tap(2);
		// The position saved at 4000 ms must not be restored in repeat mode, which starts the file
		// at 0.
		view(first.get()).seekTo(4000);
		first.pause().stop().destroy();
		Activity player = tap(2).get();
		assertEquals(0, view(player).getCurrentPosition());
		complete(player);
		assertEquals(c.getAbsolutePath(), video(player).getVideoPath());
		// In repeat mode both completion and next stay on c.
		press(player, "next");
		assertEquals(c.getAbsolutePath(), video(player).getVideoPath());
		assertFalse(player.isFinishing());
	}

	@Test
	public void randomModePicksAFileOfTheList() throws Exception {
		startWithThreeVideos();
		mode(3);
		Activity player = tap(2).get();
		// The pick is random, so only membership in the list is checked, five times over.
		for (int i = 0; i < 5; i++) {
			complete(player);
			String path = video(player).getVideoPath();
			assertTrue(path.equals(a.getAbsolutePath()) || path.equals(b.getAbsolutePath())
					|| path.equals(c.getAbsolutePath()));
		}
		assertFalse(player.isFinishing());
	}

	@Test
	public void reopeningAFileResumesWhereItStopped() throws Exception {
		startWithThreeVideos();
		ActivityController<? extends Activity> first = tap(1);
		view(first.get()).seekTo(5000);
		first.pause().stop().destroy();
		// Destroying the player at 5000 ms saves the position, and reopening b seeks back to it.
		assertEquals(5000, view(tap(1).get()).getCurrentPosition());
	}

	@Test
	public void aFileThatPlayedToItsEndStartsAtZeroAndTheNextOneResumes() throws Exception {
		startWithThreeVideos();
		ActivityController<? extends Activity> first = tap(1);
		Activity player = first.get();
		view(player).seekTo(5000);
		// Completing b moves the player on to c, so the seek to 3000 ms and the save on destroy
		// belong to c.
		complete(player);
		view(player).seekTo(3000);
		first.pause().stop().destroy();
		assertEquals(3000, view(tap(2).get()).getCurrentPosition());

		ActivityController<? extends Activity> last = tap(2);
		complete(last.get());
		// c is last, so completing it in order mode closes the player, and reopening c must start
		// at 0.
		assertTrue(last.get().isFinishing());
		last.pause().stop().destroy();
		assertEquals(0, view(tap(2).get()).getCurrentPosition());
	}

	@Test
	public void pausingShowsTheAdThenPauses() throws Exception {
		startWithThreeVideos();
		Activity player = tap(0).get();
		press(player, "pause");
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		ViewGroup content = ad.findViewById(android.R.id.content);
		// The pause button first shows a dialog whose content is the ad view, then pauses the
		// video.
		assertTrue(content.getChildAt(0) instanceof AdView);
		assertEquals(ShadowVideoView.PAUSE, video(player).getCurrentVideoState());
	}
}
