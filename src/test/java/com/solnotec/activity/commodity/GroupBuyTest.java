package com.solnotec.activity.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.StandInServer;
import com.solnotec.activity.login.AccountScreens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Group buy: sort, columns, paging, the detail; the categories of goods and services, filter, reset. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Runs the action, then waits for the list the server sends back. */
    static List<String> reload(GridView grid, Runnable action) throws Exception {
        // The flag sits in an array so the anonymous observer and the lambda below can share it.
        final boolean[] changed = { false };
        DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        };
        grid.getAdapter().registerDataSetObserver(observer);
        // The action runs only after the observer is registered, so a reply applied during the
        // action still counts.
        action.run();
        Browse.until(() -> changed[0]);
        grid.getAdapter().unregisterDataSetObserver(observer);
        return CommodityListTest.names(grid);
    }

    /** Scrolls to the list's last goods and lets the screen hear the scroll stop. */
    static void scrollToEnd(Activity screen, GridView grid) throws Exception {
        // Selects the last index and waits until it is laid out, so the screen's end-of-list check
        // sees the bottom row.
        grid.setSelection(grid.getAdapter().getCount() - 1);
        Browse.until(() -> grid.getLastVisiblePosition() == grid.getAdapter().getCount() - 1);
        ((AbsListView.OnScrollListener) screen).onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The texts of the list's rows, from the view of each row that has the given id. */
    static List<String> texts(AbsListView list, int id) {
        List<String> texts = new ArrayList<String>();
        // Only laid-out children are read, so the result covers the rows on screen, not the whole
        // adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static Activity loaded(GridView[] grid) throws Exception {
        Activity screen = Browse.open(GroupBuyActivity.class);
        grid[0] = (GridView) screen.findViewById(R.id.activity_favourite_gridview);
        // The first page holds ten goods, and every test here starts from it.
        Browse.until(() -> grid[0].getAdapter().getCount() == 10);
        return screen;
    }

    @Test
    public void goodsSortBothWaysSwitchColumnsPageToTheLastAndOpenTheDetail() throws Exception {
        GridView[] grids = new GridView[1];
        Activity screen = loaded(grids);
        GridView grid = grids[0];
        assertEquals("纯棉T恤", CommodityListTest.names(grid).get(0));
        // Sorting by sales puts a different goods first than the default order does.
        assertEquals("径山茶", CommodityListTest.reload(grid, R.id.sort_salenumber_layout).get(0));
        assertEquals("西湖龙井", CommodityListTest.reload(grid, R.id.sort_price_layout).get(0));
        // A second tap on the price heading reverses the order, so the opposite end of the price
        // range comes first.
        assertEquals("水果硬糖", CommodityListTest.reload(grid, R.id.sort_price_layout).get(0));
        // Returning to sales order brings back 纯棉T恤 as the first goods, the same as in the default
        // order.
        assertEquals("纯棉T恤", CommodityListTest.reload(grid, R.id.sort_salenumber_layout).get(0));

        // Each tap toggles between two columns and one.
        screen.findViewById(R.id.column_switch_layout2).performClick();
        Browse.until(() -> grid.getNumColumns() == 2);
        screen.findViewById(R.id.column_switch_layout2).performClick();
        Browse.until(() -> grid.getNumColumns() == 1);

        // a next page that could not be sent is asked for again at the next scroll to the end
        AccountScreens.offline(() -> {
            // Offline, no request is sent, and the page is not marked as fetched, so the next
            // scroll asks again.
            scrollToEnd(screen, grid);
            return null;
        });
        scrollToEnd(screen, grid);
        // Page two adds two goods, 10 + 2 = 12, and 径山茶 is the last of them.
        Browse.until(() -> grid.getAdapter().getCount() == 12);
        assertEquals("径山茶", CommodityListTest.names(grid).get(11));
        // Requests are counted only from here, so the last-page check ignores the earlier paging.
        int logged = StandInServer.log().length();
        scrollToEnd(screen, grid);
        assertEquals("已是最后一页", Browse.toast());
        Screens.idle(500);
        // Past the last page, a further scroll gives the toast and sends no group_list.htm request
        // within 500 ms.
        assertFalse(StandInServer.log().substring(logged).contains("group_list.htm"));
        // The extra scroll added nothing to the list.
        assertEquals(12, grid.getAdapter().getCount());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first goods of the sales order has id 13, and that id goes to the detail screen in
        // the "id" extra.
        assertEquals(13, detail.getIntExtra("id", 0));
    }

    @Test
    public void goodsAndServiceCategoriesFilterFromTheFirstPageAndResetShowsAllGoodsAgain() throws Exception {
        GridView[] grids = new GridView[1];
        Activity screen = loaded(grids);
        GridView grid = grids[0];
        // The list is paged to twelve first, so the filter below must replace it with a fresh
        // first page rather than add to it.
        scrollToEnd(screen, grid);
        Browse.until(() -> grid.getAdapter().getCount() == 12);

        screen.findViewById(R.id.filter_layout).performClick();
        // The content view fetched here is reused for every later opening, so the tab, option and
        // button views taken from it stay valid.
        View popup = Browse.popup().getContentView();
        ListView tabs = (ListView) popup.findViewById(R.id.filter_left_listview);
        GridView options = (GridView) popup.findViewById(R.id.filter_gridview);
        // A short idle lets the popup lay out its grid before its children are read.
        Screens.idle(200);
        // The goods tab is shown first when the popup opens.
        assertEquals("[零食, 茶叶, 服饰]", texts(options, R.id.tv_item_class_label).toString());
        int logged = StandInServer.log().length();
        // Choosing the second option, 茶叶, reloads the grid with the three teas only.
        assertEquals("[安吉白茶, 西湖龙井, 径山茶]",
                reload(grid, () -> options.performItemClick(options.getChildAt(1), 1, 1)).toString());
        // Choosing an option closes the popup by itself.
        assertFalse(Browse.popup().isShowing());
        Screens.idle(300);
        String requests = StandInServer.log().substring(logged);
        // indexOf equals lastIndexOf only when group_list.htm occurs at most once, so the choice
        // sent a single list request.
        assertEquals(requests.indexOf("group_list.htm"), requests.lastIndexOf("group_list.htm"));

        screen.findViewById(R.id.filter_layout).performClick();
        // The second tab switches the option grid to the service categories.
        tabs.performItemClick(tabs.getChildAt(1), 1, 1);
        Screens.idle(200);
        assertEquals("[茶馆, 甜品]", texts(options, R.id.tv_item_class_label).toString());
        // Choosing 甜品 on the service tab shows only the two sweets.
        assertEquals("[牛轧糖, 芝麻糖]",
                reload(grid, () -> options.performItemClick(options.getChildAt(1), 1, 1)).toString());
        screen.findViewById(R.id.filter_layout).performClick();
        // Confirming sends the current filter again and gives four goods, a list that differs from
        // the sweets-only one.
        assertEquals("[牛轧糖, 芝麻糖, 安吉白茶, 西湖龙井]",
                reload(grid, () -> popup.findViewById(R.id.filter_confirm).performClick()).toString());

        screen.findViewById(R.id.filter_layout).performClick();
        // Reset fetches the unfiltered first page of ten goods, in the default order.
        assertEquals(10, reload(grid, () -> popup.findViewById(R.id.filter_reset).performClick()).size());
        assertEquals("纯棉T恤", CommodityListTest.names(grid).get(0));
        // Reset closes the popup as well.
        assertFalse(Browse.popup().isShowing());
        screen.findViewById(R.id.filter_layout).performClick();
        Screens.idle(200);
        // After a reset the popup opens on the goods tab again.
        assertEquals("[零食, 茶叶, 服饰]", texts(options, R.id.tv_item_class_label).toString());
    }
}
