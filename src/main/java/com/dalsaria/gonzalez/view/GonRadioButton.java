/*
 * A RadioButton whose width, height, paddings, margins, max sizes and text size are set and read
 * in gon units through a GonTextViewDelegate bound to this view. Each constructor builds the
 * delegate first, and the ones given an AttributeSet then let it read the XML attributes.
 * Layout-params changes pass through the delegate before the platform stores them. Every gon
 * getter and setter forwards straight to the delegate, so this class keeps no gon values of its
 * own.
 */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.dalsaria.gonzalez.delegate.GonTextViewDelegate;

/**
 * 可任意刻度变化的GonRadioButton
 */
public class GonRadioButton extends RadioButton {

    /**
     * Created by init() in every constructor; setLayoutParams and all gon accessors dereference
     * it, so it must exist before any of them runs.
     */
    private GonTextViewDelegate delegate;

    /**
     * Built in code with no AttributeSet, so no XML gon attributes are read; gon values come only
     * from later setter calls.
     */
    public GonRadioButton(Context context) {
        super(context);
        init();
    }

    public GonRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Must follow init(), because initAttributes is called on the delegate that init()
        // creates.
        delegate.initAttributes(context, attrs);
    }

    public GonRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        delegate.initAttributes(context, attrs);
    }

    private void init() {
        delegate = new GonTextViewDelegate(this);
    }

    /**
     * The delegate is handed each new params object before RadioButton applies it, so the delegate
     * works with the same params the view then uses.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        delegate.setLayoutParams(params);
        super.setLayoutParams(params);
    }

    /**
     * Expands one value to all four sides: a call with 8 passes 8 as each of the delegate's four
     * arguments.
     */
    public void setGonPadding(int val) {
        delegate.setGonPadding(val, val, val, val);
    }

    public void setGonMargin(int val) {
        delegate.setGonMargin(val);
    }

    public void setGonTextSize(int val) {
        delegate.setGonTextSize(val);
    }

    public void setGonMaxWidth(int val) {
        delegate.setGonMaxWidth(val);
    }

    public void setGonMaxHeight(int val) {
        delegate.setGonMaxHeight(val);
    }

    public int getGonPaddingTop() {
        return delegate.getGonPaddingTop();
    }

    public void setGonPaddingTop(int val) {
        delegate.setGonPaddingTop(val);
    }

    public int getGonMarginBottom() {
        return delegate.getGonMarginBottom();
    }

    public void setGonMarginBottom(int val) {
        delegate.setGonMarginBottom(val);
    }

    public int getGonWidth() {
        return delegate.getGonWidth();
    }

    public void setGonWidth(int val) {
        delegate.setGonWidth(val);
    }

    public int getGonHeight() {
        return delegate.getGonHeight();
    }

    public void setGonHeight(int val) {
        delegate.setGonHeight(val);
    }

    public int getGonPaddingLeft() {
        return delegate.getGonPaddingLeft();
    }

    public void setGonPaddingLeft(int val) {
        delegate.setGonPaddingLeft(val);
    }

    public int getGonPaddingRight() {
        return delegate.getGonPaddingRight();
    }

    public void setGonPaddingRight(int val) {
        delegate.setGonPaddingRight(val);
    }

    public int getGonPaddingBottom() {
        return delegate.getGonPaddingBottom();
    }

    public void setGonPaddingBottom(int val) {
        delegate.setGonPaddingBottom(val);
    }

    public int getGonMarginLeft() {
        return delegate.getGonMarginLeft();
    }

    public void setGonMarginLeft(int val) {
        delegate.setGonMarginLeft(val);
    }

    public int getGonMarginTop() {
        return delegate.getGonMarginTop();
    }

    public void setGonMarginTop(int val) {
        delegate.setGonMarginTop(val);
    }

    public int getGonMarginRight() {
        return delegate.getGonMarginRight();
    }

    public void setGonMarginRight(int val) {
        delegate.setGonMarginRight(val);
    }
}
