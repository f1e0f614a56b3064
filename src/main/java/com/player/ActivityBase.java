/*
 * Shared base for the app's screens: it builds the dialogs named by the numeric IDs from
 * ActivityInterface, adds a three-item options menu that opens three of them, and pairs forward
 * and back navigation with mirrored slide animations. Subclasses call showDialog with an ID, and
 * their own onCreateDialog handles their IDs and passes the rest here. The play-mode dialog and
 * its buttons share the playModelInt field. The exit dialog closes the database helper before
 * SysApplication exits.
 */
package com.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.player.activity.R;
import com.player.db.DBHelper;
import com.player.util.SysApplication;

import net.youmi.android.AdView;

/**
 * Abstract Class For Maintain Activity,and Extend Activity
 */
public abstract class ActivityBase extends Activity implements
		ActivityInterface {

	protected Handler handler;
	protected Message message;
	protected ProgressDialog progressDialog;
	protected AdView adView;

	protected final int FIRST = 1;
	protected final int SECOND = 2;
	protected final int THIRD = 3;

	/**
	 * Choice last picked in the SET dialog; the single-choice listener writes it and the OK button
	 * saves it, so until then it holds an unsaved pick.
	 */
	protected int playModelInt = 0;

	/**
	 * Any duration other than LENGTH_SHORT or LENGTH_LONG falls back to the short toast.
	 */
	public void showToast(Context context,String massage, int duration) {
		switch (duration) {
		case Toast.LENGTH_SHORT: {
			Toast.makeText(context, massage, Toast.LENGTH_SHORT).show();
			break;
		}
		case Toast.LENGTH_LONG: {
			Toast.makeText(context, massage, Toast.LENGTH_LONG).show();
			break;
		}
		default:
			Toast.makeText(context, massage, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns null for IDs not listed here; the framework calls this through showDialog, which
	 * keeps each created dialog for reuse under its ID.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case EXSIT: {
			dialog = new AlertDialog.Builder(ActivityBase.this)
			// 4.标题
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(getString(R.string.toast))
					.setMessage(getString(R.string.exitToastMsg))
					.setPositiveButton(getString(R.string.ok),// 5.添加肯定按钮
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {// 6.响应事件
									// 退出应用
									DBHelper.getInstance(ActivityBase.this)
											.close();
									SysApplication.getInstance().exit();
								}

							})
					.setNegativeButton(getString(R.string.cancel),// 8.添加否定按钮
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

								}

							}).create();
			break;
		}
		case SYS_HELP: {
			// 帮助提示
			dialog = new AlertDialog.Builder(ActivityBase.this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle(getString(R.string.helpTitle))
					.setMessage(getString(R.string.helpInfo))
					.setPositiveButton(getString(R.string.ok),// 5.添加肯定按钮
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			break;
		}
		case SHOW_PROCESS: {
			// This local shadows the progressDialog field; callers that want the field set, such
			// as the list loader, assign the returned dialog themselves.
			ProgressDialog progressDialog = new ProgressDialog(
					ActivityBase.this);
			dialog = progressDialog;
			progressDialog.setMessage("Loading......");
			progressDialog.setCanceledOnTouchOutside(false);
			break;
		}
		case LOAD_AD:
			LayoutInflater inflater = LayoutInflater.from(ActivityBase.this);
			View adviewLayout = inflater.inflate(R.layout.adview, null);

			dialog = new Dialog(this, R.style.myDialog);

			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(adviewLayout);
			break;
		case SET: {
			final SharedPreferences sp = getSharedPreferences(
					VIDEOMANAGER_CONFIG, Context.MODE_PRIVATE);
			// The default of 0 selects the first playModel entry when nothing has been saved yet.
			int playModel = sp.getInt("playModel", 0);
			this.playModelInt = playModel;

			final String[] models = getResources().getStringArray(
					R.array.playModel);

			dialog = new AlertDialog.Builder(ActivityBase.this)
					// 4.标题
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle(getString(R.string.playModelStr))
					.setSingleChoiceItems(R.array.playModel, playModel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									playModelInt = which;
								}
							})
					.setPositiveButton(getString(R.string.ok),// 5.添加肯定按钮
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {// 6.响应事件

									SharedPreferences.Editor editor = sp.edit();
									editor.putInt("playModel", playModelInt);
									editor.commit();

									// models is indexed by the same position the single-choice
									// listener stored, so the text names the mode just saved.
									showToast(
											ActivityBase.this,
											"已设置播放模式为："
													+ models[playModelInt],
											Toast.LENGTH_LONG);

								}

							})
					.setNegativeButton(getString(R.string.cancel),// 8.添加否定按钮
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

								}

							}).create();
			break;
		}
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// Finishing and then applying right_in/left_out gives the reverse of the slide that
			// startActivity below uses.
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			retValue = super.onKeyDown(keyCode, event);
			break;
		}
		default:
			retValue = super.onKeyDown(keyCode, event);
		}

		return retValue;
	}

	public boolean checkNetwork() {

		ConnectivityManager con = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);// 获取网络连接管理者

		NetworkInfo networkinfo = con.getActiveNetworkInfo();// 获取当前默认的网络连接方式

		// Reports a connection only when an active network exists and is available; with no active
		// network the info is null and the result is false.
		if (networkinfo == null || !networkinfo.isAvailable())// 没有连接网络
		{
			return false;

		} else
		// 已连接网络
		{
			return true;

		}

	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Every startActivity call from a subclass gets this forward slide, including the ones
		// made from list item clicks.
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item IDs Menu.FIRST, +1 and +2 are the keys that onOptionsItemSelected maps to SET,
		// SYS_HELP and EXSIT.
		menu.add(1, Menu.FIRST, 0, getString(R.string.setStr))
				.setIcon(android.R.drawable.ic_menu_set_as);
		menu.add(1, Menu.FIRST + 1, 0, getString(R.string.helpStr))
				.setIcon(android.R.drawable.ic_menu_help);
		menu.add(1, Menu.FIRST + 2, 0, getString(R.string.exitStr))
				.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case Menu.FIRST: {
			showDialog(SET);
			break;
		}
		case Menu.FIRST + 1: {
			showDialog(SYS_HELP);
			break;
		}
		case Menu.FIRST + 2: {
			showDialog(EXSIT);
			break;
		}
		}
		// Returns true even for unknown IDs, so no item is passed on to the default handling.
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
