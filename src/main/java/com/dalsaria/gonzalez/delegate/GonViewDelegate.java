/*
 * Holds design-unit sizes for one view and turns them into pixels through GonScreenAdapter, with
 * width and left and right sides on the horizontal scale and height and top and bottom sides on
 * the vertical one. Values come from the view's gon_ XML attributes in initAttributes or from the
 * setters. Padding is written to the view at once. Sizes and margins reach the screen only through
 * setLayoutParams, which each Gon view's override calls before storing its params; the setters
 * trigger that by handing the view its current params again.
 */
package com.dalsaria.gonzalez.delegate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.gonzalez.R;

/**
 * Keeps a view's sizes, margins and paddings in design units and applies them, scaled, to the
 * view's layout params and padding whenever they are set.
 */
public class GonViewDelegate {

    /** A design value that was never given; the view keeps its own value there. */
    private static final int UNSET = Integer.MIN_VALUE;

    protected final View view;
    /**
     * Design values in the 1920x1080 space, or UNSET when never given, which leaves the view's own
     * value in place.
     */
    private int width = UNSET, height = UNSET;
    private int marginLeft = UNSET, marginTop = UNSET, marginRight = UNSET, marginBottom = UNSET;
    private int paddingLeft = UNSET, paddingTop = UNSET, paddingRight = UNSET, paddingBottom = UNSET;

    public GonViewDelegate(View view) {
        this.view = view;
    }

    protected static GonScreenAdapter adapter() {
        return GonScreenAdapter.getInstance();
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Gon);
        width = a.getInt(R.styleable.Gon_gon_width, UNSET);
        height = a.getInt(R.styleable.Gon_gon_height, UNSET);
        // Side attributes fall back to this shorthand, e.g. gon_margin=20 with gon_marginLeft=10
        // gives left 10 and the other three sides 20; with neither, a side stays UNSET.
        int margin = a.getInt(R.styleable.Gon_gon_margin, UNSET);
        marginLeft = a.getInt(R.styleable.Gon_gon_marginLeft, margin);
        marginTop = a.getInt(R.styleable.Gon_gon_marginTop, margin);
        marginRight = a.getInt(R.styleable.Gon_gon_marginRight, margin);
        marginBottom = a.getInt(R.styleable.Gon_gon_marginBottom, margin);
        int padding = a.getInt(R.styleable.Gon_gon_padding, UNSET);
        paddingLeft = a.getInt(R.styleable.Gon_gon_paddingLeft, padding);
        paddingTop = a.getInt(R.styleable.Gon_gon_paddingTop, padding);
        paddingRight = a.getInt(R.styleable.Gon_gon_paddingRight, padding);
        paddingBottom = a.getInt(R.styleable.Gon_gon_paddingBottom, padding);
        initAttributes(a);
        a.recycle();
        // Padding can go on the view now; width, height and margins take effect only once params
        // pass through setLayoutParams.
        applyPadding();
    }

    /** Reads the attributes that only some views have. */
    protected void initAttributes(TypedArray a) {
    }

    /** Writes the scaled design values into params that the view is about to take. */
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // With null params there is nothing to write into, and the view's own setLayoutParams
        // receives them unchanged.
        if (params == null) {
            return;
        }
        // Values are written into the given object in place; e.g. width 960 on a 1280x720 screen
        // becomes round(960*1280/1920) = 640 px.
        if (width != UNSET) params.width = scaleSize(width, true);
        if (height != UNSET) params.height = scaleSize(height, false);
        // Margins are written only when the parent's params support them; plain LayoutParams keep
        // just width and height.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
            if (marginLeft != UNSET) mp.leftMargin = adapter().scaleX(marginLeft);
            if (marginTop != UNSET) mp.topMargin = adapter().scaleY(marginTop);
            if (marginRight != UNSET) mp.rightMargin = adapter().scaleX(marginRight);
            if (marginBottom != UNSET) mp.bottomMargin = adapter().scaleY(marginBottom);
        }
    }

    /** MATCH_PARENT and WRAP_CONTENT stay as they are. */
    private static int scaleSize(int val, boolean horizontal) {
        // Any negative value passes through, so -1 and -2 reach the params as the framework's
        // constants instead of being scaled toward zero.
        if (val < 0) {
            return val;
        }
        return horizontal ? adapter().scaleX(val) : adapter().scaleY(val);
    }

    /** Hands the view its params again; its setLayoutParams passes them through this delegate. */
    private void applyLayout() {
        // Without params yet, as before the view is added to a parent, a setter only stores the
        // value, and it is applied when params first arrive.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            view.setLayoutParams(params);
        }
    }

    private void applyPadding() {
        // Each side uses its own axis, e.g. paddingTop 54 on a 1280x720 screen becomes
        // round(54*720/1080) = 36 px; an UNSET side keeps the view's current padding, such as one
        // set by android:padding.
        view.setPadding(
                paddingLeft == UNSET ? view.getPaddingLeft() : adapter().scaleX(paddingLeft),
                paddingTop == UNSET ? view.getPaddingTop() : adapter().scaleY(paddingTop),
                paddingRight == UNSET ? view.getPaddingRight() : adapter().scaleX(paddingRight),
                paddingBottom == UNSET ? view.getPaddingBottom() : adapter().scaleY(paddingBottom));
    }

    /**
     * Getters report UNSET as 0, so a result of 0 does not tell an unset value from a real zero.
     */
    private static int get(int val) {
        return val == UNSET ? 0 : val;
    }

    public int getGonWidth() {
        return get(width);
    }

    public void setGonWidth(int val) {
        width = val;
        applyLayout();
    }

    public int getGonHeight() {
        return get(height);
    }

    public void setGonHeight(int val) {
        height = val;
        applyLayout();
    }

    public int getGonMarginLeft() {
        return get(marginLeft);
    }

    public void setGonMarginLeft(int val) {
        marginLeft = val;
        applyLayout();
    }

    public int getGonMarginTop() {
        return get(marginTop);
    }

    public void setGonMarginTop(int val) {
        marginTop = val;
        applyLayout();
    }

    public int getGonMarginRight() {
        return get(marginRight);
    }

    public void setGonMarginRight(int val) {
        marginRight = val;
        applyLayout();
    }

    public int getGonMarginBottom() {
        return get(marginBottom);
    }

    public void setGonMarginBottom(int val) {
        marginBottom = val;
        applyLayout();
    }

    public void setGonMargin(int val) {
        marginLeft = marginTop = marginRight = marginBottom = val;
        applyLayout();
    }

    public int getGonPaddingLeft() {
        return get(paddingLeft);
    }

    public void setGonPaddingLeft(int val) {
        paddingLeft = val;
        applyPadding();
    }

    public int getGonPaddingTop() {
        return get(paddingTop);
    }

    public void setGonPaddingTop(int val) {
        paddingTop = val;
        applyPadding();
    }

    public int getGonPaddingRight() {
        return get(paddingRight);
    }

    public void setGonPaddingRight(int val) {
        paddingRight = val;
        applyPadding();
    }

    public int getGonPaddingBottom() {
        return get(paddingBottom);
    }

    public void setGonPaddingBottom(int val) {
        paddingBottom = val;
        applyPadding();
    }

    public void setGonPadding(int val) {
        setGonPadding(val, val, val, val);
    }

    public void setGonPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        applyPadding();
    }
}
