/*
 * Shows a paged grid of goods from one of three sources taken from the fragment arguments: a
 * category id, a search keyword or a query type, tried in that order. initView wires the three
 * sort headers, the one- or two-column toggle and the grid, then requests page 0. Tapping a sort
 * header flips the order of the current field, or picks a new field in descending order, and
 * reloads from page 0 with reLoad set, so the next result replaces the list instead of being
 * appended. Scrolling near the end asks for the next page, with loading guarding against a second
 * request; a failure steps currentPage back. Images for visible rows are fetched once scrolling
 * stops, and tapping an item opens its detail screen.
 */
package com.solnotec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AbsListView.RecyclerListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.R;
import com.solnotec.activity.commodity.CommodityDetailActivity;
import com.solnotec.adapter.CommodityAdapter;
import com.solnotec.adapter.CommodityViewHolder;
import com.solnotec.base.BaseActivity;
import com.solnotec.base.BaseFragment;
import com.solnotec.pojo.Commodity;
import com.solnotec.util.DensityUtils;
import com.solnotec.util.ImageLoader;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class CommodityListFragment extends BaseFragment implements OnScrollListener,
        RecyclerListener, OnItemClickListener
{
    /**
     * Index 0, 1 and 2 of these three arrays match the fields in sort: price, sales count and
     * listing time.
     */
    private ImageView[] icons = new ImageView[3];

    private TextView[] texts = new TextView[3];

    private RelativeLayout[] lays = new RelativeLayout[3];

    /**
     * Colour resource ids for the active and inactive sort header text.
     */
    private int selectedColor = R.color.red;

    private int unselectedColor = R.color.press_gray;

    /**
     * Toggles between one and two columns; its image shows the current mode.
     */
    private ImageView shapeChangeBtn;

    /**
     * 列表样式列数
     */
    private int columnMode = 1;

    /**
     * The adapter is given this list, and the list is never reassigned, only cleared and appended
     * to.
     */
    private ArrayList<Commodity> commodities = new ArrayList<Commodity>();

    /**
     * 商品搜索关键字
     */
    private String keyWords = "";

    /**
     * 降序升序
     */
    private String order = "desc";

    /**
     * 排序字段参数: "goods_current_price", "goods_salenum", "goods_seller_time"
     */
    private String[] sort =
    { "goods_current_price", "goods_salenum", "goods_seller_time" };

    /**
     * 当前排序方式
     */
    private int sortIndex = 1;

    /**
     * Taken from the "id" argument; 0 means no category, so loadData falls back to keyWords and
     * then to type.
     */
    private int categoryId;

    private CommodityAdapter adapter;

    private BaseActivity baseActivity;

    /**
     * 是否重新加载数据
     */
    private boolean reLoad = false;

    /**
     * Taken from the "type" argument; the value "0" also makes listing time the starting sort.
     */
    private String type;

    private GridView gridView;

    /**
     * first and visibleCount are captured when scrolling goes idle, and mark the rows whose images
     * are loaded directly.
     */
    private int first;

    private int visibleCount;

    /**
     * 是否正在滚动
     */
    private boolean isScrolling;

    /**
     * Prevents a second next-page request while one is pending; it is cleared by a list result in
     * onSuccess, or by a failure, which steps the page back.
     */
    private boolean loading;

    /**
     * 总页数
     */
    private int totalPage;

    /**
     * 当前页
     */
    private int currentPage;

    /**
     * 响应数据
     */
    private HashMap<String, Object> retMap;

    private RelativeLayout emptyView;

    private void loadData()
    {
        // The dialog is shown for every request, including next-page loads.
        baseActivity.showLoadDialog();
        // The sources are tried in order, so a nonzero category id wins over any keyword or type;
        // with none of the three set, no request is sent.
        if (categoryId != 0)
        {
            solnotecService.loadGoodsList(categoryId, currentPage, sort[sortIndex], order);
        }
        else if (!StringUtils.isEmpty(keyWords))
        {
            solnotecService.searchKeyword(currentPage, keyWords, sort[sortIndex], order);
        }
        else if (!StringUtils.isEmpty(type))
        {
            solnotecService.loadGoodsListByQuery(currentPage, type, sort[sortIndex], order);
        }
    }

    /**
     * 根据不同规则对列表重新排序
     * 
     * @param index 0:价格 1:销量 2:最新上架
     */
    private void sort(int index)
    {
        // Tapping the active field flips asc and desc, while a new field starts descending. For
        // example, sales desc, then a tap on sales, gives sales asc; a tap on price then gives
        // price desc.
        if (sortIndex == index)
        {
            order = order == "asc" ? "desc" : "asc";
        }
        else
        {
            sortIndex = index;
            order = "desc";
        }

        // 加载数据
        reLoad = true;
        // Together with reLoad, this restarts paging, and onSuccess clears the list before adding
        // the new page.
        currentPage = 0;
        loadData();

        // 设置列表项图标
        setListItem(sortIndex, order);
    }

    /**
     * 设置列表项图标
     * 
     * @param sortIndex 排序的字段参数
     * @param direction 升序还是降序
     */
    private void setListItem(int sortIndex, String direction)
    {
        // Only the active field shows an arrow and the selected colour; the others go INVISIBLE,
        // so their icon space is kept.
        for (int i = 0; i < sort.length; i++)
        {
            if (i == sortIndex)
            {
                icons[i].setVisibility(View.VISIBLE);
                texts[i].setTextColor(baseActivity.getResources().getColor(selectedColor));
                if (direction.equals("desc")) // 降序
                {
                    icons[i].setImageResource(R.drawable.arrow_desc); // down：降序
                }
                else
                {
                    icons[i].setImageResource(R.drawable.arrow_asc); // up：升序
                }
            }
            else
            {
                icons[i].setVisibility(View.INVISIBLE);
                texts[i].setTextColor(baseActivity.getResources().getColor(unselectedColor));
            }
        }
    }

    /**
     * Switches the grid to one full-width column with no padding and a 1 dp row gap, and records
     * columnMode 1.
     */
    private void singleStyle()
    {
        gridView.setNumColumns(1);
        gridView.setPadding(0, 0, 0, 0);
        gridView.setVerticalSpacing(DensityUtils.dip2px(getActivity(), 1.0F));
        adapter.setViewType(1);
        shapeChangeBtn.setImageResource(R.drawable.gray_layout_bg_up);
        columnMode = 1;
    }

    /**
     * Switches to two columns with equal padding and gaps from computeItemSpacing, and records
     * columnMode 2.
     */
    private void doubleStyle()
    {
        gridView.setNumColumns(2);
        // 设置间距
        int space = computeItemSpacing();
        gridView.setPadding(space, space, space, space);
        gridView.setHorizontalSpacing(space);
        gridView.setVerticalSpacing(space);

        adapter.setViewType(2);
        shapeChangeBtn.setImageResource(R.drawable.gray_layout_bg_down);
        columnMode = 2;
    }

    /**
     * 计算两列格式的item间距
     * 
     * @return 间距
     */
    private int computeItemSpacing()
    {
        // Two 165 dp items leave the rest of the stored screen width split into three equal gaps.
        // For example, with a 1080 px width at 3x density: 1080 - 495 * 2 = 90, so each gap is 30
        // px.
        int width = PrefsStore.getInt(getActivity(), "screen_width");
        return (width - DensityUtils.dip2px(getActivity(), 165.0F) * 2) / 3;
    }

    /**
     * 更新空列表视图显示
     */
    private void changeViewsState()
    {
        // 填充列表数据
        if (commodities == null || commodities.size() == 0)
        {
            // An empty or null list shows the empty view instead of the grid; the adapter is
            // notified only when there are items.
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView(View view)
    {
        // Without arguments, categoryId stays 0, keyWords stays empty and type stays null.
        if (getArguments() != null)
        {
            categoryId = getArguments().getInt("id");
            keyWords = getArguments().getString("keyWords");
            type = getArguments().getString("type");
        }
        baseActivity = (BaseActivity) getActivity();

        // 排序需要的控件
        icons[0] = (ImageView) view.findViewById(R.id.priceicon);
        lays[0] = (RelativeLayout) view.findViewById(R.id.relpricelay);
        // All three headers share onClick, which tells them apart by view id.
        lays[0].setOnClickListener(this);
        texts[0] = (TextView) view.findViewById(R.id.text);

        icons[1] = (ImageView) view.findViewById(R.id.selleriCon);
        lays[1] = (RelativeLayout) view.findViewById(R.id.selLayout);
        lays[1].setOnClickListener(this);
        texts[1] = (TextView) view.findViewById(R.id.selBot);

        icons[2] = (ImageView) view.findViewById(R.id.time_icon);
        lays[2] = (RelativeLayout) view.findViewById(R.id.time_layout);
        lays[2].setOnClickListener(this);
        texts[2] = (TextView) view.findViewById(R.id.time_bot);

        // 通过type设置选中项
        if (type != null && type.equals("0"))
        {
            // Type "0" starts sorted by listing time; all other cases start with sortIndex 1, the
            // sales count.
            sortIndex = 2;
        }
        // Must run after all three arrays are filled, since it touches every index.
        setListItem(sortIndex, order);

        // 列表头部区域的图标
        shapeChangeBtn = (ImageView) view.findViewById(R.id.shapechangebtn);
        shapeChangeBtn.setOnClickListener(this);

        // 初始化GridView
        adapter = new CommodityAdapter(getActivity(), commodities);
        gridView = (GridView) view.findViewById(R.id.commodity_grid);
        gridView.setFastScrollEnabled(false);
        gridView.setOnScrollListener(this);
        // The recycler listener resets images on views that leave the screen; see
        // onMovedToScrapHeap.
        gridView.setRecyclerListener(this);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(adapter);

        // 无选择结果视图
        emptyView = (RelativeLayout) view.findViewById(R.id.empty_view);

        // 加载搜索结果数据
        loadData();
    }

    @Override
    protected int setLayoutId()
    {
        return R.layout.notice_commoditylist;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        // 区域1:price
            case R.id.relpricelay:
                // 价格排序
                sort(0);
                break;
            // 区域2:销量
            case R.id.selLayout:
                // 销量排序
                sort(1);
                break;
            case R.id.shapechangebtn:
                // Runs the same steps as doubleStyle or singleStyle, so the toggle flips
                // columnMode and the grid layout together.
                if (columnMode == 1)
                {
                    int space;
                    gridView.setNumColumns(2);
                    // 设置间距
                    space = computeItemSpacing();
                    gridView.setPadding(space, space, space, space);
                    gridView.setHorizontalSpacing(space);
                    gridView.setVerticalSpacing(space);

                    adapter.setViewType(2);
                    shapeChangeBtn.setImageResource(R.drawable.gray_layout_bg_down);
                    columnMode = 2;
                }
                else
                {
                    gridView.setNumColumns(1);
                    gridView.setPadding(0, 0, 0, 0);
                    gridView.setVerticalSpacing(DensityUtils.dip2px(getActivity(), 1.0F));
                    adapter.setViewType(1);
                    shapeChangeBtn.setImageResource(R.drawable.gray_layout_bg_up);
                    columnMode = 1;
                }
                // Turns image loading in the adapter back on for the redrawn items.
                adapter.setLoadImages(true);
                break;
            // 区域4:新品上架
            case R.id.time_layout:
                // 最新上架
                sort(2);
                break;
        }
    }

    @Override
    public void onFailure(HttpException error, String msg, int type)
    {
        super.onFailure(error, msg, type);
        // A next page that failed is asked for again at the next scroll to the end.
        if (loading)
        {
            // Only next-page loads are stepped back; a failed first load or sort leaves
            // currentPage at 0.
            currentPage--;
            loading = false;
        }
        // Shows the empty view when a failed first load left the list empty.
        changeViewsState();
    }

    @Override
    public void onNetError()
    {
        super.onNetError();
        // A request that could not be sent steps back as a failed one does.
        onFailure(null, null, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
    {
        Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
        Bundle extras = new Bundle();
        // pos indexes commodities directly, so grid positions must match the list order.
        extras.putInt("id", commodities.get(pos).getId());
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    /**
     * 列表项移入回收堆时调用
     */
    @Override
    public void onMovedToScrapHeap(View view)
    {
        // Views without a holder tag are skipped.
        if (view.getTag() != null)
        {
            CommodityViewHolder holder = (CommodityViewHolder) view.getTag();
            int pos = holder.position;
            // The bounds check covers a holder whose position is past the end of a list that was
            // cleared by a reload.
            if (pos < commodities.size())
            {
                ImageLoader loader = ImageLoader.getInstance(getActivity());
                // Only holders whose image is already cached are reset to the nav_bg placeholder.
                if (loader.isCached(commodities.get(pos).getImgPath()))
                {
                    holder.image.setImageResource(R.drawable.nav_bg);
                }
            }
        }
    }

    /**
     * Paging and image loading are driven only from onScrollStateChanged.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        switch (scrollState)
        {
            // The idle state records the visible range that the image loop below uses.
            case OnScrollListener.SCROLL_STATE_IDLE:
                isScrolling = false;
                first = view.getFirstVisiblePosition();
                visibleCount = view.getChildCount();
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case OnScrollListener.SCROLL_STATE_FLING:
                isScrolling = true;
                break;
        }

        // Prefetches when the last visible item is within 2 of the end. For example, with 20
        // items, reaching position 18 requests the next page if more remain. Pages count from 0.
        if (view.getLastVisiblePosition() >= adapter.getCount() - 2 && currentPage < totalPage - 1
                && !loading)

        {
            // The page is advanced before the request so that loadData sends the new page number;
            // onFailure undoes this.
            currentPage++;
            loading = true;
            // 重新加载页
            loadData();
        }
        // Shows only when the last item is visible on the last page. Before any reply, totalPage
        // is 0, so currentPage 0 never equals -1.
        if (currentPage == totalPage - 1 && view.getLastVisiblePosition() == adapter.getCount() - 1)
        {
            ToastHelper.getInstance(getActivity()).showShortText("已是最后一页");
        }

        if (!isScrolling)
        {
            // Adapter image loading is turned off, and images for the visible rows are fetched
            // here instead, skipping those already cached.
            adapter.setLoadImages(false);
            for (int i = 0; i < visibleCount; i++)
            {
                ImageLoader loader = ImageLoader.getInstance(getActivity());
                // Child i of the grid is matched to list position first + i.
                if (!loader.isCached(commodities.get(first + i).getImgPath()))
                {
                    CommodityViewHolder holder = (CommodityViewHolder) gridView.getChildAt(i)
                            .getTag();
                    ImageLoader.getInstance(getActivity()).displayInstance(holder.image,
                            commodities.get(first + i).getImgPath());
                }
            }
        }
    }

    @Override
    public void onSuccess(Object obj, int type)
    {
        super.onSuccess(obj, type);
        switch (type)
        {
            // Types 104, 122 and 127 are all read as a map holding a "data" list and a "totalPage"
            // count, and are handled the same way.
            case 104:
            case 122:
            case 127:
                // Clearing loading lets the next scroll to the end fetch another page.
                loading = false;
                retMap = (HashMap<String, Object>) obj;
                ArrayList<Commodity> temp = (ArrayList<Commodity>) retMap.get("data");
                // After a sort, the list is replaced; a page load appends instead. For example,
                // page 1 of 20 items after page 0 of 20 items gives 40.
                if (reLoad)
                {
                    commodities.clear();
                }
                commodities.addAll(temp);
                // Read from every reply, so the page limit follows the latest response.
                totalPage = (Integer) retMap.get("totalPage");
                Log.e("===totalPage===", "" + retMap.get("totalPage"));
                changeViewsState();
                reLoad = false;
                break;
            default:
                break;
        }
    }
}
