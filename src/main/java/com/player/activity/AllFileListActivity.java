/*
 * Lists every video file, loaded off the main thread into the shared VideoFileOper.videoFileList,
 * and lets the user play, add to a listing, delete or rename one. A tap opens PlayFileActivity
 * with the row position. A long press stores the position, the file and its title in fields that
 * the later dialogs and their button handlers read. Delete and rename go through VideoFileOper
 * with the stored index and then refresh the adapter, which reads the same shared list. Back opens
 * the exit confirmation instead of leaving the screen.
 */
package com.player.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.player.ActivityBase;
import com.player.bean.VideoFileBean;
import com.player.bean.VideoFileItemHolder;
import com.player.db.DBHelper;
import com.player.operation.MyListingOper;
import com.player.operation.VideoFileOper;
import com.player.util.StringUtil;
import com.player.util.SysApplication;
import com.player.view.FullVideoView;

import net.youmi.android.AdManager;
import net.youmi.android.AdView;

public class AllFileListActivity extends ActivityBase {

	/**
	 * Own dialog IDs start at 100, clear of the 1 to 5 IDs handled in ActivityBase, which unknown
	 * IDs fall back to.
	 */
	private static final int DIALOG_LIST = 100;
	private static final int DEL = 101;
	private static final int RENAME = 102;
	private ListView listView;
	private VideoAdapter adapter;
	private VideoFileBean currentVideoFile;
	private String currentFileName;
	private EditText newFileName;
	private Dialog myListingDialog;

	/**
	 * Row position from the last long press; delete and rename hand it to VideoFileOper along with
	 * currentVideoFile.
	 */
	private int fileIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdManager.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET", 30, false);
		setContentView(R.layout.file_list);
		prepareView();

		// The list has no adapter until this task finishes loading.
		new GetListFileTask().execute();
	
		// 获取屏幕的宽和高
		WindowManager wm = this.getWindowManager();
		Display dis = wm.getDefaultDisplay();
		// Stores the display's width and height in FullVideoView's static fields.
		FullVideoView.fullWidth = dis.getWidth();
		FullVideoView.fullHeight = dis.getHeight();

		SysApplication.getInstance().addActivity(this);
	}

	@Override
	public void prepareView() {
		listView = (ListView) findViewById(R.id.fileList);
		adView = (AdView) findViewById(R.id.adView);

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				fileIndex = position;
				// Positions index straight into the shared list, because the adapter shows that
				// list in order.
				currentVideoFile = VideoFileOper.videoFileList.get(position);
				currentFileName = currentVideoFile.getTitle();
				showDialog(DIALOG_LIST);
				return true;
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(AllFileListActivity.this,
						PlayFileActivity.class);

				// Only the row position goes in the intent; the file itself is not passed.
				intent.putExtra("fileIndex", position);

				startActivity(intent);
			}
		});

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {

		case DIALOG_LIST: {

			dialog = new AlertDialog.Builder(this).setTitle("选择操作")
					.setItems(R.array.fileOperationList,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									showOperDialog(which);
								}
							})
					.create();

			break;
		}

		case DEL: {

			dialog = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示")
					.setMessage("确定要删除该视频文件 吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {// 6.响应事件

							delVideoFile();

						}

					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {

						}

					}).create();
			break;
		}
		case RENAME: {

			// This check runs only when the dialog is first built; showDialog reuses the dialog
			// after that, and onPrepareDialog refills the text on each later show.
			if (currentFileName == null) {
				dialog = new AlertDialog.Builder(this).setMessage("无法重命名该视频文件 ！").create();
			} else {
				// 获取视图
				LayoutInflater inflater = LayoutInflater.from(this);
				final View textEntryView = inflater.inflate(
						R.layout.single_text, null);

				newFileName = (EditText) textEntryView
						.findViewById(R.id.textName);

				newFileName.setText(currentFileName);

				dialog = new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("新文件名")
						.setView(textEntryView)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {// 6.响应事件

										renameVideoFile();

									}

								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int whichButton) {

									}

								}).create();

			}
			break;
		}
		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;

	}

	/**
	 * which is the row picked from fileOperationList: 0 plays, 1 adds to a listing, 2 asks to
	 * delete, 3 asks to rename; any other value does nothing.
	 */
	private void showOperDialog(int which) {
		switch (which) {
		case 0: {
			Intent intent = new Intent(AllFileListActivity.this,
					PlayFileActivity.class);

			intent.putExtra("fileIndex", fileIndex);

			startActivity(intent);
			break;
		}
		case 1: {
			this.showMyListingList();
			break;
		}
		case 2: {

			showDialog(DEL);
			break;
		}
		case 3: {

			showDialog(RENAME);
			break;
		}
		}
	}

	private void showMyListingList() {

		// Built anew on each call rather than through showDialog, so the listing names are current
		// every time.
		myListingDialog = null;
		String[] listingNames = MyListingOper.getMyListingNames();

		// Null or empty names mean there is no listing to add to, so only a toast is shown.
		if (listingNames == null || listingNames.length < 1) {
			showToast(this, "当前无列表，请先添加列表！", Toast.LENGTH_LONG);
		} else {
			myListingDialog = new AlertDialog.Builder(this)
					.setTitle("添加到我的列表")
					.setItems(MyListingOper.getMyListingNames(),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									addVideoFileToListing(which);
								}
							}).create();

			myListingDialog.setCanceledOnTouchOutside(false);
			myListingDialog.show();
		}
	}

	/**
	 * listingIndex is the row position in the listing dialog, which follows the order of
	 * MyListingOper.myListingList. A (listId, videoFileId) pair already present is refused as a
	 * duplicate.
	 */
	private void addVideoFileToListing(int listingIndex) {

		int listingID = MyListingOper.myListingList.get(listingIndex).get_id();
		int videoFileID = currentVideoFile.get_id();

		Cursor cursor = DBHelper.getInstance(AllFileListActivity.this).query(
				"listFileTable",
				"listId=? and videoFileId=?",
				new String[] { String.valueOf(listingID),
						String.valueOf(videoFileID) }, "_id");

		// Any matching row means the pair is already stored; the cursor is closed after both
		// branches.
		if (cursor.getCount() > 0) {
			showToast(this, "该视频已经存在此列表中！", Toast.LENGTH_LONG);

		} else {
			ContentValues values = new ContentValues();

			values.put("listId", listingID);
			values.put("videoFileId", videoFileID);
			values.put("videoFileName", currentVideoFile.getName());

			// The insert counts as a success only when it returns a positive value.
			if (DBHelper.getInstance(AllFileListActivity.this).insert(
					"listFileTable", values) > 0) {
				String[] items = MyListingOper.getMyListingNames();
				showToast(this, "该视频已成功添加到列表-" + items[listingIndex], Toast.LENGTH_LONG);
			} else {
				showToast(this, "该视频添加到列表失败！", Toast.LENGTH_LONG);

			}

		}
		cursor.close();
	}

	private void delVideoFile() {

		if (VideoFileOper.delFile(currentVideoFile, AllFileListActivity.this,
				fileIndex)) {

			showToast(this, "视频文件-" + currentVideoFile.getName() + " 已被删除！", Toast.LENGTH_LONG);
			// The adapter reads the shared list directly, so a refresh is enough to show the
			// change.
			adapter.notifyDataSetChanged();
		} else {
			showToast(this, "视频文件-" + currentVideoFile.getName() + " 删除失败！",
					Toast.LENGTH_LONG);
		}
	}

	private void renameVideoFile() {

		String rename = newFileName.getText().toString();

		if (StringUtil.noEmpty(rename)) {
			// The file's own title counts as taken, so the unchanged name is let through here.
			if (!rename.equals(currentFileName) && !VideoFileOper.checkVideoFileName(rename)) {

				showToast(this, "该视频文件名已经存在！", Toast.LENGTH_LONG);

			} else if (!rename.equals(currentFileName)) {

				if (VideoFileOper.fileRename(currentVideoFile, rename,
						AllFileListActivity.this, fileIndex)) {

					showToast(this,
							"视频文件已重命名为  " + currentVideoFile.getName(), Toast.LENGTH_LONG);
					adapter.notifyDataSetChanged();

					// Listing entries keep their own copy of the file name, so every row for this
					// file id gets the new name as well.
					ContentValues values = new ContentValues();
					values.put("videoFileName", currentVideoFile.getName());

					DBHelper.getInstance(AllFileListActivity.this).update(
							"listFileTable",
							values,
							"videoFileId=?",
							new String[] { String.valueOf(currentVideoFile
									.get_id()) });
				} else {
					showToast(this,
							"视频文件-" + currentVideoFile.getName() + " 重命名失败！", Toast.LENGTH_LONG);
				}
			}

		} else {
			showToast(this, "新文件名为空，重命名失败！", Toast.LENGTH_LONG);
		}

	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case RENAME: {
			// Resets the field on every show, so a dismissed edit does not carry over; the field
			// is null if the dialog was built without a name.
			if (newFileName != null) {
				newFileName.setText(currentFileName);
			}
			break;
		}
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// Consumes the key and asks for confirmation instead of finishing the way ActivityBase
			// does.
			showDialog(EXSIT);
			break;
		}

		default:
			retValue = super.onKeyDown(keyCode, event);
		}

		return retValue;
	}

	class VideoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return VideoFileOper.videoFileList.size();
		}

		@Override
		public Object getItem(int position) {

			// Item and id are both the position; callers read the file from the shared list
			// instead.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			VideoFileItemHolder viewHolder;

			if (convertView == null) {
				viewHolder = new VideoFileItemHolder();

				convertView = LayoutInflater.from(AllFileListActivity.this)
						.inflate(R.layout.file_list_item, null);

				TextView fileName = (TextView) convertView
						.findViewById(R.id.itemDesc);

				TextView fileSize = (TextView) convertView
						.findViewById(R.id.fileSize);

				ImageView thumbImg = (ImageView) convertView
						.findViewById(R.id.itemImg);

				viewHolder.setFileName(fileName);

				viewHolder.setFileSize(fileSize);

				viewHolder.setThumbImg(thumbImg);

				convertView.setTag(viewHolder);

			} else {
				viewHolder = (VideoFileItemHolder) convertView.getTag();
			}

			viewHolder.getFileName().setText(
					VideoFileOper.videoFileList.get(position).getName());

			// Converts bytes to megabytes and rounds: 5,767,168 bytes is 5.5 and shows as 6MB, and
			// anything under half a megabyte shows as 0MB.
			double size = VideoFileOper.videoFileList.get(position).getSize() / 1024.0 / 1024.0;
			viewHolder.getFileSize().setText(Math.round(size) + "MB");

			viewHolder.getThumbImg().setImageBitmap(
					VideoFileOper.videoFileList.get(position).getThumbImg());

			return convertView;
		}
	}

	class GetListFileTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			// Calls onCreateDialog directly instead of showDialog, so this dialog is not cached
			// and goes into the inherited progressDialog field; SHOW_PROCESS falls through to
			// ActivityBase.
			progressDialog = (ProgressDialog) onCreateDialog(ActivityBase.SHOW_PROCESS);
			progressDialog.setMessage("正在载入文件。。。。。。");
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			VideoFileOper.initFile(AllFileListActivity.this);

			// Listings are loaded newest first, by descending _id.
			Cursor cursor = DBHelper.getInstance(AllFileListActivity.this)
					.query("myListTable", null, null, "_id desc");
			MyListingOper.initMyListingList(cursor);

			return null;
		}

		@Override
		protected void onPostExecute(Void v) {

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// With no files a message is shown and no adapter is set.
			if (VideoFileOper.videoFileList.size() < 1) {
				new AlertDialog.Builder(AllFileListActivity.this).setMessage(
						getString(R.string.noExsitVideoFile)).show();
			} else {

				adapter = new VideoAdapter();
				listView.setAdapter(adapter);
			}
		}

	}

}
