/*
 * Holds the views of one recommended-app row, found once by id when the holder is created. Clicks
 * on the row's base layout are forwarded to a listener together with the holder's layout position.
 * The view fields are package-private, so the adapter in the same package sets their text, images
 * and visibility directly.
 */
package com.privera.view.cleanendlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonProgressBar;
import com.dalsaria.gonzalez.view.GonTextView;
import com.qq.cleaning.R;

/**
 * app推荐列表viewHolder
 */
public class RecommendListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    GonRelativeLayout base;
    GonImageView cornerIv;//app角标
    GonImageView iconIv;//app图标
    GonTextView nameTv;//app名称
    GonProgressBar progressBar;//下载显示进度
    GonRelativeLayout blackBg;//下载状态背景色
    GonTextView statusTv;//点击下载状态

    /**
     * Set by the adapter when the holder is created; while it is null, clicks are ignored.
     */
    private OnRecommendListViewHolderClickListener listener;

    public RecommendListViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        base = (GonRelativeLayout) itemView.findViewById(R.id.recommend_list_item_base);
        cornerIv = (GonImageView) itemView.findViewById(R.id.recommend_list_item_corner);
        iconIv = (GonImageView) itemView.findViewById(R.id.recommend_list_item_icon);
        nameTv = (GonTextView) itemView.findViewById(R.id.recommend_list_item_name);
        progressBar = (GonProgressBar) itemView.findViewById(R.id.recommend_list_item_ProgressBar);
        blackBg = (GonRelativeLayout) itemView.findViewById(R.id.recommend_list_item_black);
        statusTv = (GonTextView) itemView.findViewById(R.id.recommend_list_item_status);

        base.setOnClickListener(this);
    }

    public void setOnRecommendListViewHolderClickListener(OnRecommendListViewHolderClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        if (listener!=null){
            listener.onRecommendListViewHolderClick(this,getLayoutPosition());
        }
    }

    /**
     * Package-private callback implemented by RecommendListAdapter to act on a row click.
     */
    interface OnRecommendListViewHolderClickListener{
        void onRecommendListViewHolderClick(RecommendListViewHolder holder,int position);
    }
}
