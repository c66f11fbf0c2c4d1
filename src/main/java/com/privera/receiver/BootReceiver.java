/*
 * Starts MonitorService and sets its static isWorking flag.
 */
package com.privera.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privera.service.MonitorService;

/**
 * 接受开机广播，并启动服务
 *
 */
public class BootReceiver extends BroadcastReceiver {

	public BootReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Intent intentservice;

		intentservice = new Intent(context,MonitorService.class);
                context.startService(intentservice);
		// The flag is set straight after the start request, without waiting for the service to
		// run.
		MonitorService.isWorking=true;
	}

}
