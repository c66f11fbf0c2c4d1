/*
 * Watches the foreground app from one background polling thread and kills the background processes
 * of other apps. It does this when a new user app comes to the front, if the "enable_O" setting is
 * on, and also on a repeating timer chosen through LocalStorageUtils. The thread and the
 * main-thread handler share the static isWorking flag and the package-tracking fields. killTask is
 * the single place that kills processes. It reports its count and freed memory to mHandler as
 * message 1202, and the handler shows a custom toast and adds the freed amount to Base's cleaned
 * total.
 */
package com.privera.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privera.Base;
import com.privera.adapter.LayoutInformation;
import com.privera.adapter.ViewSizeAdapter;
import com.privera.config.Config;
import com.privera.utils.LocalStorageUtils;
import com.privera.utils.Programe;
import com.privera.utils.ProgrameProvider;
import com.privera.utils.TvBuildConfig;
import com.qq.cleaning.R;

import java.util.ArrayList;
import java.util.List;

public class MonitorService extends Service {
    private ActivityManager manager;
    private PackageManager pm;
    private SharedPreferences sp;
    /**
     * Cleared in onCreate and onDestroy and set to true when the polling thread starts; the loop
     * keeps running only while this stays true.
     */
    public static boolean isWorking=false;
    /**
     * Time of the last queued timer sweep. It starts at 0, so the first pass with a timer set
     * queues one at once.
     */
    private long lastSendTime;
    /**
     * Last foreground package acted on. It stops the same app from being handled twice while it
     * stays on top.
     */
    private String openedPackageName = "";
    private ActivityManager activityManager;
    private List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos;
    private ProgrameProvider programeProvider;
    private List<Programe> programes;
    public static boolean OpenApp = false;
    /**
     * Set only from the second task just before a kill. A switch back to that task's package is
     * then not handled again.
     */
    private String lastPackageName="";
    private ViewSizeAdapter myLayout;
    private List<LayoutInformation> listinfo;
    /**
     * Time of the last shown toast, used to limit toasts to one per 2.5 s.
     */
    private long lastShowTime;
    private String tempSecPackageName="";
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onCreate() {
        manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        pm = getApplicationContext().getPackageManager();
        sp = getSharedPreferences("test_clean", MODE_PRIVATE);
        isWorking=false;

        super.onCreate();
    }

    /**
     * A start command creates the polling thread when none is working, so later starts add no
     * second loop sharing these fields.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {

        synchronized (MonitorService.class) {
            if (isWorking) {
                return START_STICKY;
            }
            isWorking=true;
            new Thread() {
                public void run() {
                    while (isWorking) {
                        // The stored timer tag picks the sweep period; 0 means no timed sweep.
                        int timerType= LocalStorageUtils.getInstance().getCurTimer(MonitorService.this);
                        if(timerType>0){
                            long timerDelay = 0;
                            switch (timerType) {
                                case 1:
                                    timerDelay=30*60*1000;
                                    break;
                                case 2:
                                    timerDelay=60*60*1000;
                                    break;
                                case 3:
                                    timerDelay=60*60*1000*2;
                                    break;
                                case 4:
                                    timerDelay=60*60*1000*12;
                                    break;
                            }
                            long cTime = System.currentTimeMillis();
                            // A sweep message is queued at most once per period and fires one
                            // period later. With tag 1 (1,800,000 ms), a message queued when the
                            // time is T arrives at about T+30 min, and the next one is queued no
                            // sooner than that.
                            if(cTime-lastSendTime>timerDelay){
                                mHandler.sendEmptyMessageDelayed(1, timerDelay);
                                lastSendTime=cTime;
                            }
                        }
                        try {
                            // Reads the top two tasks. The second task's package is kept so it can
                            // become lastPackageName after a kill.
                            List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(2);
                            if(runningTasks == null || runningTasks.size() == 0)
                            {
                                // With no task info the loop waits 1.1 s and polls again, skipping
                                // the 500 ms sleep at the end.
                                try {
                                    Thread.sleep(1100);
                                } catch (InterruptedException e) {
                                }
                                continue;
                            }
                            ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
                            ComponentName topActivity=runningTaskInfo.topActivity;
                            if(runningTasks.size() > 1) {
                                ActivityManager.RunningTaskInfo secondTaskInfo = runningTasks.get(1);
                                ComponentName secondActivity = secondTaskInfo.topActivity;
                                tempSecPackageName=secondActivity.getPackageName();
                            } else {
                                tempSecPackageName = "";
                            }
                            String packageName=topActivity.getPackageName();
                            if (!lastPackageName.equals(packageName)) {
                                // Foreground handling is off unless this flag is set in the
                                // "test_clean" preferences.
                                if (sp.getBoolean("enable_O", false)) {
                                    //不禁止系统应用
                                    try {
                                        // A system app that has not been updated brings a 1 s
                                        // pause and a new poll, with no kill. A package the
                                        // manager can't find is treated as a user app and falls
                                        // through.
                                        ApplicationInfo applicationInfo = pm.getPackageInfo(packageName, 0).applicationInfo;
                                        if (applicationInfo != null && !isUserApp(applicationInfo)) {
                                            Thread.sleep(1000);
                                            continue;
                                        }
                                    } catch (PackageManager.NameNotFoundException | InterruptedException e2) {
                                    }
                                    if (!openedPackageName.equals(packageName))
                                    {
                                        // This app and the home shell are never the trigger for a
                                        // sweep. They still update openedPackageName, so returning
                                        // to them and then reopening an app triggers a fresh
                                        // sweep.
                                        if (!"com.qq.cleaning".equals(packageName) && !"com.yunos.tv.homeshell".equals(packageName)) {
                                            lastPackageName = tempSecPackageName;
                                            tempSecPackageName = "";
                                            // Passing the new foreground package spares it in
                                            // killTask.
                                            killTask(packageName);
                                        }
                                        openedPackageName = packageName;
                                    }
                                }
                            }

                        } catch(SecurityException e) {}


                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }.start();

            return START_STICKY;
        }
    }

    /**
     * Counts updated system apps as user apps. The isuser test in killTask treats them as system
     * apps instead, so such an app can start a sweep but is never killed by one.
     */
    private boolean isUserApp(ApplicationInfo app) {
        return ((app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) || ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0);
    }

    /**
     * memory is in kB as summed by killTask. Dividing by 1024 gives whole MB, so 5120 shows "5M"
     * and anything under 1024 kB shows "0M". A value of exactly 0 shows the "best" text instead.
     * The cleaned total in Base grows only when a toast is actually shown, not when one is
     * throttled.
     */
    public void showToast(String processname, int kiCounts, int memory) {
        long nowTime = System.currentTimeMillis();
        if (nowTime-lastShowTime>2500) {
            lastShowTime=nowTime;
            myLayout = new ViewSizeAdapter(this, Config.width, Config.height);
            listinfo = new ArrayList<LayoutInformation>();
            RelativeLayout mainLayout = new RelativeLayout(this);
            mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView hint = new ImageView(this);
            hint.setBackgroundResource(R.drawable.hint);
            TextView description = new TextView(this);
            String toastContent_block = "";
            if (memory == 0) {
                toastContent_block = description.getContext().getResources().getString(R.string.auto_clean_best);
            } else {
                toastContent_block = description.getContext().getString(R.string.auto_clean_complete);
                toastContent_block += (memory / 1024) + "M";
            }
            description.setText(toastContent_block);

            description.setTextColor(Color.WHITE);
            description.setGravity(Gravity.CENTER_VERTICAL);

            mainLayout.addView(hint);
            mainLayout.addView(description);

            // Sizes and offsets here are in the Config.width by Config.height design space that
            // ViewSizeAdapter scales to the screen.
            listinfo.add(new LayoutInformation(hint, 614.0, 172.0, 0, 0, LayoutInformation.R));
            listinfo.add(new LayoutInformation(description, 400.0, 80.0, 180.0, 46.0, LayoutInformation.R));
            description.setTextSize(myLayout.setTextSize(35));
            myLayout.setViewLayout(listinfo);
            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(mainLayout);
            toast.show();
            Base.addCleanedSize(memory / 1024);
        }
    }

    /**
     * Built with no Looper argument, so it runs on the thread that constructs the service.
     * killTask calls from message 1 therefore run on that thread, not on the polling thread.
     */
    private final Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A timed sweep passes an empty exclusion, so the name test in killTask spares
                    // no extra package.
                    killTask("");
                    break;
                // Sent by killTask after every sweep. The toast is skipped on channels whose name
                // contains "mibox", and exceptions from reading the data or showing the toast are
                // swallowed.
                case 1202:
                    try{
                        String pName = msg.getData().getString("packageName");
                        if (pName != null) {
                            int kiCounts = msg.getData().getInt("kiCounts");
                            int memory=msg.getData().getInt("memory");
                            if (!TvBuildConfig.getChannel(MonitorService.this).contains("mibox")) {
                                showToast(pName, kiCounts, memory);
                            }

                        } else {
                            return;
                        }
                    }catch (Exception e){

                    }

                    break;
            }
            super.handleMessage(msg);
        }

    };
    private SpannableString msp = null;

    /**
     * Kills the background processes of every running process that is not this app, not
     * packageName, not "system" or "android.process.media", not a system app and not a wallpaper
     * package, and that is either blacklisted or not whitelisted. It then posts a 1202 message
     * with the count and the summed memory.
     */
    private synchronized void killTask(String packageName){
        // synchronized because both the polling thread and the handler thread call it. The process
        // list and provider are fetched fresh on each call and stored in fields.
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        runningAppProcessInfos = activityManager.getRunningAppProcesses();
        Log.v("tracer+","runningAppProcessInfos+"+runningAppProcessInfos);
        programeProvider = new ProgrameProvider(this);
        programes = programeProvider.getAllTask(runningAppProcessInfos);
        int count = programes.size();
        Programe programe;
        int kiCounts = 0;
        int memory=0;
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                try {
                    programe = programes.get(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                Intent homeIntent = new Intent(Intent.ACTION_MAIN, null);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setPackage(programe.getPackageName());
                getPackageManager().resolveActivity(
                        homeIntent, PackageManager.MATCH_DEFAULT_ONLY);

                Intent intent = new Intent("android.service.wallpaper.WallpaperService");
                intent.setPackage(programe.getPackageName());
                // A wallpaper is a service, whose filter need not hold the default category.
                ResolveInfo riWall = getPackageManager().resolveService(intent, 0);
                //System apk
                boolean isuser = true;
                try {
                    ApplicationInfo applicationInfo = getPackageManager().
                            getPackageInfo(programe.getPackageName(), 0).
                            applicationInfo;
                    // Any set system flag, updated or not, makes the process exempt from killing.
                    if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                        isuser = false;
                    } else if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                        isuser = false;
                    }
                } catch (Exception e) {
                }
                if (!"com.qq.cleaning".equals(programe.getPackageName()) && !packageName.equals(programe.getPackageName())
                        && !"system".equals(programe.getPackageName()) && !"android.process.media".equals(programe.getPackageName())
                        && isuser && !programe.isSystemProcess() && riWall == null && (LocalStorageUtils.getInstance().isExistInBlack(this, programe.getPackageName()) || !LocalStorageUtils.getInstance().isExistInWhite(this, programe.getPackageName()))) {
                    activityManager.killBackgroundProcesses(programe.getPackageName());
                    // getMemory holds the private dirty total in kB from ProgrameProvider, summed
                    // only for processes actually killed.
                    memory = memory + programe.getMemory();
                    kiCounts++;
                }
            }
        }
        // The result goes to mHandler even when nothing was killed, so a sweep always leads to a
        // 1202 message.
        Message msg = mHandler.obtainMessage();
        msg.what = 1202;
        msg.getData().putInt("kiCounts", kiCounts);
        msg.getData().putInt("memory", memory);
        msg.getData().putString("packageName", packageName);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onDestroy() {
        // The polling loop and a queued timed cleanup end with the service.
        isWorking=false;
        mHandler.removeMessages(1);
        super.onDestroy();

    }
}
