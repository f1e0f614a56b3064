/*
 * Gives helpers for external storage: its root path, a mounted-state check and a video test by
 * file name suffix.
 */
package com.player.util;

import android.os.Environment;

import java.io.File;

/**
 * SDCard常用工具类
 * 
 * 
 */
public class SDCardUtil {

	/**
	 * SD卡根目录路径
	 */
	public static final String SDCARD_BASEPATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath();

	/**
	 * 视频文件后缀名称
	 */
	public static final String[] VIDEO_FILE_ENDNAME = new String[] { ".mp4", ".MP4",
			".3gp", ".3GP" };

	/**
	 * 检测SD卡可用性
	 * 
	 * @return
	 */
	public static boolean checkSDCardState() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so a read-only mount returns false.
		return Environment.MEDIA_MOUNTED.equals(state);
	}

	/**
	 * 判断是否为视频文件
	 * 
	 * @param file
	 * @return
	 */
	public static boolean isVideoFile(File file) {
		if (file != null) {
			// 得到文件后缀名
			String fileName = file.getName();
			// 判断是否为视频文件后缀

			for (int i = 0; i < VIDEO_FILE_ENDNAME.length; i++) {
				String endName = VIDEO_FILE_ENDNAME[i];
				// The suffix match is case-sensitive, so only the listed spellings pass and
				// "clip.Mp4" is rejected.
				if (fileName.endsWith(endName)) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

}
