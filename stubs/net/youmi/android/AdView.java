/*
 * Stand-in for the ad SDK's AdView (an ad service, not rebuilt here): a plain view that marks
 * where an ad would stand, so that the layouts that hold it inflate and show.
 */
package net.youmi.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("广告");
	}
}
