package com.solnotec.view.swipe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 可侧滑行的适配器基类。每行是一个横排的外壳布局：第一个子视图是放条目布局的槽，占满行宽，
 * 其后是菜单（如删除按钮），在屏幕之外；SlideListView左滑一行时露出菜单。
 */
public abstract class SwipeAdapterBase extends BaseAdapter {

	public Context context;

	public SwipeAdapterBase(Context context) {
		this.context = context;
	}

	/**
	 * The row's shell: its first child, a ViewGroup, takes the item; 0 means rows without a menu.
	 */
	public int getSwipeLayoutResourceId() {
		return 0;
	}

	/**
	 * A menu layout added to the end of the shell; 0 when the shell holds the menu itself.
	 */
	public int getSwipeMenuResourceId() {
		return 0;
	}

	public int getItemLayoutResourceId() {
		return 0;
	}

	public int getHeaderCount() {
		return 0;
	}

	public int getFooterCount() {
		return 0;
	}

	public int getColumnCount() {
		return 1;
	}

	/**
	 * Builds a row: the shell with the item layout in its first child.
	 */
	protected View newItemView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		if (getSwipeLayoutResourceId() == 0) {
			return inflater.inflate(getItemLayoutResourceId(), null);
		}
		ViewGroup row = (ViewGroup) inflater.inflate(getSwipeLayoutResourceId(), null);
		ViewGroup slot = (ViewGroup) row.getChildAt(0);
		slot.addView(inflater.inflate(getItemLayoutResourceId(), slot, false));
		if (getSwipeMenuResourceId() != 0) {
			inflater.inflate(getSwipeMenuResourceId(), row, true);
		}
		return row;
	}
}
