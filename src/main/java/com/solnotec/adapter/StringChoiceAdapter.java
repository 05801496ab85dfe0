/*
 * Lists a fixed array of strings as selectable cells. The cell at selectedIndex gets the light
 * blue square and the primary text color, and the others get the common selector. selectedIndex
 * starts at -1, so nothing is highlighted until setSelectedIndex is called, and the list must then
 * be refreshed for the change to show. While locked is set, no cell is highlighted.
 */
package com.solnotec.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnotec.R;

/**
 * 字符串选择列表
 */
public final class StringChoiceAdapter extends BaseAdapter {

    /**
     * 布局发生器
     */
    private LayoutInflater inflater;
    /**
     * 资源
     */
    private Resources resources;
    /**
     * 列表使用的上下文
     */
    private Context context;
    /**
     * 需要显示的字符串列表
     */
    private String[] items;
    /**
     * 被选择的项的下标
     */
    private int selectedIndex = -1;

    private void setLocked(boolean locked) {
        this.locked = locked;
    }
    /**
     * 获取是否已锁定
     */
    private boolean isLocked() {
        return locked;
    }
    /**
     * 是否已锁定
     * <br />锁定时不突出显示选中项
     */
    private boolean locked;

    /**
     * 初始化适配器
     *
     * @param items 需要显示的字符串列表
     * @param ctx   使用的上下文
     */
    public StringChoiceAdapter(String[] items, Context ctx) {
        super();
        this.items = items;
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        resources = context.getResources();
    }

    /**
     * 获取被选中项
     */
    public final int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 设置被选中项
     *
     * @param selectedIndex 被选中项
     */
    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
    // 重写数据适配器

    @Override
    public final int getCount() {
        // items must not be null; an empty array gives an empty list.
        return items.length;
    }

    @Override
    public final Object getItem(int position) {
        return items[position];
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions into the array.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        StringChoiceViewHolder vh = null;
        if (position >= 0 && position < getCount()) {
            if (convertView != null) {
                // A recycled cell reuses the holder stored in its tag, so the label lookup runs
                // once per inflated cell.
                vh = (StringChoiceViewHolder) convertView.getTag();
            } else {
                vh = new StringChoiceViewHolder(this);
                convertView = inflater.inflate(R.layout.cell_string_choice, parent, false);
                vh.label = (TextView) convertView.findViewById(R.id.textview_string_choice_cell);
                convertView.setTag(vh);
            }
        }
        vh.label.setText(items[position]);
        // 如果有项已经被选择更改格式
        if (!locked && selectedIndex == position) {
            vh.label.setTextColor(resources.getColor(R.color.color_text_primary));
            vh.label.setBackgroundResource(R.drawable.square_light_blue);
        } else {
            vh.label.setBackgroundResource(R.drawable.selector_common_item);
            vh.label.setTextColor(resources.getColor(R.color.color_text_normal_dark));
        }
        return convertView;
    }

}
