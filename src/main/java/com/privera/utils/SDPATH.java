/*
 * Holds three static SD card fields and has no methods.
 */
package com.privera.utils;

public class SDPATH {

	/** 有没有Sdcard */
	public static boolean sdcardExit;

	/** 有没有SDCard权限 */
	public static boolean sdCardPer;

	/** SD路径 */
	public static String SD_PATH;
}
