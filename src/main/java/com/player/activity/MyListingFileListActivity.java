/*
 * Lists the video files of one listing from the static MyListingOper.currentListingFileList, which
 * the starting activity prepares, and lets the user play a file, copy it into another listing or
 * remove it from this one. The listing's name and id arrive as intent extras, and the id keys
 * deletions in listFileTable. A long press records the file's index, bean and title in fileIndex,
 * currentVideoFile and currentFileName, which the operation menu and its confirmation dialogs then
 * read. Database changes go through DBHelper and are mirrored into the shared list before the
 * adapter is notified.
 */
package com.player.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.player.util.SysApplication;

import net.youmi.android.AdManager;
import net.youmi.android.AdView;

/**
 * 文件列表
 * 
 * 
 */
public class MyListingFileListActivity extends ActivityBase {

	private ListView listView;

	private VideoAdapter adapter;

	/**
	 * Position of the long-pressed file in currentListingFileList. It is used to start playback
	 * there and to remove the row after the file is unlinked.
	 */
	private int fileIndex;
	
    /**
     * The listing's _id from the listingId extra. Together with a file id it identifies the
     * listFileTable link row.
     */
    private int currentListingId;
    
    private VideoFileBean currentVideoFile;

	private final static int DIALOG_LIST = 300;

	private final static int DEL = 301;
	
	private final static int RENAME = 302;

	private EditText newFileName;
	
	/**
	 * Built anew each time the copy target is chosen, outside showDialog's cache, so its entries
	 * always reflect the current listings.
	 */
	private Dialog myListingDialog; 
	
	/**
	 * Title of the long-pressed file, used in toasts and in the rename field. It may be null, a
	 * case the RENAME dialog checks for.
	 */
	private String currentFileName;
	
	private final static int DELFORMLISTING = 303;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdManager.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET", 30, false);
		setContentView(R.layout.file_list);
		prepareView();
		// 加至销毁链
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	public void prepareView() {

		// getExtras() must be non-null. MyListingActivity supplies both listingName and listingId
		// when it starts this activity.
		setTitle("我的列表-"+getIntent().getExtras().getString("listingName"));
		currentListingId = getIntent().getExtras().getInt("listingId");

		listView = (ListView) findViewById(R.id.fileList);
		adView = (AdView)findViewById(R.id.adView);
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				fileIndex = position;
				currentVideoFile = MyListingOper.currentListingFileList.get(position);
				currentFileName = currentVideoFile.getTitle();
				showDialog(DIALOG_LIST);
				return true;
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(MyListingFileListActivity.this,
						PlayFileActivity.class);
				// Starts playback at the tapped position in the listing.
				intent.putExtra("fileIndex", position);
				intent.putExtra("playMyListing", true);
				startActivity(intent);
			}

		});
		
		// With no files, only a message is shown and no adapter is set. Item events need rows, so
		// they cannot occur in that case, and adapter is non-null wherever those events use it.
		if (MyListingOper.currentListingFileList.size() < 1) {
			new AlertDialog.Builder(MyListingFileListActivity.this).setMessage(
					"当前列表无视频文件！").show();
		}else{
			adapter = new VideoAdapter();
			listView.setAdapter(adapter);
		}
	}

	class VideoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return MyListingOper.currentListingFileList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			VideoFileItemHolder holder;
			if (convertView == null) {

				holder = new VideoFileItemHolder();

				convertView = LayoutInflater.from(
						MyListingFileListActivity.this).inflate(
						R.layout.file_list_item, null);
				TextView fileName = (TextView) convertView
						.findViewById(R.id.itemDesc);
				TextView fileSize = (TextView) convertView
						.findViewById(R.id.fileSize);
				ImageView thumbImg = (ImageView) convertView
						.findViewById(R.id.itemImg);

				holder.setFileName(fileName);
				holder.setFileSize(fileSize);
				holder.setThumbImg(thumbImg);
				convertView.setTag(holder);

			} else {
				holder = (VideoFileItemHolder) convertView.getTag();
			}

			holder.getFileName().setText(
					MyListingOper.currentListingFileList.get(position).getName());
			// getSize() is treated as bytes and shown as whole megabytes. For example, 5,767,168
			// bytes is 5.5 MB, which Math.round turns into "6MB". Anything under 524,288 bytes
			// shows as "0MB".
			double size = MyListingOper.currentListingFileList.get(position)
					.getSize() / 1024.0 / 1024.0;
			holder.getFileSize().setText(Math.round(size) + "MB");
			holder.getThumbImg().setImageBitmap(
					MyListingOper.currentListingFileList.get(position)
							.getThumbImg());
			return convertView;
		}
	}
	
	/**
	 * Maps indices from R.array.listingfileOperationList: 0 plays from fileIndex, 1 offers
	 * listings to copy the file into, and 2 asks before removing the file from this listing.
	 */
	private void showOperDialog(int which){
		switch (which) {

		case 0:
			Intent intent = new Intent(MyListingFileListActivity.this,
					PlayFileActivity.class);
			intent.putExtra("fileIndex", fileIndex);
			intent.putExtra("playMyListing", true);
			startActivity(intent);
			break;
		case 1:
			showMyListingList();
			break;

		case 2:
			showDialog(DELFORMLISTING);
			break;
		}
	}

	
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog;
		switch (id) {
		case DIALOG_LIST:
			dialog = new AlertDialog.Builder(MyListingFileListActivity.this)
					.setTitle("选择操作")
					.setItems(
							R.array.listingfileOperationList,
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
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示").setMessage(
							"确定要删除该视频文件 吗？").setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							delVideoFile();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			}).create();
			break;
			
		    case DELFORMLISTING:
			dialog = new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示").setMessage(
					"确定要从列表删除该视频文件 吗？").setPositiveButton("确定",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton) {
					delVideoFileFormListing();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {

		}
	}).create();
			break;

		case RENAME:
			// Whether a message or the edit dialog is shown is decided when the dialog is first
			// built. showDialog reuses that dialog afterwards.
			if(currentFileName == null){
				 dialog = new AlertDialog.Builder(this)
				 .setMessage("无法重命名该视频文件 ！").create();
			}else{
			
			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(R.layout.single_text, null);
			newFileName = (EditText) textEntryView
					.findViewById(R.id.textName);
			newFileName.setText(currentFileName);

			dialog = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_info).setTitle("新文件名")
					.setView(textEntryView)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							renameVideoFile();//文件重命名
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

						}
					}).create();
		}
			break;
		
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}
	
	@Override
	public void onPrepareDialog(int id, Dialog dialog) {

		switch (id) {
		
		case RENAME:
			// Resets the cached field to the latest long-pressed file's title each time the dialog
			// is shown.
			if(newFileName != null){
		    newFileName.setText(currentFileName);
			}
			break;
		}
		super.onPrepareDialog(id, dialog);
	}
	
    private void showMyListingList(){
    	   myListingDialog = null;
    	   
    	   // A null or empty name array means there is no listing to copy into, so only a toast is
    	   // shown.
    	   String[] listingNames = MyListingOper.getMyListingNames();
    	   if(listingNames==null || listingNames.length<1){
    		   showToast(MyListingFileListActivity.this,"当前无列表，请先添加列表！", Toast.LENGTH_LONG);
    	   }else{
    	   myListingDialog = new AlertDialog.Builder(MyListingFileListActivity.this)
		   .setTitle("添加到我的列表").setItems(MyListingOper.getMyListingNames(), new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int which) {
				addVideoFileToListing(which);//此时which 表示的是列表的位置
			
		}}).create();
		    // Touches outside the dialog do not dismiss it, so the user must pick a listing or
		    // back out.
		    myListingDialog.setCanceledOnTouchOutside(false);
		    myListingDialog.show();
    	   }
        }
    
    /**
     * listingIndex is a position in getMyListingNames(), not a database id. That array is assumed
     * to follow myListingList's order, and the real _id is looked up on the next line.
     */
    private void addVideoFileToListing(int listingIndex){
    	                        int listingID = MyListingOper.myListingList.get(listingIndex).get_id();
 		                        int videoFileID = currentVideoFile.get_id();
 		                        //查找数据库中（listId+videoFileId)是否重复
 		                        Cursor cursor = DBHelper.getInstance(MyListingFileListActivity.this).query("listFileTable",
 		                        		"listId=? and videoFileId=?",
 		                        		new String[]{String.valueOf(listingID),String.valueOf(videoFileID)},
 		                        		"_id");
 		                        // A row matching this listId and videoFileId means the file is
 		                        // already in that listing, so nothing is inserted.
 		                        if(cursor.getCount()>0){//数据库中存在记录表明有重复
 		                        	showToast(MyListingFileListActivity.this,"该视频已经存在此列表中！", Toast.LENGTH_LONG);
 		                        }else{//向数据库中的列表视频/文件表中添加表明没有重复项
 		                        	 ContentValues values = new ContentValues();
	                                 values.put("listId", listingID);
	                                 values.put("videoFileID", videoFileID);
	                                 values.put("videoFileName", currentVideoFile.getName());
	                                 long rowId = DBHelper.getInstance(MyListingFileListActivity.this).insert(
	                                 "listFileTable", values);
	                                 
	                                 // A row id above zero counts as success. The toast names the
	                                 // target listing by indexing the names array again with
	                                 // listingIndex.
	                                 if (rowId>0)  {                                	
	                                	 String[] items = MyListingOper.getMyListingNames();
                                		 showToast(MyListingFileListActivity.this,"该视频已成功添加到列表-" + items[listingIndex], Toast.LENGTH_LONG);                                   
                                 }else{
                                                showToast(MyListingFileListActivity.this,"该视频添加到列表失败！", Toast.LENGTH_LONG);
                                                }
 		                             }
 		                        // The cursor is closed on both branches once the duplicate check
 		                        // and any insert are done.
 		                        cursor.close();
    }
    
    
    private void delVideoFileFormListing(){
    	         // Only the listFileTable link between this listing and the file is deleted. The
    	         // bean is removed from the shared list at fileIndex, and the adapter refreshed,
    	         // only when a row was actually deleted.
    	         int videoFileID = MyListingOper.currentListingFileList.get(fileIndex).get_id();
        		 int ret =DBHelper.getInstance(MyListingFileListActivity.this).del(
        				 "listFileTable", "listId=? and videoFileId=?",
        				 new String[]{String.valueOf(currentListingId),String.valueOf(videoFileID)});        		
        		 if(ret>0){
        			 MyListingOper.currentListingFileList.remove(fileIndex);
        			 adapter.notifyDataSetChanged(); 
        		     showToast(MyListingFileListActivity.this,currentFileName+"已从列表删除！", Toast.LENGTH_LONG);          		     
        		 }else{
        			 showToast(MyListingFileListActivity.this,currentFileName+"从列表删除失败！", Toast.LENGTH_LONG);
        		 }
    }
    
    private void delVideoFile(){
    	
    }
    
    private void renameVideoFile(){
    	
    }
}
