/*
 * Shows Commodity entries either as list rows or as grid cells, chosen by viewType, where 1 means
 * list and any other value means grid. Each holder remembers the viewType it was inflated for, so
 * after setViewType getView can spot a recycled view from the other layout and inflate a new one.
 * Sales, price and name are bound on every call. The picture is fetched only while loadImages is
 * set; otherwise only an already cached picture is shown, and a placeholder fills the rest.
 * notifyDataSetChanged also invokes the optional change listener.
 */
package com.solnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.callback.CompleteCallback;
import com.solnotec.pojo.Commodity;
import com.solnotec.util.DensityUtils;
import com.solnotec.util.ImageLoader;
import com.solnotec.util.StringUtils;

import java.util.ArrayList;

/**
 * 商品列表适配器
 */
public final class CommodityAdapter extends BaseAdapter {

    /**
     * 上下文信息
     */
    private Context context;
    /**
     * 布局发生器
     */
    private LayoutInflater inflater;
    /**
     * 商品列表
     */
    private ArrayList<Commodity> commodities;

    /**
     * 显示模式:1=列表;其他=网格;
     */
    private int viewType = 1;

    /**
     * 是否加载图片
     */
    private boolean loadImages = true;

    /**
     * 显示模式
     */
    private int getViewType() {
        return viewType;
    }

    /**
     * 初始化视图持有者
     *
     * @param holder 视图持有者
     * @param view   视图
     */
    private void initHolder(CommodityViewHolder holder, View view) {

        holder.image = (ImageView) view.findViewById(R.id.imageView_commodityListCell_commodityImage);
        holder.image.setDrawingCacheEnabled(true);

        holder.name = (TextView) view.findViewById(R.id.textView_title);

        holder.price = (TextView) view.findViewById(R.id.textView_commodityListCell_price);
        holder.sales = (TextView) view.findViewById(R.id.textView_commoditySales);
        // Stamping the holder with the current mode is what lets getView detect a view inflated
        // for the other mode.
        holder.viewType = viewType;
        view.setTag(holder);
    }

    /**
     * 是否加载图片
     */
    private boolean isLoadImages() {
        return loadImages;
    }
    // region 变更回调
    /**
     * 变更监听器
     */
    private CompleteCallback changeListener;
    /**
     * 变更监听器
     */
    private CompleteCallback getChangeListener() {
        return changeListener;
    }
    // endregion

    /**
     * 初始化适配器
     *
     * @param context     上下文信息
     * @param commodities 商品信息列表
     */
    public CommodityAdapter(Context context, ArrayList<Commodity> commodities) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.commodities = commodities;
    }

    /**
     * 设置显示模式
     *
     * @param viewType 1=列表;其他=网格
     */
    public final void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * 设置变更监听器
     *
     * @param listener 变更监听器
     */
    public final void setChangeListener(CompleteCallback listener) {
        this.changeListener = listener;
    }

    public final void setLoadImages(boolean loadImages) {
        this.loadImages = loadImages;
    }
    // region 重写数据适配器

    @Override
    public final int getCount() {
        // There is no null check here, so the list given to the constructor must not be null.
        return commodities.size();
    }

    @Override
    public final Object getItem(int position) {
        return commodities.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Item ids come from the commodity's own id, not from its position.
        return commodities.get(position).getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CommodityViewHolder holder = null;
        // 效验参数
        if (position >= 0 && position < getCount()) {
            // 对convertView进行复用
            if (convertView != null) {
                holder = (CommodityViewHolder) convertView.getTag();
                // 检查视图类型是否被变更
                if (holder.viewType != viewType) {
                    holder = new CommodityViewHolder(this);
                    if (viewType == 1)
                        convertView = inflater.inflate(
                                R.layout.cell_commodity_list, parent, false);
                    else
                        convertView = inflater.inflate(
                                R.layout.cell_commodity_grid, parent, false);
                    initHolder(holder, convertView);
                }
            } else {
                holder = new CommodityViewHolder(this);
                // 进行初始化
                if (viewType == 1)
                    convertView = inflater.inflate(
                            R.layout.cell_commodity_list, parent, false);
                else
                    convertView = inflater.inflate(
                            R.layout.cell_commodity_grid, parent, false);
                this.initHolder(holder, convertView);
            }
        }
        // The position is set on every bind, because a recycled holder moves between positions.
        holder.position = position;
        holder.sales.setText("月销" + commodities.get(position).getSaleNum() + "件");
        // The price text is the currency sign and a space, followed by StringUtils.formatPrice of
        // the current price.
        holder.price.setText("￥ " + StringUtils.formatPrice(commodities.get(position).getCurrentPrice()));
        holder.name.setText(commodities.get(position).getName());

        // 读取商品图片
        if (loadImages) {
            // The commodity_image_size dimension, passed through DensityUtils.toPixels, is used
            // for both width and height, so the request is square.
            ImageLoader.getInstance(context).displayWithSize(holder.image,
                    commodities.get(position).getImgPath(), DensityUtils.toPixels(context, context.getResources().getDimension(R.dimen.commodity_image_size)),
                    DensityUtils.toPixels(context, context.getResources().getDimension(R.dimen.commodity_image_size)));
        }
        else
        {
            // With loading off, only pictures already in the loader's cache are shown, so
            // scrolling starts no new fetches.
            if (ImageLoader.getInstance(context).isCached(commodities.get(position).getImgPath())) {
                ImageLoader.getInstance(context).displayWithSize(holder.image,
                        commodities.get(position).getImgPath(), DensityUtils.toPixels(context, context.getResources().getDimension(R.dimen.commodity_image_size)),
                        DensityUtils.toPixels(context, context.getResources().getDimension(R.dimen.commodity_image_size)));
            } else {
                // A recycled row keeps no picture of the goods it showed before.
                holder.image.setImageResource(R.drawable.nav_bg);
            }
        }
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (changeListener != null)
            changeListener.onComplete();
    }

    // endregion

}
