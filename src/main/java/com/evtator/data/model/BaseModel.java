/*
 * Base for data models that load over Volley. It keeps data-change listeners, error listeners and
 * the last VolleyError. Subclasses call notifyDataSetChanged after new data and pass failures
 * through onErrorResponse, which stores the error and then tells every error listener. clearErrors
 * ends the error state.
 */
package com.evtator.data.model;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtator.util.FinskyLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public abstract class BaseModel implements Response.ErrorListener {
	/**
	 * An ordered list. The add method skips a listener that is already present, so each listener
	 * is called once per notification.
	 */
	private List<OnDataChangedListener> mListeners = new ArrayList<OnDataChangedListener>();
	/**
	 * A set, so duplicates are dropped and error listeners run in no fixed order.
	 */
	private HashSet<Response.ErrorListener> mErrorListeners = new HashSet<Response.ErrorListener>();
	/**
	 * Last error received. A non-null value means the model is in error state until clearErrors
	 * runs.
	 */
	private VolleyError mVolleyError;

	public final void addDataChangedListener(
			OnDataChangedListener onDataChangedListener) {
		if (!mListeners.contains(onDataChangedListener)) {
			mListeners.add(onDataChangedListener);
		}
	}

	public final void addErrorListener(Response.ErrorListener errorListener) {
		if (!this.mErrorListeners.contains(errorListener)) {
			this.mErrorListeners.add(errorListener);
		}
	}

	protected void clearErrors() {
		this.mVolleyError = null;
	}

	public VolleyError getVolleyError() {
		return this.mVolleyError;
	}

	public boolean inErrorState() {
		return mVolleyError != null;
	}

	protected void notifyDataSetChanged() {
		final int size = mListeners.size();
		// The size is read once and each index is checked against the current size. A listener
		// removed during a callback shortens the pass instead of throwing, and a listener added
		// during the loop is not called in this pass.
		for (int i = 0; i < size; ++i) {
			if (i < mListeners.size()) {
				OnDataChangedListener listener = mListeners.get(i);
				listener.onDataChanged();
			}
		}
	}

	protected void notifyErrorOccured(VolleyError error) {
		// The set is copied into an array first, so a listener can add or remove itself inside
		// onErrorResponse without breaking the iteration.
		com.android.volley.Response.ErrorListener[] listeners = this.mErrorListeners
				.toArray(new com.android.volley.Response.ErrorListener[this.mErrorListeners
						.size()]);
		int length = listeners.length;
		for (int i = 0; i < length; ++i) {
			listeners[i].onErrorResponse(error);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		FinskyLog.e("%s.onErrorResponse %s", new Object[] {
				getClass().getSimpleName(), error.toString() });
		// The error is stored before listeners run, so inErrorState and getVolleyError already
		// report it inside their callbacks.
		this.mVolleyError = error;
		notifyErrorOccured(error);
	}

	public final void removeDataChangedListener(
			OnDataChangedListener onDataChangedListener) {
		mListeners.remove(onDataChangedListener);
	}

	public final void removeErrorListener(
			Response.ErrorListener errorListener) {
		this.mErrorListeners.remove(errorListener);
	}

	public final void unregisterAll() {
		this.mListeners.clear();
		this.mErrorListeners.clear();
	}
}
