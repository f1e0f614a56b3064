/*
 * Keeps one SQLiteOpenHelper for the app database and creates two tables when the database is
 * first made: named lists, and rows linking a list to video files. Each insert, query, delete or
 * update opens a writable database on first use and caches it in the db field. close releases that
 * handle, so the next call reopens it. Callers get the helper through getInstance and pass table
 * names and SQL where clauses directly.
 */
package com.player.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/** 数据库帮助类 */
public class DBHelper extends SQLiteOpenHelper {
	/** 声明数据库操作对象 */
	private SQLiteDatabase db;
	/** DBHelper实例 */
	private static DBHelper instance;
	/** 数据库名称 */
	public static final String DB_NAME = "videoManager.db";
	/** 表*/
	public static final String MYLIST_TABLE = "myListTable";//我的列表
	/**
	 * Each row ties a list id to a video file id and name.
	 */
	public static final String LISTFILE_TABLE = "listFileTable";//列表包含文件
	/** 创建数据库表*/
	private static final String CREATE_MYLIST_TABLE ="create table " 
			+ MYLIST_TABLE + "(_id integer primary key autoincrement,"
			+ "listingName text)";	//创建"我的列表"表结构
	//列表包含文件
	private static final String CREATE_LISTFILE_TABLE ="create table " 
			+ LISTFILE_TABLE + "(_id integer primary key autoincrement,"
			+ "listId integer,"//列表ID
			+ "videoFileId integer,"//文件对应数据库表ID
			+ "videoFileName text)";//文件名称
	/** 构造方法 */
	private DBHelper(Context context){
		// Schema version 1 with no cursor factory, so default cursors are used.
		super(context, DB_NAME, null, 1);
	}
	
	/**
	 * 单例模式返回当前类实例
	 * */
	public synchronized static DBHelper getInstance(Context context){
		// Being synchronized, concurrent first calls build only one helper, and contexts passed on
		// later calls are ignored.
		if (instance == null) {
			instance = new DBHelper(context);
		}
		return instance;
	}

	/** 创建数据表 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Caching the handle passed in lets later calls skip getWritableDatabase when the database
		// was created during this run.
		this.db = db;
		Log.v("创建数据库：", DB_NAME);//logcat	
		db.execSQL(CREATE_MYLIST_TABLE);
		Log.v("创建‘我的列表’表：", CREATE_MYLIST_TABLE);		
		db.execSQL(CREATE_LISTFILE_TABLE);
		Log.v("创建‘列表包含文件’表：", CREATE_LISTFILE_TABLE);		
		Log.v("数据库创建完毕：", DB_NAME);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVewsion) {
		
	}
	
	
	/**
	 * 向表中插入记录
	 * */
	public long insert(String tableName, ContentValues values) {
		// Returns the new row id, or -1 when the insert fails.
		if (db == null) {
			db = getWritableDatabase();
			Log.v(DB_NAME, "数据库打开");
		}
		return db.insert(tableName, null, values);
	}
	
	/**
	 * 按条件查询
	 * */
	public Cursor query(String tableName, String selection,String[] selectionArgs,String orderBy){
		if (db==null) {
			db = getWritableDatabase();
			Log.v(DB_NAME, "数据库打开");
		}
		// Null columns selects every column, and a null orderBy leaves the order to SQLite.
		return db.query(tableName, null, selection, selectionArgs, null, null, orderBy);
	}
	/**
	 * 按ID删除记录
	 * */
	public int del(String tableName,int _id){
		if (db==null) {
			db = getWritableDatabase();
			Log.v(DB_NAME, "数据库打开");
		}
		// The id is bound as a string to the _id=? placeholder, and the call returns the number of
		// rows deleted.
		return db.delete(tableName,  "_id=?", new String[] {String.valueOf(_id)});
	}
	/**
	 * 按条件删除
	 * */
	public int del(String tableName,String whereClause,String[] whereArgs){
		if (db==null) {
			db = getWritableDatabase();
			Log.v(DB_NAME, "数据库打开");
		}
		// A null whereClause deletes every row of the table.
		return db.delete(tableName,  whereClause, whereArgs);
	}
	
	/**
	 * 按ID更新记录
	 * */
	public int update(String tableName, ContentValues values, int _id){
		if (db == null) {
			db = getWritableDatabase();
			Log.v(DB_NAME, "数据库打开");
		}
		// Returns the number of rows changed, which is 0 if no row has that id.
		return db.update(tableName, values, "_id=?", new String[] {String.valueOf(_id)});
	}
	/**
	 * 按条件更新记录
	 * */
	public int update(String tableName, ContentValues values,String whereClause, String[] whereArgs){
		if (db == null) {
			db = getWritableDatabase();
			Log.v(DB_NAME, "数据库打开");
		}
		return db.update(tableName, values, whereClause, whereArgs);
	}
	
	
	/** 关闭数据库 */
	@Override
	public void close(){
		// Closes only the cached handle, and drops it so that the next call opens the database
		// again; the database may never have been opened.
		if (db!=null) {
			db.close();
			db = null;
			Log.v(DB_NAME, "数据库关闭");
		}
	}
}
