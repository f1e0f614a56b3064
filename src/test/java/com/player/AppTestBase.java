package com.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.player.activity.MainActivity;
import com.player.activity.R;
import com.player.db.DBHelper;
import com.player.operation.MyListingOper;
import com.player.operation.VideoFileOper;
import com.player.util.SysApplication;

import mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program as Start does, on video files made in a temporary folder, and drives its
 * lists and dialogs as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected MainActivity main;

	/** The media store, keeping each cursor that it hands out. */
	public static class Media extends MediaStoreProvider {
		static final List<Cursor> cursors = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection,
				String[] selectionArgs, String sortOrder) {
			Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
			cursors.add(cursor);
			return cursor;
		}
	}

	/** The program's statics outlive a test in the same JVM: start each test afresh. */
	@Before
	public void resetStatics() throws Exception {
		for (Class<?> type : new Class<?>[] { DBHelper.class, SysApplication.class }) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		VideoFileOper.videoFileList.clear();
		MyListingOper.myListingList.clear();
		MyListingOper.currentListingFileList.clear();
		Media.cursors.clear();
	}

	protected File video(String name, int bytes) throws Exception {
		File file = new File(folder.getRoot(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[bytes]);
		}
		return file;
	}

	/** Fills the media store from the folder and starts MainActivity. */
	protected MainActivity start() {
		Robolectric.setupContentProvider(Media.class, "media")
				.scan(folder.getRoot());
		main = Robolectric.setupActivity(MainActivity.class);
		return main;
	}

	/** Starts the activity of MainActivity's tab with this tag, as the tab host would. */
	protected Activity tab(String tag) throws Exception {
		TabHost.TabSpec spec = shadowOf(main.getTabHost()).getSpecByTag(tag);
		return Start.startTab(shadowOf(spec).getContentAsIntent()).get();
	}

	/** Starts the activity that this one asked for last. */
	protected ActivityController<? extends Activity> next(Activity from) throws Exception {
		return Start.startTab(shadowOf(from).getNextStartedActivity());
	}

	protected static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.fileList);
	}

	/** Holds a finger on the row past the long-press timeout, then lifts it. */
	protected static void longPress(Activity activity, int row) {
		ListView list = list(activity);
		View child = list.getChildAt(row - list.getFirstVisiblePosition());
		float x = child.getLeft() + child.getWidth() / 2f;
		float y = child.getTop() + child.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper())
				.idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
				MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	protected static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Picks an item of the latest dialog's list. */
	protected static void choose(int item) {
		shadowOf(dialog()).clickOnItem(item);
	}

	/** Types into the latest dialog's text box, if given, and presses OK. */
	protected static void ok(String text) {
		if (text != null) {
			((EditText) dialog().findViewById(R.id.textName)).setText(text);
		}
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
