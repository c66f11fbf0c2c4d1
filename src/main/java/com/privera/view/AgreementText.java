/*
 * Text view that swaps its colours on focus. When focused it shows black text on an opaque white
 * rounded background, otherwise white text on a faint translucent white one. The colours change
 * only when focusChanged is called through the Focus interface.
 */
package com.privera.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;

import com.dalsaria.agreement.ui.util.ImageUtil;

public class AgreementText extends AppCompatTextView implements Focus {
    public AgreementText(Context context) {
        super(context);
    }

    @Override
    public void focusChanged(boolean isFocus) {
        if(isFocus){
            setTextColor(Color.parseColor("#FF000000"));
            setBackground(ImageUtil.getRoundDrawable(18.0F, Color.parseColor("#FFFFFFFF")));
        }else {
            setTextColor(Color.parseColor("#FFFFFFFF"));
            setBackground(ImageUtil.getRoundDrawable(18.0F, Color.parseColor("#33FFFFFF")));
        }
    }
}
