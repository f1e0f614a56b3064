/*
 * Hosts two tabs, one for each list activity, and switches between them with a horizontal swipe
 * that a GestureDetector picks up from the activity's touch events.
 */
package com.player.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TabHost;

import com.player.util.SysApplication;

public class MainActivity extends TabActivity implements GestureDetector.OnGestureListener {
	
	private TabHost tabHost;
	   private GestureDetector detector;       
	    private int currentTabIndex;
	    /**
	     * Minimum horizontal travel, in pixels, between a fling's down point and up point.
	     */
	    final int FLIP_DISTANCE = 80;  


	public void onCreate(Bundle savedInstanceState) {
		   super.onCreate(savedInstanceState);
	       detector = new GestureDetector(this); 
		tabHost = this.getTabHost();
		// 全部列表
		tabHost.addTab(tabHost
				.newTabSpec("allList")
				.setIndicator("全部视频",
						getResources().getDrawable(R.drawable.all))
				.setContent(new Intent(MainActivity.this, AllFileListActivity.class)));
		
		// 我的列表
		tabHost.addTab(tabHost
				.newTabSpec("myList")
				.setIndicator("我的列表",
						getResources().getDrawable(R.drawable.mylisting))
				.setContent(new Intent(MainActivity.this, MyListingActivity.class)));
		
		
		SysApplication.getInstance().addActivity(this);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return this.detector.onTouchEvent(event);
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		currentTabIndex = this.tabHost.getCurrentTab();    
        // 切换方向,从右到左    
        if(e1.getX() - e2.getX() > FLIP_DISTANCE){  
        	if(currentTabIndex + 1<3){
        		this.tabHost.setCurrentTab(currentTabIndex + 1);    
            
        	}
        	
        }    
        // 切换方向,从左到右    
        else if(e2.getX() - e1.getX() > FLIP_DISTANCE){  
        	if(currentTabIndex > 0){
    		

            this.tabHost.setCurrentTab(currentTabIndex - 1);    
        	}
        }    
        // The fling counts as handled even when it is too short or no tab changed.
        return true;  
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}	
}
