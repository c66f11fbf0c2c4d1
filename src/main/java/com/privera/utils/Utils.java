/*
 * Static helpers that report the app's version and memory figures and ask the system to kill
 * background processes. The memory helpers get ActivityManager from the Base singleton, so that
 * instance must exist before they run. Units differ between helpers: getTotalMemory and
 * getAvailMemory return bytes, while getTaskMemory returns kB.
 */
package com.privera.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.privera.Base;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class Utils {

	/**
	 * Looks up the calling app's own PackageInfo with no extra flags and returns its versionName.
	 */
	static public String getVersion(Context context) {
		PackageInfo pi = null;
		try {
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi.versionName;
	}

	/**
	 * Returns system-wide available memory in bytes, as filled into ActivityManager.MemoryInfo by
	 * getMemoryInfo.
	 */
	public static long getAvailMemory() {
		ActivityManager am = (ActivityManager) Base.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.availMem;
	}

	/**
	 * Does the listing and killing on a new thread so the caller returns at once. Without the
	 * KILL_BACKGROUND_PROCESSES permission, killBackgroundProcesses throws a SecurityException on
	 * that thread.
	 */
	public static void killTask(){
		new Thread(new Runnable() {

			@Override
			public void run() {
				ActivityManager am = (ActivityManager) Base.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
				for (ActivityManager.RunningAppProcessInfo apinfo : list) {
					// Importance numbers grow as importance falls, so this keeps only processes
					// ranked below a running service, such as cached ones.
					if (apinfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
						String[] pkgList = apinfo.pkgList;
						for (String pn : pkgList) {
							am.killBackgroundProcesses(pn);
						}
					}
				}
			}
		}).start();
	}

	
	/**
	 * Makes one getProcessMemoryInfo call per visible running process and adds up their private
	 * dirty memory in kB. For example, two processes with 20000 and 5000 kB give 25000.
	 */
	public static long getTaskMemory(){
		ActivityManager am = (ActivityManager) Base.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		long m = 0;
		for (int i = 0; i < list.size(); i++) {
			ActivityManager.RunningAppProcessInfo apinfo = list.get(i);
			// A request with one pid yields a one-element array, so index 0 is that process.
			Debug.MemoryInfo[] mi = am.getProcessMemoryInfo(new int[] { apinfo.pid});
			m += mi[0].getTotalPrivateDirty();		
		}
		return m;
	}

	/**
	 * Reads only the first line of /proc/meminfo, e.g. "MemTotal: 2048000 kB", and splits it on
	 * whitespace. It takes the second token and multiplies those kB by 1024, so 2048000 becomes
	 * 2097152000 bytes. On IOException it returns 0.
	 */
	public static long getTotalMemory() {
		String path = "/proc/meminfo";
		String firstLine = null;
		long totalRam = 0;
		try {
			FileReader fileReader = new FileReader(path);
			BufferedReader br = new BufferedReader(fileReader, 8192);
			firstLine = br.readLine().split("\\s+")[1];
			totalRam = Long.valueOf(firstLine) * 1024;
			br.close();
		} catch (IOException e) {

		}
		return totalRam;
	}
	

	/**
	 * Public, non-final array of package-name strings, so any caller can read it or replace its
	 * entries.
	 */
	public static String[] packageNames = { "com.wukonggame.jl", "com.voole.epg", "com.wukonggame.lol",
			"com.wukonggame.dota", "com.fanqie.tvbox", "com.molitv.android", "com.moretv.comic", "net.myvst.v2",
			"com.vst.itv52.v1", "com.androidx.live", "com.mylove.bslive", "com.bestv.ott.kankanba", "org.sopcast.android",
			"com.ks.starwartv", "com.yuntv", "xlcao.sohutv4", "com.kaiboertvlive.activity", "com.vst.live",
			"com.fyzb.tv", "com.elinkway.tvlive2", "com.example.fragment_06", "com.moons.onlinetv",
			"org.fungo.fungolivehd", "hdpfans.com", "com.weibo.qdechochen.geeklive", "com.weibao.live",
			"com.tvlive.vodapp4tvlive", "com.eagletv.live", "com.cntv.live2", "com.vakuantv.live", "com.maxway.maxtv2",
			"tv.lcr.hw.op", "com.sunchip.livetv", "com.maxway.maxtvplayback", "com.vlctech.StrawBerryPlayer",
			"com.targetv.live.tv", "com.ott.qingsi.live", "org.stormrage", "com.elinkway.tvlive", "com.giec.live",
			"com.bit.tvlive.activity", "com.example.ttsupertv", "com.kaiboer.huibo",
			"com.michaellancy.lancyplayer.v3.apache", "com.hoperun.live", "com.joytouch.superlivebox",
			"com.lihuikun.fireiptv", "com.nnetlive", "com.iflyor.binfuntv", "com.example.lanmeiiptv", "com.sunchip.livetv2",
			"cn.box.cloudbox", "com.pplive.androidxl", "com.sohutv.tv", "com.baofeng.tv", "com.letv.tv", "com.gamepoll.tv",
			"com.koreanpoll.tv", "com.americanpoll.tv", "com.babaqunarpoll.tv", "com.dancepoll.tv", "com.yogapoll.tv",
			"com.chinavoicepoll.tv", "com.sanbuapp.wenpeng", "com.sanbuapp.miwenyi_2", "com.sanbuapp.cuitao_6", "cn.gc",
			"com.sanbuapp.pangzhetv1", "com.sanbuapp.meng1", "com.sanbuapp.xiaoxiantv_3", "tv.wobo.movie",
			"com.sanbuapp.victor1", "tv.pps.tpad", "com.sanbuapp.cuitao_9", "com.sanbuapp.niunan_3", "com.jrjzj.hdplus",
			"com.sanbuapp.miwenyi_7", "com.sanbuapp.miwenyi_4", "com.sohu.drama.us", "com.tencent.qqlivehd", "com.youku.tv",
			"com.dream.tv.game", "stb.activity", "org.morefun.morefuntv", "com.kanke.video", "com.baidu.tv.app",
			"com.kandian.vodapp4tv", "tv.wan8.weisp", "com.yueti.livetv", "com.xunlei.kankan.tv", "com.mywa.tv",
			"com.rockitv.tiger", "com.xunlei.tvcloud", "com.tudou.tv", "com.ott.v719.vod", "cn.com.modernmedia.tv.ifashion",
			"com.mi.football2014", "com.moretv.kids", "com.yyw.box.androidclient", "com.dream.tv.game.kof",
			"com.bilibili.tv", "com.fun.tv", "com.moretv.android", "com.luxtone.tuzi3", "com.togic.livevideo",
			"cn.box.cloudbox.beta", "org.chromium.caster_receiver_apk", "com.sanbuapp.niunan1", "com.kuaishuo.tv",
			"cn.beevideo", "tv.le123.com.dianxin", "com.trileggedfrog", "com.megaweb.tv", "com.letv.headlines",
			"com.targetv.videos", "com.kuyun.kutv", "com.dianlv.tv" };
}
