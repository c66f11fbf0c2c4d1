/*
 * Shows recommended apps in a RecyclerView, capped at AppUtil.MAX_LIST_SIZE rows, and turns a row
 * click into launching, downloading, pausing, resuming or installing the app. Each row shows the
 * app's name and a Glide-loaded icon, then either an installed corner mark or the download state
 * read from the DownloadManager entry for the app's id. The adapter registers itself as every
 * holder's click listener. The context stored in onCreateViewHolder is the one later used for
 * binding and clicks.
 */
package com.privera.view.cleanendlist.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.privera.view.cleanendlist.bean.RecommendAppBean;
import com.privera.view.cleanendlist.util.AppUtil;
import com.privera.view.cleanendlist.util.LogUtil;
import com.dalsaria.phrike.core.DownloadManager;
import com.dalsaria.phrike.entity.DownloadEntry;
import com.qq.cleaning.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 推荐列表Adapter
 */
public class RecommendListAdapter extends RecyclerView.Adapter<RecommendListViewHolder> implements RecommendListViewHolder.OnRecommendListViewHolderClickListener {

    private Context context;
    private List<RecommendAppBean.ApplistBean> appList;

    /**
     * Expects a non-null list, since its size is logged. No change notification is sent here, so
     * the caller must notify the adapter after replacing the list.
     */
    public void setAppList(List<RecommendAppBean.ApplistBean> appList) {
        this.appList = appList;
        LogUtil.e("xcc","appList:"+appList.size());
    }
    public List<RecommendAppBean.ApplistBean> getAppList() {
        return appList;
    }

    @Override
    public RecommendListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_list_item, parent, false);
        RecommendListViewHolder holder = new RecommendListViewHolder(view);
        holder.setOnRecommendListViewHolderClickListener(this);
        return holder;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecommendListViewHolder holder, int position) {
        RecommendAppBean.ApplistBean bean = appList.get(position);
        holder.nameTv.setText(bean.getTitle());
        Glide.with(context).load(bean.getAppico()).crossFade().into(holder.iconIv);
        // Installed apps show the corner mark and hide the download overlay and the progress bar.
        if (bean.isInstall()){
            holder.cornerIv.setVisibility(View.VISIBLE);
            holder.blackBg.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }else {
            holder.cornerIv.setVisibility(View.GONE);
            DownloadEntry entry = DownloadManager.getInstance().queryDownloadEntry(bean.getAppid());
            // Statuses with no case leave the row's views unchanged, and idle only hides the
            // progress bar.
            if (entry!=null){
                LogUtil.e("xcc","entry.status:"+entry.status);
                switch (entry.status) {
                    case idle:
                        holder.progressBar.setVisibility(View.GONE);
                        break;
                    case waiting:
                        holder.blackBg.setVisibility(View.VISIBLE);
                        holder.statusTv.setText(R.string.waiting);
                        break;
                    case start:
                    case connecting:
                    case downloading:
                        holder.blackBg.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.setProgress((int) entry.progress);
                        break;
                    case paused:
                        holder.blackBg.setVisibility(View.VISIBLE);
                        holder.statusTv.setText(R.string.paused);
                        break;
                    case completed:
                        holder.blackBg.setVisibility(View.VISIBLE);
                        holder.progressBar.setProgress(100);
                        holder.statusTv.setText(R.string.installing);
                        break;
                }
            }else {
                holder.blackBg.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list and otherwise the smaller of the list size and the cap: with
        // 12 apps and a cap of 8, 8 rows show; with 5 apps, all 5 show.
        return appList == null ? 0 : appList.size()>=AppUtil.MAX_LIST_SIZE?AppUtil.MAX_LIST_SIZE:appList.size();
    }

    @Override
    public void onRecommendListViewHolderClick(RecommendListViewHolder holder, int position) {
        RecommendAppBean.ApplistBean bean = appList.get(position);
        if (bean.isInstall()){
            AppUtil.runApp(context,bean.getPackname());
        }else {
            DownloadEntry entry = DownloadManager.getInstance().queryDownloadEntry(bean.getAppid());
            // The first click on an app without an entry logs the tuijian_download event with
            // MobclickAgent and queues a new download built from the bean's fields.
            if (entry == null) {
                MobclickAgent.onEvent(context,"tuijian_download");
                entry = new DownloadEntry(bean.getAppid(), bean.getUrl(), bean.getPackname(), bean.getMd5v(), bean.getContentLength().intValue(), bean.getDownloadReUrl(), bean.getDownloadReUrl2(), bean.getTitle(), bean.getAppico(),bean.getBanben(),bean.getAppcode());
                // Stores the row position as text, such as "3", on the entry; it is refreshed on
                // later clicks too.
                entry.setExtraInfo(position + "");//传下载列表位置
                DownloadManager.getInstance().add(entry);
            } else {
                entry.setExtraInfo(position + "");
                LogUtil.e("xcc", "entry.status:" + entry.status);
                // Clicks toggle the download: stopped states resume it, active states pause it,
                // and a completed entry with a file path starts installation. Other statuses do
                // nothing.
                switch (entry.status) {
                    case idle:
                    case paused:
                    case pauseding:
                        DownloadManager.getInstance().resume(entry);
                        break;
                    case waiting:
                    case start:
                    case connecting:
                    case downloading:
                    case resumed:
                        DownloadManager.getInstance().pause(entry);
                        break;
                    case completed:
                        if (!TextUtils.isEmpty(entry.filePath)) {
                            AppUtil.install(context, entry.filePath);
                        }
                        break;
                }
            }
        }

    }

}
