/*
 * Scans the device media store for videos into a shared static list, building a small thumbnail
 * for each, and keeps that list in step when a file is renamed or deleted. Rename and delete act
 * first on the file, then on the media store row by id, and only then on the list entry at the
 * given index. That index must therefore be the bean's position in videoFileList. The name helpers
 * split a file name at its last dot. FullVideoView.fullWidth should be set before initFile so that
 * the thumbnail size matches the screen.
 */
package com.player.operation;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;

import com.player.bean.VideoFileBean;
import com.player.view.FullVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoFileOper {

	/**
	 * 用于保存从SD卡查到所有视频文件信息
	 */
	public static List<VideoFileBean> videoFileList = new ArrayList<VideoFileBean>();

	/**
	 * 初始化视频文件信息
	 * 
	 * @param context
	 */
	public static void initFile(Context context) {

		videoFileList.clear();

		ContentResolver resolver = context.getContentResolver();
		// 列出的文件字段
		String[] colums = new String[] { MediaStore.Video.Media._ID,
				MediaStore.Video.Media.TITLE,
				MediaStore.Video.Media.DATE_MODIFIED,
				MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION };

		// 按文件名称排序
		Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				colums, null, null, MediaStore.Video.Media.DISPLAY_NAME);

		// 计算视频缩略图尺寸
		Log.v("屏幕宽高=", String.valueOf(FullVideoView.fullWidth) + ":"
				+ FullVideoView.fullHeight);

		// The thumbnail edge follows the screen width: 240 gives 48, 320 gives 60, and 400 or 480
		// gives 72. Any other width, including the initial 0, keeps 96.
		int thumbImgWidth = 96;
		int thumbImgHeight = 96;

		if (FullVideoView.fullWidth == 240) {
			// QVGA分辨率
			thumbImgWidth = 48;
			thumbImgHeight = 48;
		} else if (FullVideoView.fullWidth == 320) {
			// HVGA分辨率
			thumbImgWidth = 60;
			thumbImgHeight = 60;
		} else if (FullVideoView.fullWidth == 400 || FullVideoView.fullWidth == 480) {
			// WVGA分辨率
			thumbImgWidth = 72;
			thumbImgHeight = 72;
		}

		// 判断Cursor
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				VideoFileBean videoFileBean = new VideoFileBean();
				// Columns are read by their position in the projection: 0 id, 1 title, 2
				// modification date, 3 display name, 4 path, 5 size.
				videoFileBean.set_id(cursor.getInt(0));
				videoFileBean.setData(cursor.getString(4));
				videoFileBean.setModDate(cursor.getLong(2));
				videoFileBean.setName(cursor.getString(3));
				videoFileBean.setSize(cursor.getLong(5));
				videoFileBean.setTitle(cursor.getString(1));

				// 处理缩略图
				Bitmap video = ThumbnailUtils.createVideoThumbnail(cursor.getString(4),
						MediaStore.Video.Thumbnails.MICRO_KIND);
				// Crops and scales the frame to a square of the chosen size, and the recycle
				// option frees the source frame bitmap.
				Bitmap thumb_img = ThumbnailUtils.extractThumbnail(video, thumbImgWidth,
						thumbImgHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
				videoFileBean.setThumbImg(thumb_img);

				videoFileList.add(videoFileBean);
			}
		}
		if (cursor != null) {
			cursor.close();
		}

	}

	/**
	 * 重命名文件
	 * 
	 * @param fileBean
	 *            文件对象
	 * @param newName
	 *            新名称
	 * @param context
	 *            上下文
	 * @param index
	 *            文件索引(在视频文件集合中的位置)
	 * @return
	 */
	public static boolean fileRename(VideoFileBean fileBean, String newName,
			Context context, int index) {
		// 判断空的情况
		if (fileBean != null && fileBean.getData() != null) {
			// 判断文件对象的合法性
			File file = new File(fileBean.getData());

			if (file != null && file.exists() && newName != null) {
				// 重命名文件名称及其后缀信息
				String path = file.getParent();
				String name = file.getName();
				// 判断文件名称是否合法
				if (!name.contains(".")) {
					return false;
				}
				// The extension is kept from the last dot on, so renaming "clip.v1.mp4" to "trip"
				// gives "trip.mp4" in the same folder.
				int index_ = name.lastIndexOf(".");
				String endName = name.substring(index_);

				// 新文件路径
				File fileNew = new File(path + File.separator + newName + endName);
				if (file.renameTo(fileNew)) {
					// 更新数据库
					ContentValues values = new ContentValues();
					values.put(MediaStore.Video.Media.TITLE, newName);
					values.put(MediaStore.Video.Media.DISPLAY_NAME, newName + endName);
					values.put(MediaStore.Video.Media.DATA, fileNew.getAbsolutePath());
					// Media store dates are in seconds, so the millisecond clock is divided by
					// 1000.
					values.put(MediaStore.Video.Media.DATE_MODIFIED,
							new Date().getTime() / 1000);

					int ret = context.getContentResolver().update(
							MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values,
							MediaStore.Video.Media._ID + "=" + fileBean.get_id(), null);
					// The list entry is changed only if the update matched at least one row.
					if (ret > 0) {
						// 更新视频文件集合中的文件信息
						videoFileList.get(index).setTitle(newName);
						videoFileList.get(index).setName(newName + endName);
						videoFileList.get(index).setData(fileNew.getAbsolutePath());
						videoFileList.get(index).setModDate(new Date().getTime() / 1000);

						return true;
					}
				}
			}

		}
		return false;
	}

	/**
	 * 得到视频文件后缀
	 * 
	 * @param fileBean
	 * @return
	 */
	public static String getFileEndName(VideoFileBean fileBean) {

		String end_name = null;

		if (fileBean != null) {
			String name = fileBean.getName();
			// Returns null for a name with no dot, and for "a.b.3gp" the result is ".3gp"
			// including the dot.
			if (name.contains(".")) {
				int index = fileBean.getName().lastIndexOf(".");
				end_name = name.substring(index);
			}

		}

		return end_name;
	}

	/**
	 * 删除文件
	 * 
	 * @param fileBean
	 *            文件对象
	 * @param context
	 *            上下文
	 * @param index
	 *            文件索引
	 * @return
	 */
	public static boolean delFile(VideoFileBean fileBean, Context context, int index) {
		if (fileBean != null && fileBean.getData() != null) {
			File file = new File(fileBean.getData());
			if (file != null && file.exists()) {
				if (file.delete()) {
					int ret = context.getContentResolver().delete(
							MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
							MediaStore.Video.Media._ID + "=" + fileBean.get_id(), null);
					// Removing by index shifts later entries down, so any index a caller holds for
					// a later item becomes one less.
					if (ret > 0) {
						// 从视频文件集合中移除
						videoFileList.remove(index);
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 判断视频名称是否存在
	 * 
	 * @param videoFileName
	 *            视频文件名称
	 * @return
	 */
	public static boolean checkVideoFileName(String videoFileName) {
		for (VideoFileBean fileBean : videoFileList) {
			// Compares against titles, which hold no extension, and returns true only when no
			// title matches exactly.
			if (fileBean.getTitle().equals(videoFileName)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 获取文件名称（不包含后缀信息）
	 * 
	 * @param file
	 * @return
	 */
	public static String getFileName(File file) {
		String fileName = null;
		if (file != null && file.exists()) {
			String name = file.getName();
			// Returns null when the file is missing or its name has no dot, and "a.b.mp4" gives
			// "a.b".
			if (name.contains(".")) {
				int index = file.getName().lastIndexOf(".");
				fileName = name.substring(0, index);
			}
		}
		return fileName;

	}

}
