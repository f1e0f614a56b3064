/*
 * Plays one entry of a shared video list full-screen and moves through that list when a file
 * completes or when the controller's next and previous buttons are pressed. The play mode stored
 * under "playModel" in SharedPreferences decides how it moves: 0 sequential, 1 list loop, 2
 * repeat, 3 random. onCreate selects the list and wires the listeners, and onResume starts
 * playback through playFile. onPause saves the file path and position, so a later playFile of the
 * same file resumes there. fileIndex and playModelInt are the state every navigation method reads
 * and changes.
 */
package com.player.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;

import com.player.ActivityBase;
import com.player.bean.VideoFileBean;
import com.player.operation.MyListingOper;
import com.player.operation.VideoFileOper;
import com.player.util.SysApplication;
import com.player.view.FullVideoView;

import java.io.File;
import java.util.List;
import java.util.Random;

public class PlayFileActivity extends ActivityBase{
	/** 主播放视频View */
	private FullVideoView videoView;
	/** 主控制区 */
	private MediaController mediaController;
	/** 随机对象 */
	private Random random;
	/**播放模式标志*/
	private int playModelInt;
	/**是否播放结束标志*/
	private boolean playEnd=false; 
	/**文件序号*/
	private int fileIndex;
	/**SharedPreferences*/
	private SharedPreferences sp;
	/**记录的播放文件路径*/
	private String recordedPath;
	/**记录的播放位置*/
	private int position;
	/**播放文件列表*/
	private List<VideoFileBean> currentFileList;
	/**当前播放文件对象*/
	private VideoFileBean currentFile;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSPARENT);
		setContentView(R.layout.paly_file);
		// A value of -1 means no index was passed, and playFile then only shows a toast.
		fileIndex=getIntent().getIntExtra("fileIndex", -1);
		boolean playMyListing=getIntent().getBooleanExtra("playMyListing", false);
		// The field is assigned a reference to a static list held by another class, not a copy, so
		// it sees whatever that list holds.
		if (playMyListing) {
			currentFileList=MyListingOper.currentListingFileList;
		}else{
			currentFileList=VideoFileOper.videoFileList;
		}
		prepareView();
        SysApplication.getInstance().addActivity(this);
	}

	@Override
	public void prepareView() {
		videoView = (FullVideoView) findViewById(R.id.video);
		mediaController =new MediaController(this);// this是context
		/*指定上下文及初始化视频播放控制条*/
		videoView.setContext(this);
		videoView.setMediaController(mediaController);
		mediaController.setMediaPlayer(videoView);	
		random=new Random();
		
		/*监听播放开始事件,提示当前播放的文件名*/
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				showToast(PlayFileActivity.this,"当前正在播放-"+
						(currentFileList.get(fileIndex)).getName(),Toast.LENGTH_SHORT);
			}
		});
		/*播放完成事件*/
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer arg0) {
				// playEnd is set first, so an onPause after the last file stores position 0
				// instead of the end position.
				playEnd=true;
				playModelInt=sp.getInt("playModel",0);
				if (playModelInt==0||playModelInt==1) {//顺序播放或列表循环
					playNextFile();
				}else if (playModelInt==2) {//重复播放当前文件
					playFile();
				}else if (playModelInt==3) {//随机
					// The random pick may return the index that has just finished.
					fileIndex = random.nextInt(currentFileList.size());
					playFile();
				}
			}
		});
		/*视频播放异常事件*/
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener(){
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				showToast(PlayFileActivity.this,getString(R.string.playErrorMsg),Toast.LENGTH_LONG);
				finish();
				// Returning true marks the error as handled, and finish closes the player.
				return true;
			}
		});
		
		mediaController.setBackgroundResource(R.color.transparent);//背景透明		
		mediaController.setPrevNextListeners(new View.OnClickListener(){
			/*下一个*/
			@Override
			public void onClick(View arg0) {
				playModelInt=sp.getInt("playModel",0);
				playNextFile();
			}
		}, new View.OnClickListener(){
			/*上一个*/
			@Override
			public void onClick(View arg0) {
				playModelInt=sp.getInt("playModel",0);
				playPreFile();
			}
		});
		// sp is assigned last, but the listeners read it only when they fire, and onResume runs
		// after onCreate, so it is set by then.
		sp=this.getSharedPreferences("videoManager_config", Context.MODE_PRIVATE);
	}
	/** 播放文件列表中的当前文件 */
	private void playFile(){
		// With no index there is nothing to load, so currentFile stays null and onPause saves
		// nothing.
		if (fileIndex==-1) {
			showToast(this,getString(R.string.fileNoExsit),
					Toast.LENGTH_LONG);
			return;
		}else {
			currentFile=currentFileList.get(fileIndex);
			File tempFile=new File(currentFile.getData());
			if (tempFile.exists()) {
				// Stopping first ends the old playback before the new path is set.
				if (videoView.isPlaying()) {
					videoView.stopPlayback();
				}
				String videoPath=currentFile.getData();
				videoView.setVideoPath(videoPath);
				videoView.requestFocus();
				
				recordedPath=sp.getString("filePath", "");
				position=sp.getInt("filePosition", 0);
				// Playback resumes only when the saved path is this file. In mode 2 the saved
				// position is ignored and the file starts from zero, which is why callers refresh
				// playModelInt before calling here.
				if (videoPath.equals(recordedPath)&&playModelInt!=2) {
					videoView.seekTo(position);
				}
				playEnd=false;
				videoView.start();
			}else {
				showToast(this,getString(R.string.fileNoExsit),
						Toast.LENGTH_LONG);
				return;
			}
		}
	}
	/** 播放文件列表中的下一个文件 */
	private void playNextFile(){
		fileIndex++;
		// Example with 3 files at index 2: in mode 1, next gives 3, which wraps to 0. In mode 0
		// the activity closes, and in mode 2 it steps back to 2 and replays.
		if (fileIndex>=currentFileList.size()) {
			if (playModelInt==0) {
				showToast(this,getString(R.string.lastFileToastMsg),Toast.LENGTH_SHORT);
				finish();
			}else if (playModelInt==1) {
				fileIndex=0;
				playFile();
			}else if (playModelInt==2) {
				fileIndex--;
				playFile();
			}else if (playModelInt==3) {
				fileIndex=random.nextInt(currentFileList.size());
				playFile();
			}
		}else {
			playFile();
		}
	}
	/** 播放文件列表中的上一个文件 */
	private void playPreFile(){
		fileIndex--;
		// Mode 0 restores index 0 and shows a toast without restarting playback. Mode 1 jumps to
		// the last entry.
		if (fileIndex<0) {
			if (playModelInt==0) {
				fileIndex++;
				showToast(this,getString(R.string.firstFileToastMsg),Toast.LENGTH_SHORT);
			}else if (playModelInt==1) {
				fileIndex=currentFileList.size()-1;
				playFile();
			}else if (playModelInt==2) {
				fileIndex++;
				playFile();
			}else if (playModelInt==3) {
				fileIndex=random.nextInt(currentFileList.size());
				playFile();
			}
		}else {
			playFile();
		}
	}

	@Override
	public void onResume() {
		// The mode is read before playFile because the resume seek inside playFile depends on it.
		playModelInt=sp.getInt("playModel",0);
		playFile();
		super.onResume();
	}
	/** 记录当前播放文件及播放位置 */
	@Override
	public void onPause() {
		// currentFile is null until playFile has loaded a file, so nothing is stored if no file
		// was ever played.
		if (videoView != null&&currentFile != null) {
			if (playEnd) {
				position=0;
			}else {
				position=videoView.getCurrentPosition();
			}
			SharedPreferences.Editor editor = sp.edit();//sp是SharedPreferences对象
			editor.putString("filePath", currentFile.getData());
			editor.putInt("filePosition", position);
			editor.commit();
		}
		super.onPause();
	}
	
	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}
	
}
