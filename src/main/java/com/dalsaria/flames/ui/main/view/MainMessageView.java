/*
 * A GonTextView, so its gon_ sizes scale with the screen, that shows the first message of a loaded
 * page as its title, a line break, then its content.
 */
package com.dalsaria.flames.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalsaria.gonzalez.view.GonTextView;

/**
 * Shows the newest message's title and text; nothing while there is none.
 */
public class MainMessageView extends GonTextView {

    public MainMessageView(Context context) {
        super(context);
    }

    public MainMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMessageData(ALLMessagePageData data) {
        // A null page, a null list or an empty list all clear the text instead of throwing.
        if (data == null || data.getMessages() == null || data.getMessages().isEmpty()) {
            setText("");
            return;
        }
        ALLMessagePageData.Message message = data.getMessages().get(0);
        // A null title or content shows as the text "null", since string concatenation writes it
        // that way.
        setText(message.getTitle() + "\n" + message.getContent());
    }
}
