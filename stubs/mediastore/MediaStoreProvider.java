/*
 * Stand-in for the device's media store (Android's media provider, part of the host and missing
 * from Robolectric). It answers content://media/external/video/media over an SQLite table with
 * the columns that the player reads, and scan() fills it from a folder of video files, as the
 * phone's media scanner would. Register it with Robolectric.setupContentProvider(
 * MediaStoreProvider.class, "media").
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import com.player.operation.VideoFileOper;
import com.player.util.SDCardUtil;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {

	private static final String TABLE = "video";

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table " + TABLE + "(" + MediaStore.Video.Media._ID
				+ " integer primary key autoincrement," + MediaStore.Video.Media.TITLE + " text,"
				+ MediaStore.Video.Media.DATE_MODIFIED + " integer,"
				+ MediaStore.Video.Media.DISPLAY_NAME + " text," + MediaStore.Video.Media.DATA
				+ " text," + MediaStore.Video.Media.SIZE + " integer,"
				+ MediaStore.Video.Media.DURATION + " integer)");
		return true;
	}

	/**
	 * Adds a row for each video file in the folder (the endings SDCardUtil knows), as the media
	 * scanner would.
	 */
	public void scan(File folder) {
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile() && SDCardUtil.isVideoFile(file)) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Video.Media.TITLE, VideoFileOper.getFileName(file));
				values.put(MediaStore.Video.Media.DATE_MODIFIED, file.lastModified() / 1000);
				values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
				values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
				values.put(MediaStore.Video.Media.SIZE, file.length());
				db.insert(TABLE, null, values);
			}
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(TABLE, values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete(TABLE, selection, selectionArgs);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("the player inserts no media rows");
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
