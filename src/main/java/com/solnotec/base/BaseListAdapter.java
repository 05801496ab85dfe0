/*
 * Generic list adapter base that holds a mutable ArrayList and a Context. The count, item and id
 * lookups treat a null list as empty. notifyDataSetChanged also notifies an optional observer
 * after the base refresh. Subclasses supply getView.
 */
package com.solnotec.base;

import android.content.Context;
import android.widget.BaseAdapter;

import com.solnotec.callback.CompleteCallback;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	/**
	 * 创建观察者的观察对象
	 */
	private CompleteCallback observer;
	/**
	 * 数据列表
	 */
	public ArrayList<T> items;
	/** 上下文 */
	public Context context;

	public BaseListAdapter(ArrayList<T> items, Context context) {
		super();
		this.items = items;
		this.context = context;
	}

	private CompleteCallback getObserver() {
		return observer;
	}

	/**
	 * 设置观察者
	 * 
	 * @param observer
	 */
	public final void setObserver(CompleteCallback observer) {
		this.observer = observer;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int index) {
		// With a non-null list, an index out of range throws IndexOutOfBoundsException. With a
		// null list, it returns null.
		return items == null ? null : items.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The id is just the position, so ids change when items are inserted or removed.
		return items == null ? 0 : index;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// The observer runs after the base notification, so attached views have already been told
		// to refresh.
		if (getObserver() != null) {
			getObserver().onComplete();
		}
	}
}
