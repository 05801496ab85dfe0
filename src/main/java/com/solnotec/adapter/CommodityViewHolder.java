package com.solnotec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 商品表现层持有者
 */
public final class CommodityViewHolder {

    /**
     * 构造商品表现层持有者
     * @param adapter 商品列表适配器
     */
    public CommodityViewHolder(CommodityAdapter adapter) {
        this.adapter = adapter;
    }

    /**商品缩略图*/
    public ImageView image;

    /**销量*/
    TextView sales;
    /**价格*/
    TextView price;
    /**商品名称*/
    TextView name;

    /**
     * Back reference to the owning adapter; viewType below must match the adapter's mode for this
     * cell to be reused.
     */
    final CommodityAdapter adapter;

    /**
     * 视图模式
     * <br />1=列表;其他=网格;
     */
    int viewType;
    /**数组对应的位置*/
    public int position;
}
