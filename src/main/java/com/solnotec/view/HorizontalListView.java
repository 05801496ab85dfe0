package com.solnotec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表：适配器的各行排成一排，点击一行时回调其位置
 */
public class HorizontalListView extends HorizontalScrollView {

	private final LinearLayout row;

	private AdapterView.OnItemClickListener onItemClickListener;

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	/**
	 * Builds every row at once; the lists shown here are short.
	 */
	public void setListAdapter(final ListAdapter adapter) {
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View item = adapter.getView(position, null, row);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
					}
				}
			});
			row.addView(item);
		}
	}
}
