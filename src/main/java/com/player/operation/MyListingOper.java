/*
 * Keeps the playlists and the files of the playlist in view in shared static lists, filled from
 * cursors that the caller supplies. Playlist entry rows carry a file id in column 2. That id is
 * resolved against VideoFileOper.videoFileList, so that list must be loaded first or no entries
 * appear.
 */
package com.player.operation;

import android.database.Cursor;

import com.player.bean.MyListingBean;
import com.player.bean.VideoFileBean;

import java.util.ArrayList;
import java.util.List;

public class MyListingOper {

	public static List<MyListingBean> myListingList = new ArrayList<MyListingBean>();

	public static List<VideoFileBean> currentListingFileList = new ArrayList<VideoFileBean>();

	/**
	 * 初始化播放列表
	 * 
	 * @param cursor
	 */
	public static void initMyListingList(Cursor cursor) {
		myListingList.clear();

		if (cursor != null && cursor.getCount() >= 1) {
			while (cursor.moveToNext()) {
				// Column 0 is read as the playlist id and column 1 as its name.
				MyListingBean listingBean = new MyListingBean();
				listingBean.set_id(cursor.getInt(0));
				listingBean.setListingName(cursor.getString(1));
				myListingList.add(listingBean);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * 判断播放列表名称
	 * 
	 * @param listingName
	 * @return
	 */
	public static boolean checkListingName(String listingName) {
		for (MyListingBean myListingBean : myListingList) {
			// Returns true only when no loaded playlist has this exact, case-sensitive name.
			if (myListingBean.getListingName().equals(listingName)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 获取所有列表名称
	 * 
	 * @return
	 */
	public static String[] getMyListingNames() {
		String[] listingNames = null;
		// Returns null, not an empty array, when no playlists are loaded.
		if (myListingList.size() >= 1) {
			listingNames = new String[myListingList.size()];
			for (int i = 0; i < myListingList.size(); i++) {
				listingNames[i] = myListingList.get(i).getListingName();
			}
			return listingNames;
		}
		return listingNames;
	}

	/**
	 * 初始化同一列表里面的文件
	 * 
	 * @param cursor
	 */
	public static void initCurrentListingFileList(Cursor cursor) {
		currentListingFileList.clear();

		if (cursor != null && cursor.getCount() >= 1) {
			while (cursor.moveToNext()) {
				int file_id = cursor.getInt(2);
				// A file id with no match in the scanned video list is dropped, and an id repeated
				// in the cursor is added once per row.
				for (VideoFileBean fileBean : VideoFileOper.videoFileList) {
					if (file_id == fileBean.get_id()) {
						currentListingFileList.add(fileBean);
					}
				}
			}
			return;
		}
	}
}
