/*
 * A Base that shows the whitelist screen without the agreement gate.
 */
package com.privera;

import com.privera.screen.WriteListScreen;

public class WriteListActivity extends Base {
    @Override
    protected void initScreen() {
        show(new WriteListScreen());
    }
}
