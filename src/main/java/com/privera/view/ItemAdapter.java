/*
 * Builds list rows in code, each showing an app's icon, a marquee label, a divider image, a toggle
 * drawn by ImageButton2 and a bottom line. Views are created once per row and kept in a Holder on
 * the row's tag. Each getView call, for a new or a recycled row, then rebinds the icon, the label,
 * the toggle position and the toggle's pkn from the item. Items are cast to AppInfoEntity, so the
 * list must hold only that type or getView throws ClassCastException.
 */
package com.privera.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privera.entity.AppInfoEntity;
import com.privera.factory.Factory;
import com.privera.utils.Axis;
import com.qq.cleaning.R;

/**
 * 功能:信任列表
 */
public class ItemAdapter<T> extends IBaseAdapter<T> {

    public ItemAdapter(Context c) {
        super(c);
    }

    /**
     * Keeps direct references to the per-item views, so a recycled row needs no lookups.
     */
    private static class Holder {
        public ImageView icon;
        public TextView label;
        public ImageButton2 bt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h;
        T itemData = getItem(position);
        // A null convertView means no row is available for reuse, so the whole view tree is built
        // here.
        if (convertView == null) {
            h = new Holder();
            convertView = new RelativeLayout(this.c);
            convertView.setId(2000);
            convertView.setLayoutParams(new AbsListView.LayoutParams(Axis.scaleX(1024), Axis.scaleY(150)));

            RelativeLayout r = new RelativeLayout(this.c);
            ((RelativeLayout) convertView).addView(r, Factory.createRelativeLayoutParams(0, 0, -2, -2));

            ImageView icon = new ImageView(this.c);
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
            r.addView(icon, Factory.createRelativeLayoutParams(10, 20, 110, 110));

            TextView label = new TextView(this.c);
            label.setTag("item_label");
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER_VERTICAL);
            label.setSingleLine(true);
            // A repeat limit of -1 keeps the marquee scrolling without end while the label is
            // selected.
            label.setMarqueeRepeatLimit(-1);
            label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            label.setTextSize(Axis.textSize(36));
            r.addView(label, Factory.createRelativeLayoutParams(170, 15, 300, 120));

            Image line1 = new Image(this.c);
            line1.setImg("line.png");
            Factory.addToRelativeLayout(r, line1, Factory.createRelativeLayoutParams(805, 68, 186, 6));

            // Read here only for the toggle's first placement; the rebinding below places it again
            // from the same item.
            boolean isOpen = ((AppInfoEntity) itemData).isStatus_isOpen();

            ImageButton2 move_open = new ImageButton2(this.c);
            move_open.setTag("item_toggle");

            // The toggle x position is 916 when the item is open and 780 otherwise. It is set
            // again below when the row is reused for another item.
            Factory.addToRelativeLayout(r, move_open, Factory.createRelativeLayoutParams(780 + (isOpen ? 136 : 0), 21, 100, 108));
            ImageView line2 = new ImageView(this.c);
            line2.setImageResource(R.drawable._line);
            line2.setScaleType(ImageView.ScaleType.FIT_XY);
            Factory.addToRelativeLayout(r, line2, Factory.createRelativeLayoutParams(10, 145, 980, 3));

            h.icon = icon;
            h.label = label;
            h.bt = move_open;
            convertView.setTag(h);
        } else {
            // A recycled row already carries the Holder that was set when it was built.
            h = (Holder) convertView.getTag();
        }
        // The icon, label, toggle position and package name are rebound on each call.
        h.icon.setImageDrawable(((AppInfoEntity) itemData).getIcon());
        h.label.setText(((AppInfoEntity) itemData).getLabel());
        // Replaces the toggle's layout params, so a recycled row moves the toggle to match this
        // item's open state.
        h.bt.setLayoutParams(Factory.createRelativeLayoutParams(780 + (((AppInfoEntity) itemData).isStatus_isOpen() ? 136 : 0), 21, 100, 108));
        h.bt.setPkn(((AppInfoEntity) itemData).getPackName());
        return convertView;
    }


}
