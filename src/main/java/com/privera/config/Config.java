/*
 * Static settings: the save root comes from SDPATH.SD_PATH, alongside mutable width, height, count
 * and ISFlag values.
 */
package com.privera.config;

import com.privera.utils.SDPATH;

public class Config {
	public static String getSaveRoot(){
		return SDPATH.SD_PATH;
	}
	public static int width=1920;
	public static int height=1080;
	public static int count = 6;
	public static boolean ISFlag=false;
}
