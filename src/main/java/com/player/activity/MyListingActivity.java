/*
 * Shows the user's named playlists from the static MyListingOper.myListingList and lets them be
 * added, opened, played, deleted and renamed, with each change written to the myListTable and
 * listFileTable tables through DBHelper. A tap loads the chosen listing's files and opens
 * MyListingFileListActivity. A long press stores the listing's index and bean in
 * currentListingIndex and currentListing, then opens an operation menu that leads to the play,
 * delete or rename paths. Dialogs go through showDialog, so each id's dialog is built once in
 * onCreateDialog and refreshed in onPrepareDialog. After every successful database change the
 * shared list is updated and the adapter notified, because the adapter reads that list directly.
 */
package com.player.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.player.ActivityBase;
import com.player.bean.MyListingBean;
import com.player.bean.VideoFileItemHolder;
import com.player.db.DBHelper;
import com.player.operation.MyListingOper;
import com.player.util.StringUtil;
import com.player.util.SysApplication;

import net.youmi.android.AdManager;

/**
 * 我的列表
 * 
 * 
 */
public class MyListingActivity extends ActivityBase {

	private ListView listView;

	private LinearLayout addMyListing;

	private View.OnClickListener clickListener;

	private MyListAdapter adapter;

	/**
	 * Dialog ids passed to showDialog. onCreateDialog and onPrepareDialog switch on them, so each
	 * must be distinct within this activity.
	 */
	private final int ADD_MYLISTING = 200;

	private final int DIALOG_LIST = 201;
	
	private final int DEL = 202;
	
    private final int RENAME = 203;

	/**
	 * Position of the long-pressed row in MyListingOper.myListingList. Delete and rename use it to
	 * patch the in-memory list, so it must still match that list when their dialogs are confirmed.
	 */
	private int currentListingIndex;

	/**
	 * Bean of the long-pressed listing. Its _id keys the database delete, the update and the file
	 * query.
	 */
	private MyListingBean currentListing;

	/**
	 * Rename text field. It stays null until the RENAME dialog is first built, which is why
	 * onPrepareDialog checks it.
	 */
	private EditText newListingName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdManager.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET", 30, false);
		setContentView(R.layout.my_listing);
		prepareView();
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	public void prepareView() {

		// Only the add-listing row is wired to this listener, and it opens the name-entry dialog.
		clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v == addMyListing) {
					showDialog(ADD_MYLISTING);
				}
			}
		};
		
		addMyListing = (LinearLayout)findViewById(R.id.addMyListing);
		
		listView = (ListView) findViewById(R.id.fileList);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The listing is looked up by row position, which works because the adapter shows
				// myListingList in its own order. Its files, sorted by videoFileName, are loaded
				// into MyListingOper before the next activity starts, because that activity reads
				// MyListingOper.currentListingFileList rather than querying the database itself.
				int listingId = MyListingOper.myListingList.get(position).get_id();
				Cursor cursor = DBHelper.getInstance(MyListingActivity.this).query("listFileTable","listId=?",
						new String[]{String.valueOf(listingId)},
						"videoFileName");
				MyListingOper.initCurrentListingFileList(cursor);			
				Intent intent = new Intent(MyListingActivity.this,MyListingFileListActivity.class);
				intent.putExtra("listingName", MyListingOper.myListingList.get(position).getListingName());
				intent.putExtra("listingId", listingId);
				startActivity(intent);
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning true consumes the long press, so the normal item click does not also
				// fire.
				currentListingIndex = position;
				currentListing = MyListingOper.myListingList.get(currentListingIndex);
				showDialog(DIALOG_LIST);
				return true;
			}
		});

		adapter = new MyListAdapter();
		listView.setAdapter(adapter);
		addMyListing.setOnClickListener(clickListener);
	}

	/**
	 * Reads MyListingOper.myListingList on every call, so callers must change that list first and
	 * then call notifyDataSetChanged.
	 */
	class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return MyListingOper.myListingList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position rather than a bean. Callers here index myListingList
			// themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			VideoFileItemHolder holder;
			// New rows are inflated once and their views are cached in a VideoFileItemHolder tag.
			// Recycled rows reuse the holder instead of calling findViewById again.
			if (convertView == null) {

				holder = new VideoFileItemHolder();

				convertView = LayoutInflater.from(MyListingActivity.this)
						.inflate(R.layout.listing_list_item, null);
				TextView fileName = (TextView) convertView
						.findViewById(R.id.itemDesc);

				ImageView thumbImg = (ImageView) convertView
						.findViewById(R.id.itemImg);

				holder.setFileName(fileName);
				holder.setThumbImg(thumbImg);
				convertView.setTag(holder);

			} else {
				holder = (VideoFileItemHolder) convertView.getTag();
			}

			holder.getFileName().setText(
					MyListingOper.myListingList.get(position)
							.getListingName());
			// Every row gets the same listing_img drawable, which is decoded again on each bind.
			holder.getThumbImg().setImageBitmap(
					BitmapFactory.decodeResource(getResources(),
							R.drawable.listing_img));
			return convertView;
		}
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {

		switch (id) {
		
		// showDialog reuses the RENAME dialog after its first creation, so the field is reset here
		// to the selected listing's name. Without this, the field would keep whatever was last
		// typed or the name of the first listing renamed.
		case RENAME:
			if(newListingName!=null){
		    newListingName.setText(MyListingOper.myListingList.get(currentListingIndex).getListingName());
			}
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog;
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView;
		switch (id) {

		// The OK handler captures this local EditText. Because the dialog is cached, the same
		// field is reused each time it is shown.
		case ADD_MYLISTING:
			textEntryView = factory.inflate(R.layout.single_text, null);
			final EditText listingName = (EditText) textEntryView
					.findViewById(R.id.textName);

			dialog = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_info).setTitle("列表名称")
					.setView(textEntryView)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

							String listingNameStr = listingName.getText().toString();
                            addMyListing(listingNameStr);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

						}
					}).create();
			break;

		// Menu entries come from R.array.listingOperationList. The chosen index is passed
		// unchanged to showOperDialog.
		case DIALOG_LIST:
			dialog = new AlertDialog.Builder(this)
					.setTitle("选择操作")
					.setItems(
							R.array.listingOperationList,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									showOperDialog(which);
								}
							}).create();
			break;
			
		case DEL:
			dialog = new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示").setMessage("确定要删除该列表 吗？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					delMyListing();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			}).create();
			break;
			
		// This menu path is reached only after a long press has set currentListing, so it is
		// non-null here.
		case RENAME:
			textEntryView = factory.inflate(R.layout.single_text, null);
			newListingName = (EditText) textEntryView
					.findViewById(R.id.textName);
			newListingName.setText(currentListing.getListingName());

			dialog = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_info).setTitle("新列表名")
					.setView(textEntryView)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							renameListingName();//列表重命名
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

						}
					}).create();
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	/**
	 * Maps the menu index to an action: 0 plays the listing from its first file, 1 asks to delete,
	 * and 2 asks to rename. These indices must stay in the same order as
	 * R.array.listingOperationList.
	 */
	private void showOperDialog(int which){
		switch (which) {

		case 0:
			int listingId = currentListing.get_id();
			Cursor cursor = DBHelper
					.getInstance(MyListingActivity.this)
					.query("listFileTable",
					"listId=?",
					new String[]{String.valueOf(listingId)},
					"videoFileName");
			MyListingOper.initCurrentListingFileList(cursor);
			// An empty listing shows a toast instead of launching playback. Otherwise
			// PlayFileActivity starts with fileIndex 0 and playMyListing set.
			if (MyListingOper.currentListingFileList.size() < 1) {
				showToast(MyListingActivity.this,"列表-'"+currentListing.getListingName() + "'无视频文件！", Toast.LENGTH_LONG);
			}else{
				Intent intent = new Intent(MyListingActivity.this,
						PlayFileActivity.class);
				intent.putExtra("fileIndex", 0);
				intent.putExtra("playMyListing", true);
				startActivity(intent);
			}
			break;
		case 1:
			showDialog(DEL);
			break;

		case 2:
			showDialog(RENAME);
			break;
		}
	}
	
	private void addMyListing(String listingNameStr){
		/*1.判断ListingName 不为空
		   2.检查列表名-名称是否已存在
		   3. 添加列表至数据库
		   4.添加成功，更新adapter,提示
		*/
		if(StringUtil.noEmpty(listingNameStr)){
			// A false result from checkListingName is reported to the user as an already existing
			// listing, and nothing is inserted.
			boolean listingNameOk = MyListingOper.checkListingName(listingNameStr);
		    if(listingNameOk){
		    	ContentValues values = new ContentValues();
				values.put("listingName", listingNameStr);
				// A row id above zero is taken as success. The whole table is then re-read ordered
				// by _id desc, so the new listing appears first, and the in-memory list is rebuilt
				// rather than appended to.
				long listingId = DBHelper.getInstance(MyListingActivity.this).insert("myListTable", values);
				if (listingId>0)  {
					Cursor cursor = DBHelper.getInstance(MyListingActivity.this)
							.query("myListTable",null,null,"_id desc");
					MyListingOper.initMyListingList(cursor);
					adapter.notifyDataSetChanged();
					showToast(MyListingActivity.this,"列表-'"+listingNameStr + "'添加成功！", Toast.LENGTH_LONG);							    	
			    }else{
						showToast(MyListingActivity.this,"列表-"+listingNameStr + "添加失败！", Toast.LENGTH_LONG);
					}
				}else{
						showToast(MyListingActivity.this,"此列表已经存在！", Toast.LENGTH_LONG);
					}
			}else{
				showToast(MyListingActivity.this,"列表名称为空！", Toast.LENGTH_LONG);
			 }
		}
	
    /**
	* 删除我的列表
	* 
	*/
	private void delMyListing() {
		// The listing row is deleted first. Only if that removes at least one row are its file
		// links in listFileTable deleted and the in-memory entry removed at currentListingIndex.
		int ret = DBHelper.getInstance(MyListingActivity.this).del("myListTable",
				currentListing.get_id());
		if (ret > 0) {
			//删除列表文件表中该列表的所有记录
			int listingId = MyListingOper.myListingList.get(currentListingIndex).get_id();
			DBHelper.getInstance(MyListingActivity.this).del("listFileTable", "listId=?",
					new String[]{String.valueOf(listingId)});
		    // currentListing still holds the removed bean, so the toast below can still use its
		    // name.
		    MyListingOper.myListingList.remove(currentListingIndex);
		    adapter.notifyDataSetChanged();
			showToast(MyListingActivity.this,"列表-" + currentListing.getListingName()
					+ "已被删除！", Toast.LENGTH_LONG);
		} else {
			showToast(MyListingActivity.this,"列表-" + currentListing.getListingName()
					+ "删除失败！", Toast.LENGTH_LONG);
		}
	}
	/**
	* 重命名列表名称
	* 
	*/
	private void renameListingName() {
		/*
		    1.用户未输入新列表名，返回
		    2.新列表名与列表名相同，则返回
		    3.更新数据库,更新adapter
		    
		 */
		String newName = newListingName.getText().toString();
		// An unchanged name returns silently, with no database write and no toast. Only an empty
		// name is reported.
		if(StringUtil.noEmpty(newName)){
		  if(!newName.equals(currentListing.getListingName())){

			ContentValues values = new ContentValues();
				values.put("listingName", newName);			
				int ret = DBHelper.getInstance(MyListingActivity.this).update("myListTable", values,
						currentListing.get_id());
				if (ret > 0) {
					// After a successful update the cached bean is renamed in place instead of
					// reloaded, so the list keeps its order.
					MyListingOper.myListingList.get(currentListingIndex).setListingName(newName);
					adapter.notifyDataSetChanged();
					showToast(MyListingActivity.this,"列表已重命名为- " + newName, Toast.LENGTH_LONG);
				} else {
					showToast(MyListingActivity.this,"列表重命名失败！  ", Toast.LENGTH_LONG);
				}
			}
	   	}else{
	   		showToast(MyListingActivity.this,"列表名为空，重命名失败！", Toast.LENGTH_LONG);
	   	   }
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue = true;
		if (KeyEvent.KEYCODE_BACK == keyCode) {

			// Back is consumed here and opens the inherited EXSIT dialog instead of finishing the
			// activity. Every other key goes to the default handling.
			showDialog(EXSIT);

		} else {
			retValue = super.onKeyDown(keyCode, event);
		}
		return retValue;
	}
}
