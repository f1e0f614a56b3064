package com.player.bean;

import android.graphics.Bitmap;

/**
 * 视频文件信息, one MediaStore video row: title has no extension, name is the display name with
 * it, data is the path on disk and size is in bytes.
 */
public class VideoFileBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/** 标题 */
	private String title;
	/** 文件名称 */
	private String name;
	/** 文件路径 */
	private String data;
	/** 文件大小 */
	private long size;
	/** 修改时间 */
	private long modDate;
	/** 缩略图 */
	private transient Bitmap thumbImg;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setModDate(long modDate) {
		this.modDate = modDate;
	}

	public Bitmap getThumbImg() {
		return thumbImg;
	}

	public void setThumbImg(Bitmap thumbImg) {
		this.thumbImg = thumbImg;
	}
}
