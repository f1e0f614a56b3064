/*
 * Shared preference file name and the dialog IDs that ActivityBase builds.
 */
package com.player;

public interface ActivityInterface {

	String VIDEOMANAGER_CONFIG = "videoManager_config";

	int EXSIT = 1;
	int SYS_HELP = 2;
	int SHOW_PROCESS = 3;
	int LOAD_AD = 4;
	int SET = 5;

	public void prepareView();

}
