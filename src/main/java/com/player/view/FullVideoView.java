/*
 * Lets the video view size itself to a screen size held in static fields, which every instance
 * shares and VideoFileOper reads for thumbnail sizing. It also shows an ad dialog on the given
 * activity whenever playback is paused.
 */
package com.player.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.VideoView;

import com.player.ActivityInterface;

/**
 * 可以设置视频填充宽高
 * 
 * 
 */
public class FullVideoView extends VideoView {
	public static int fullWidth = 0;
	public static int fullHeight = 0;
	private Activity context;

	public FullVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize uses the parent's size for exact or at-most specs, and uses the static
		// value only when the spec is unspecified.
		int width = getDefaultSize(fullWidth, widthMeasureSpec);
		int height = getDefaultSize(fullHeight, heightMeasureSpec);

		Log.v("width", "=" + width);
		Log.v("height", "=" + height);
		setMeasuredDimension(width, height);
	}

	/**
	 * 设置上下文
	 * 
	 * @param context
	 */
	public void setContext(Activity context) {
		this.context = context;
	}

	@Override
	public void pause() {
		// setContext must be called before pause. The ad dialog is shown before playback pauses.
		context.showDialog(ActivityInterface.LOAD_AD);
		super.pause();
	}

	@Override
	public void start() {
		super.start();
	}
}
