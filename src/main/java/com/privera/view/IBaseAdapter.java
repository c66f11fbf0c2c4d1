/*
 * Gives subclasses the count, item and id over a swappable list and leaves getView to them; each
 * item id is its row position.
 */
package com.privera.view;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a List that the caller replaces with setList.
 */
public abstract class IBaseAdapter<T> extends BaseAdapter {
    protected Context c;
    /**
     * Starts empty, so getCount is 0 until setList, which keeps the caller's list itself rather
     * than a copy.
     */
    private List<T> list = new ArrayList<T>();

    public IBaseAdapter(Context c) {
        this.c = c;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
