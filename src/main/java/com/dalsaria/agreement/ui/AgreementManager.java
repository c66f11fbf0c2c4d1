/*
 * Decides at startup whether the user must see the agreement dialog, as a singleton that both
 * activities read. init stores the application context, channel and listener, initializes
 * ProviderApplication and requests content. The request goes over the network on an io thread, or
 * to local JSON when offline or on error. The time in the received content is compared with the
 * time saved at the last agreement: a match calls onAgree, otherwise AgreementActivity is
 * launched. If no content is obtained, the flow ends in onAgree or in a toast followed by a
 * delayed onDisAgree.
 */
package com.dalsaria.agreement.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dalsaria.agreement.ui.bean.AgreementResponse;
import com.dalsaria.agreement.ui.http.UrlConnectionManager;
import com.dalsaria.agreement.ui.util.ImageUtil;
import com.dalsaria.agreement.ui.util.SPUtils;
import com.dalsaria.agreement.ui.util.Tool;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class AgreementManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static AgreementManager instance = new AgreementManager();
    private Context context;
    private AgreementActivity.AgreementClickListener listener;
    private String channel;
    /**
     * These start as empty strings and are replaced only once content has arrived.
     */
    private String protocolUrl = "";
    private String bgUrl = "";
    private String defBgColor = "";
    private AgreementResponse.AgreementContentData contentData;
    /**
     * When true, onRequestError calls onAgree without checking for a saved agreement.
     */
    private boolean errorPass = false;//网络异常情况下是否弹窗提醒还是直接略过
    private String localJson = null;//当前版本默认数据
    private String localHtml = null;//当前版本默认html

    private AgreementManager() {
    }

    public static AgreementManager getInstance() {
        return instance;
    }

    public String getLocalHtml() {
        return localHtml;
    }

    /**
     * Keeping the application context rather than the caller's context means the singleton holds
     * no activity. A null context leaves any earlier context in place. This must run before the
     * one-argument init, which uses the stored context and channel.
     */
    public void init(Context context, String channel, AgreementActivity.AgreementClickListener listener) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.channel = channel;
        init(listener);
    }

    public void init(AgreementActivity.AgreementClickListener listener) {
        this.listener = listener;
        // Every init call requests content again, so each call can end in the dialog or in a
        // listener callback.
        ProviderApplication.getInstance().initialize(context, channel);
        requestAgreementData();
    }

    private void requestAgreementData() {
        if (!Tool.isNetWorkAvailable(context)) {
            checkLocal();
        } else {
            String url = "https://api.example/api/yinsi_agreement.php";
            HashMap<String, String> params = new HashMap<>();
            Log.d("Agreement_debug_channel", "" + channel);
            // initGetParams fills the query map from the context and channel before the GET is
            // built.
            UrlConnectionManager.initGetParams(context, channel, params);
            // subscribeOn moves the request off the calling thread, and observeOn delivers onNext
            // and onError on the main thread, where the activity launch and the toast happen.
            UrlConnectionManager.createGet(url, params, AgreementResponse.class)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<AgreementResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(AgreementResponse res) {
                            if (res != null) {
                                onRequestAgreementData(res.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("Agreement_debug", "agreementManager onError e = " + e.getMessage());
                            checkLocal();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private void checkLocal() {
        // Local content goes through the same parser as the network reply. A missing string, a
        // parse exception or a reply without data all end in onRequestError.
        if (TextUtils.isEmpty(localJson)) {
            onRequestError();
        } else {
            try {
                AgreementResponse rs = UrlConnectionManager.parser(localJson, AgreementResponse.class);
                if (rs != null && rs.getData() != null) {
                    onRequestAgreementData(rs.getData());
                } else {
                    onRequestError();
                }
            } catch (Exception e) {
                onRequestError();
            }
        }
    }

    /**
     * Handles the case of no usable content. It calls onAgree when failures may pass or when any
     * agreement time was saved earlier, even one that no longer matches. Otherwise it shows a long
     * toast and calls onDisAgree 800 + 400 = 1200 ms later.
     */
    private void onRequestError() {
        if (errorPass) {
            //如果出现网络问题，也不需要弹窗
            listener.onAgree();
        } else {
            if (isHaveAgreed(context)) {
                //已经同意过，不需要展示
                listener.onAgree();
            } else {
                //异常退出
                Toast.makeText(context, "网络错误", Toast.LENGTH_LONG).show();
                // A Handler created with no looper argument is bound to the calling thread's
                // looper, so the delayed call runs on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDisAgree();
                    }
                }, 800 + 400);
            }
        }
    }

    private void onRequestAgreementData(AgreementResponse.AgreementContentData data) {
        try {
            // The content is stored before the decision, because AgreementActivity reads it in
            // onCreate.
            contentData = data;
            if (data != null) {
                String newUpdateTime = data.getTime();
                bgUrl = data.getBg();
                defBgColor = data.getBgColor();
                if (TextUtils.isEmpty(defBgColor)) {
                    defBgColor = "#333333";
                }
                String lastAgreeTime = (String) SPUtils.get(context, "update_time", "");

                List<AgreementResponse.AgreementContentData.AgreementData> agreementList = data.getAgreementList();
                if (agreementList != null && agreementList.size() > 0) {
                    // Only the first agreement's URL is kept, for showAgreementPage.
                    protocolUrl = agreementList.get(0).getUrl();
                }
                // The dialog is skipped only when a time was saved and the new time equals it. For
                // example, saved "" with any new time, or saved "T1" with new "T2", launches the
                // dialog.
                if (!TextUtils.isEmpty(lastAgreeTime) && newUpdateTime.equals(lastAgreeTime)) {
                    //已经同意过
                    if (listener != null) {
                        listener.onAgree();
                    }
                } else {
                    //第一次同意或者条例有更新，弹窗提示
                    AgreementActivity.launch(context);
                }
            }
        } catch (Throwable throwable) {
            // Any exception while deciding, including one thrown by the launch, is logged and then
            // treated as agreement.
            Log.e("Agreement_Error", String.valueOf(throwable.getMessage()).toLowerCase());
            throwable.printStackTrace();
            listener.onAgree();
        }
    }

    /**
     * 展示用户协议页面
     */
    public boolean showAgreementPage() {
        // Returns false without launching when init set no context, or when there is neither a
        // protocol URL nor local HTML. Otherwise it opens the web page for protocolUrl.
        if (context == null || (TextUtils.isEmpty(protocolUrl) && TextUtils.isEmpty(localHtml))) {
            return false;
        }
        CommonWebActivity.launch(context, protocolUrl);
        return true;
    }

    /**
     * True once AgreementActivity has saved any time, whether or not it matches the current
     * content.
     */
    public boolean isHaveAgreed(Context mContext) {
        String lastAgreeTime = (String) SPUtils.get(mContext, "update_time", "");
        return !TextUtils.isEmpty(lastAgreeTime);
    }

    /**
     * Builds a new drawable with corner radius 0 from defBgColor on each call.
     */
    protected Drawable getDefBgDrawable() {
        return ImageUtil.getRoundDrawable(0, Color.parseColor(defBgColor));
    }

    protected String getBackgroundUrl() {
        return bgUrl;
    }

    protected AgreementActivity.AgreementClickListener getListener() {
        return listener;
    }

    protected AgreementResponse.AgreementContentData getContentData() {
        return contentData;
    }
}
