package com.privera.view;

import android.content.Context;
import android.widget.ListView;

/**
 * The whitelist's list; DPAD up, down and OK move and click its rows.
 */
public class UIListView extends ListView {

    public UIListView(Context context) {
        super(context);
    }
}
