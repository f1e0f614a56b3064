package com.player.bean;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one list row, kept in the row's tag so they are looked up once.
 */
public class VideoFileItemHolder {
	private TextView fileName;
	private TextView fileSize;
	private ImageView thumbImg;

	public TextView getFileName() {
		return fileName;
	}

	public void setFileName(TextView fileName) {
		this.fileName = fileName;
	}

	public TextView getFileSize() {
		return fileSize;
	}

	public void setFileSize(TextView fileSize) {
		this.fileSize = fileSize;
	}

	public ImageView getThumbImg() {
		return thumbImg;
	}

	public void setThumbImg(ImageView thumbImg) {
		this.thumbImg = thumbImg;
	}
}
