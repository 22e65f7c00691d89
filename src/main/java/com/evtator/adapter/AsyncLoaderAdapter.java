/*
 * Base adapter that fills itself from a background load. Subclasses supply load() and turn its
 * result into a row count in onLoadComplete, and that count becomes getCount. start() runs the
 * loader. A start requested during a load is remembered and run once the current result arrives,
 * and change notifications are held back while a load is in progress.
 */
package com.evtator.adapter;

import android.content.Context;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;
import android.widget.BaseAdapter;

public abstract class AsyncLoaderAdapter<D> extends BaseAdapter {
    protected boolean isPrinting = false;
    protected boolean hasWaitingStart = false;
    public static final String TAG = "AsyncLoaderAdapter";
    private class ZdsAsyncLoader extends AsyncTaskLoader<D> {
        public ZdsAsyncLoader(Context context) {
            super(context);
        }
        @Override
        public D loadInBackground() {
            return load();
        }
        @Override
        public void deliverResult(D result) {
            mCount = onLoadComplete(this, result);
            // The flag has to be cleared before notifying, because the overridden
            // notifyDataSetChanged drops calls while isPrinting is true, and the new count would
            // otherwise never reach the view.
            isPrinting = false;
            notifyDataSetChanged();
            // Several start calls made during one load collapse into a single rerun.
            if (hasWaitingStart) {
                hasWaitingStart = false;
                start();
            }
        }
        @Override
        protected void onStartLoading() {
            forceLoad();
        }
    }
    protected ZdsAsyncLoader mLoader;
    protected int mCount = 0;
    protected Context mContext;
    public AsyncLoaderAdapter(Context context) {
        this.mContext = context;
        mLoader = new ZdsAsyncLoader(context);
    }
    public abstract D load();
    public abstract int onLoadComplete(Loader<D> loader, D d);
    public void notifyDataSetChanged() {
        if (!isPrinting) {
            super.notifyDataSetChanged();
        }
    }
    public final int getCount() {
        return mCount;
    }
    public void start() {
        if (isPrinting) {
            hasWaitingStart = true;
        } else {
            isPrinting = true;
            mLoader.startLoading();
        }
    }
    public void stop() {
        mLoader.stopLoading();
        isPrinting = false;
    }

    public String getTAG() {
        return TAG;
    }
}
