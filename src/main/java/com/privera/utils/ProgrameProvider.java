/*
 * Turns the running-process list into Programe records that killTask filters. Each record holds
 * the pid, the process name used as package name, its icon, label and system flag, and its private
 * dirty memory in kB. A process name that isn't an installed package marks the record as a system
 * process with the default icon, so killTask skips it.
 */
package com.privera.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.qq.cleaning.R;

import java.util.ArrayList;
import java.util.List;

public class ProgrameProvider {
	private PackageManager packageManager;
	private ActivityManager activityManager;
	private Drawable defaultIcon;

	public ProgrameProvider(Context context) {
		defaultIcon = context.getResources().getDrawable(R.drawable.ic_launcher);
		packageManager = context.getPackageManager();
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	}

	public List<Programe> getAllTask(List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos) {
		List<Programe> programes = new ArrayList<Programe>();
		if (runningAppProcessInfos != null) {
			for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcessInfos) {

				Programe programe = new Programe();
				int id = runningAppProcessInfo.pid;
				programe.setId(id);
				String packageName = runningAppProcessInfo.processName;
				programe.setPackageName(packageName);
				try {
					// A process such as "pkg:remote" doesn't match a package, so it lands in the
					// catch block below.
					ApplicationInfo applicationInfo = packageManager.getPackageInfo(packageName, 0).applicationInfo;
					Drawable icon = applicationInfo.loadIcon(packageManager);
					programe.setIcon(icon);
					String name = applicationInfo.loadLabel(packageManager).toString();
					programe.setName(name);
					programe.setSystemProcess(!filterApp(applicationInfo));
				} catch (Exception e) {
					programe.setName(packageName);
					programe.setSystemProcess(true);
					programe.setIcon(defaultIcon);
				}

				android.os.Debug.MemoryInfo[] memoryInfos = activityManager
						.getProcessMemoryInfo(new int[] { id });
				android.os.Debug.MemoryInfo memoryInfo = memoryInfos[0];
				int memory = memoryInfo.getTotalPrivateDirty();
				programe.setMemory(memory);

				programes.add(programe);
			}
		}
		return programes;
	}

	/**
	 * Returns true for user apps and for updated system apps, and false only for system apps that
	 * have not been updated.
	 */
	public boolean filterApp(ApplicationInfo info) {
		if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
			return true;
		} else if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
			return true;
		}
		return false;
	}
}
