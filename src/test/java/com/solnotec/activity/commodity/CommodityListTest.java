package com.solnotec.activity.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.StandInServer;
import com.solnotec.activity.login.AccountScreens;
import com.solnotec.pojo.Commodity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Goods lists by category, type and keyword: sort, columns, paging, the detail. */
@RunWith(RobolectricTestRunner.class)
public class CommodityListTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started once, before the first test of the class opens a screen. Tests
        // that check requests read its log from a saved offset so that earlier traffic does not
        // count.
        StandInServer.start();
    }

    /**
     * Returns the goods names in adapter order, so index 0 is the first cell. It reads the adapter
     * rather than the laid-out children, so rows scrolled out of sight are included too.
     */
    static List<String> names(GridView grid) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((Commodity) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /** Clicks a view, then waits for the list the server sends back. */
    static List<String> reload(GridView grid, int view) throws Exception {
        // A one-element array, because the lambda below may only capture effectively final locals
        // yet must see the flag flip.
        final boolean[] changed = { false };
        DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        };
        // The observer is registered before the click. A reply applied during performClick would
        // otherwise be missed, and the wait would time out.
        grid.getAdapter().registerDataSetObserver(observer);
        grid.getRootView().findViewById(view).performClick();
        Browse.until(() -> changed[0]);
        // Unregistering keeps this observer from flipping a stale flag during a later reload.
        grid.getAdapter().unregisterDataSetObserver(observer);
        return names(grid);
    }

    static void scrollToEnd(Activity list, GridView grid) throws Exception {
        // Selecting the last index (9 on a first page of ten) and waiting until it is laid out
        // lets the fragment's end-of-list check see the bottom row.
        grid.setSelection(grid.getAdapter().getCount() - 1);
        Browse.until(() -> grid.getLastVisiblePosition() == grid.getAdapter().getCount() - 1);
        AbsListView.OnScrollListener fragment = (AbsListView.OnScrollListener) ((FragmentActivity) list)
                .getSupportFragmentManager().findFragmentById(R.id.fragment_second_layout);
        // The scroll stop is delivered by hand to the fragment in the second slot, which listens
        // for scrolls. This call triggers the next-page request.
        fragment.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void categoryListSortsBothWaysSwitchesColumnsPagesAndOpensTheDetail() throws Exception {
        // The "id" extra 1 picks the category, and the first page holds ten goods.
        Activity list = Browse.open(CommodityListActivity.class, "id", 1);
        GridView grid = (GridView) list.findViewById(R.id.commodity_grid);
        Browse.until(() -> grid.getAdapter().getCount() == 10);
        assertEquals("碧根果", names(grid).get(0));

        // Each tap on a sort heading reloads the list and flips the order. Two taps on the price
        // heading therefore put opposite ends of the price range first, and the same holds for the
        // time heading below.
        assertEquals("西湖龙井", reload(grid, R.id.relpricelay).get(0));
        assertEquals("水果硬糖", reload(grid, R.id.relpricelay).get(0));
        assertEquals("九曲红梅", reload(grid, R.id.time_layout).get(0));
        assertEquals("西湖龙井", reload(grid, R.id.time_layout).get(0));
        // Sorting refetches only the first page, so the count stays at ten.
        assertEquals(10, grid.getAdapter().getCount());

        list.findViewById(R.id.shapechangebtn).performClick();
        Browse.until(() -> grid.getNumColumns() == 2);
        list.findViewById(R.id.shapechangebtn).performClick();
        Browse.until(() -> grid.getNumColumns() == 1);

        // a next page that could not be fetched is asked for again at the next scroll to the end
        AccountScreens.unreachable(() -> {
            // Under unreachable the request fails at connect time; the progress dialog is up while
            // it runs and must close on the failure.
            scrollToEnd(list, grid);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            Browse.until(() -> !ShadowDialog.getLatestDialog().isShowing());
            return null;
        });
        // and so is one that could not be sent without a network, which leaves no dialog open
        AccountScreens.offline(() -> {
            scrollToEnd(list, grid);
            return null;
        });
        // Neither failed attempt leaves a dialog showing or adds any goods.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, grid.getAdapter().getCount());
        scrollToEnd(list, grid);
        // The next real scroll to the end fetches page two, which adds the last two goods: 10 + 2
        // = 12.
        Browse.until(() -> grid.getAdapter().getCount() == 12);
        assertEquals("九曲红梅", names(grid).get(11));
        // Remembering the log length lets the check below look only at requests sent after this
        // point.
        int logged = StandInServer.log().length();
        scrollToEnd(list, grid);
        assertEquals("已是最后一页", Browse.toast());
        Screens.idle(500);
        // Past the last page, a further scroll only shows the toast and sends no goods_list.htm
        // request within 500 ms.
        assertFalse(StandInServer.log().substring(logged).contains("goods_list.htm"));

        // Position 0 is the first goods in the current time order. Its id, 7, reaches the detail
        // screen in the "id" extra.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra("id", 0));
    }

    @Test
    public void typeAndKeywordListsHoldTheirGoodsAndAnEmptyOneSaysSo() throws Exception {
        // Here the type is passed as the string "2", not as an int.
        Activity byType = Browse.open(CommodityListActivity.class, "type", "2");
        GridView types = (GridView) byType.findViewById(R.id.commodity_grid);
        Browse.until(() -> types.getAdapter().getCount() > 0);
        assertEquals(6, types.getAdapter().getCount());

        Activity byKeyword = Browse.open(CommodityListActivity.class, "keyWords", "糖");
        GridView found = (GridView) byKeyword.findViewById(R.id.commodity_grid);
        Browse.until(() -> found.getAdapter().getCount() > 0);
        // Keyword results keep the server's order, so the names are compared as one joined string.
        assertEquals("[牛轧糖, 芝麻糖, 水果硬糖, 花生酥糖]", names(found).toString());

        Activity none = Browse.open(CommodityListActivity.class, "keyWords", "咖啡");
        // A keyword with no matches shows the empty view, hides the grid and starts no other
        // screen.
        Browse.until(() -> none.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.commodity_grid).getVisibility());
        assertNull(shadowOf(none).getNextStartedActivity());
    }
}
