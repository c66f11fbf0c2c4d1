/*
 * Lets a view be told when it gains or loses focus.
 */
package com.privera.view;

public interface Focus {
    void focusChanged(boolean focused);
}
