package com.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.player.activity.MainActivity;
import com.player.activity.R;

import mediastore.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The program's start: MainActivity in its host, Robolectric, with the media store stand-in
 * filled from the folder given as -Dvideos=FOLDER. Robolectric records the tabs without starting
 * them, so each tab's activity is started here from its tab's intent. Prints what the screens
 * show. Run: mvn -q test -Dtest=Start -Dvideos=FOLDER
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media")
				.scan(new File(System.getProperty("videos", ".")));
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		TabHost tabHost = main.getTabHost();
		for (String tag : new String[] { "allList", "myList" }) {
			TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag(tag);
			System.out.println("== tab " + shadowOf(spec).getIndicatorLabel());
			Activity tab = startTab(shadowOf(spec).getContentAsIntent()).get();
			ListView list = (ListView) tab.findViewById(R.id.fileList);
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				TextView size = (TextView) row.findViewById(R.id.fileSize);
				System.out.println(((TextView) row.findViewById(R.id.itemDesc)).getText()
						+ (size == null ? "" : "  " + size.getText()));
			}
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println(shadowOf(dialog).getMessage());
				dialog.dismiss();
			}
		}
	}

	/** Starts the intent's activity and waits until its files have loaded. */
	@SuppressWarnings("unchecked")
	static ActivityController<? extends Activity> startTab(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> activity = Robolectric.buildActivity(type, intent)
				.setup();
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog latest = ShadowDialog.getLatestDialog();
			if (!(latest instanceof ProgressDialog && latest.isShowing())) {
				break;
			}
			Thread.sleep(20);
		}
		return activity;
	}
}
