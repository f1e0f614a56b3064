/*
 * Stand-in for the ad SDK's AdManager (an ad service, not rebuilt here): init() accepts the
 * app's keys so that the activities can run. It shows and fetches no ads.
 */
package net.youmi.android;

import android.content.Context;

public class AdManager {

	public static void init(Context context, String appId, String appSecret, int refreshSeconds,
			boolean testMode) {
	}
}
