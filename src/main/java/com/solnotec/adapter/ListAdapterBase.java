/*
 * Base for text-only list adapters. Subclasses give each row its text by overriding getPageTitle
 * or getItemText, and getView puts that text into a TextView row, either plain or inflated from
 * itemResource. getItem returns the same text, and getCount is left to subclasses.
 */
package com.solnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 文字列表适配器：每行是一个TextView，显示该位置的文字
 */
public abstract class ListAdapterBase extends BaseAdapter {

	protected final Context context;

	/**
	 * Layout whose root is the row's TextView; 0 means a plain TextView.
	 */
	private final int itemResource;

	private LayoutInflater inflater;

	protected ListAdapterBase(Context context) {
		this(context, 0);
	}

	protected ListAdapterBase(Context context, int itemResource) {
		this.context = context;
		this.itemResource = itemResource;
	}

	/**
	 * Readies the inflater; needed before getView when rows come from a layout.
	 */
	protected void initialize() {
		inflater = LayoutInflater.from(context);
	}

	protected CharSequence getItemText(int index) {
		return getPageTitle(index);
	}

	public CharSequence getPageTitle(int position) {
		// This default returns null, so a subclass must override it or getItemText for its rows to
		// get any text.
		return null;
	}

	@Override
	public Object getItem(int position) {
		return getItemText(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View cachedView, ViewGroup parent) {
		// The cast assumes every recycled view came from this getView, where each row is a
		// TextView.
		TextView view = (TextView) cachedView;
		if (view == null) {
			view = itemResource == 0 ? new TextView(context)
					: (TextView) inflater.inflate(itemResource, parent, false);
		}
		view.setText(getItemText(index));
		return view;
	}
}
