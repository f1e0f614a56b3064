/*
 * Checks the option menu's help and exit items and the Back key on every screen. Menu ids count
 * from Menu.FIRST: FIRST + 1 is help and FIRST + 2 is exit. Exit must close the main screen and
 * both tabs, yet a fresh start in the same test must load the videos and stored listings again.
 */
package com.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.Menu;

import com.player.activity.R;

import org.junit.Test;

/** Help, exit and Back. */
public class MenuTest extends AppTestBase {

	private static void back(Activity activity) {
		// Only a key-down is sent; the tests expect it alone to trigger each screen's Back
		// handling.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void helpShowsTheHelpText() throws Exception {
		video("a.mp4", 100);
		start();
		Activity all = tab("allList");
		shadowOf(all).clickMenuItem(Menu.FIRST + 1);
		assertEquals(all.getString(R.string.helpTitle), shadowOf(dialog()).getTitle().toString());
		assertEquals(all.getString(R.string.helpInfo), shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void exitClosesEveryScreenAndALaterStartWorks() throws Exception {
		video("a.mp4", 100);
		start();
		Activity all = tab("allList");
		Activity mine = tab("myList");
		mine.findViewById(R.id.addMyListing).performClick();
		ok("trips");
		// The exit item first asks with the exit message; nothing closes until OK.
		shadowOf(all).clickMenuItem(Menu.FIRST + 2);
		assertEquals(all.getString(R.string.exitToastMsg), shadowOf(dialog()).getMessage().toString());
		ok(null);
		assertTrue(main.isFinishing() && all.isFinishing() && mine.isFinishing());

		// The same process starts again, so exit must leave the program able to load the one video
		// and the stored listing trips.
		start();
		assertEquals(1, list(tab("allList")).getAdapter().getCount());
		assertEquals(1, list(tab("myList")).getAdapter().getCount());
	}

	@Test
	public void backOnEitherTabAsksToExit() throws Exception {
		start();
		for (String tag : new String[] { "allList", "myList" }) {
			Activity tab = tab(tag);
			back(tab);
			assertEquals(tab.getString(R.string.exitToastMsg),
					shadowOf(dialog()).getMessage().toString());
			// Back on a tab only asks; the tab stays open while the dialog is up.
			assertTrue(dialog().isShowing() && !tab.isFinishing());
			dialog().dismiss();
		}
	}

	@Test
	public void backOnInnerScreensSlidesThemAway() throws Exception {
		video("a.mp4", 100);
		start();
		Activity all = tab("allList");
		list(all).performItemClick(null, 0, 0);
		Activity player = next(all).get();
		back(player);
		assertTrue(player.isFinishing());
		// Leaving the player is expected to slide with right_in entering and left_out leaving.
		assertEquals(R.anim.right_in, shadowOf(player).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.left_out, shadowOf(player).getPendingTransitionExitAnimationResourceId());

		Activity mine = tab("myList");
		mine.findViewById(R.id.addMyListing).performClick();
		ok("trips");
		list(mine).performItemClick(null, 0, 0);
		Activity files = next(mine).get();
		back(files);
		assertTrue(files.isFinishing());
	}
}
