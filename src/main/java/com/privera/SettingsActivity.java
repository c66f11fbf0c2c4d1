/*
 * A Base that shows the settings screen without the agreement gate.
 */
package com.privera;

import com.privera.screen.SetScreen;

public class SettingsActivity extends Base {
    @Override
    protected void initScreen() {
        show(new SetScreen());
    }
}
