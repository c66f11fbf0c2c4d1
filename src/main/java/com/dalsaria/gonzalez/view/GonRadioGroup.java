/*
 * A RadioGroup whose width, height, paddings and margins are set and read in gon units through a
 * GonViewDelegate bound to this group. Both constructors create the delegate, and the one given an
 * AttributeSet also lets it read XML attributes. Layout-params changes pass through the delegate
 * before RadioGroup stores them. Each gon getter and setter forwards to the delegate, so this
 * class holds no gon values of its own.
 */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.dalsaria.gonzalez.delegate.GonViewDelegate;

/**
 * 可任意刻度变化的GonRadioGroup
 */
public class GonRadioGroup extends RadioGroup {

    /**
     * Created by init() in both constructors and used by every other member, so it must be set
     * before any of them runs; unlike GonRadioButton, no text-size setter is exposed here.
     */
    private GonViewDelegate delegate;

    /**
     * Only two constructors exist, matching RadioGroup's; this one reads no XML attributes.
     */
    public GonRadioGroup(Context context) {
        super(context);
        init();
    }

    public GonRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        delegate.initAttributes(context, attrs);
    }

    private void init() {
        delegate = new GonViewDelegate(this);
    }

    /**
     * Same order as GonRadioButton: the delegate sees the params first, then the superclass stores
     * them.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        delegate.setLayoutParams(params);
        super.setLayoutParams(params);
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

    /**
     * Unlike GonRadioButton, the single value goes to the delegate as is instead of being expanded
     * to four sides here.
     */
    public void setGonPadding(int val) {
        delegate.setGonPadding(val);
    }

    public void setGonMargin(int val) {
        delegate.setGonMargin(val);
    }
}
