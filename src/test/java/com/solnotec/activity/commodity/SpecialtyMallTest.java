package com.solnotec.activity.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.StandInServer;
import com.solnotec.activity.login.AccountScreens;
import com.solnotec.db.MyContentProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Specialty malls: the areas with their malls; a mall's goods by area, category, feature and order. */
@RunWith(RobolectricTestRunner.class)
public class SpecialtyMallTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Opens the mall with its id in the "data" extra and returns its grid through the one-element
     * array. It does not wait for goods, so each caller waits for what it needs.
     */
    static Activity mall(int id, GridView[] grid) throws Exception {
        Activity mall = Browse.open(LocalCommodityActivity.class, "data", id);
        grid[0] = (GridView) mall.findViewById(R.id.grid);
        return mall;
    }

    @Test
    public void areasShowTheirMallsAnOpenMallOpensAndAMallWithoutGoodsSaysSo() throws Exception {
        Activity malls = Browse.open(AllLocationActivity.class);
        ListView areas = (ListView) malls.findViewById(R.id.lv_location);
        // Each of the two areas is one row holding its own grid of malls.
        Browse.until(() -> areas.getChildCount() == 2);
        // Both area names and all three mall names must be visible on screen at once.
        assertTrue(Screens.visibleTexts(malls).containsAll(Arrays.asList("华东", "浙江馆", "江苏馆", "华南", "广东馆")));

        GridView east = (GridView) areas.getChildAt(0).findViewById(R.id.location_grid);
        // The second mall of the first area is not open yet: tapping it only shows a toast and
        // starts nothing.
        east.performItemClick(east.getChildAt(1), 1, 1);
        assertEquals("尚未开馆", Browse.toast());
        assertNull(shadowOf(malls).getNextStartedActivity());
        east.performItemClick(east.getChildAt(0), 0, 0);
        Intent opened = shadowOf(malls).getNextStartedActivity();
        assertEquals(LocalCommodityActivity.class.getName(), opened.getComponent().getClassName());
        // An open mall starts the goods screen with its id, 11, in the "data" extra.
        assertEquals(11, opened.getIntExtra("data", 0));

        GridView[] grid = new GridView[1];
        // Mall 21 has no goods, so its screen shows the empty view and hides the grid.
        Activity empty = mall(21, grid);
        Browse.until(() -> empty.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid[0].getVisibility());
    }

    @Test
    public void goodsFollowTheChosenAreaCategoryFeatureAndOrder() throws Exception {
        GridView[] grids = new GridView[1];
        Activity mall = mall(11, grids);
        GridView grid = grids[0];
        // The first page holds ten goods.
        Browse.until(() -> grid.getAdapter().getCount() == 10);

        mall.findViewById(R.id.categoryLayout).performClick();
        View popup = Browse.popup().getContentView();
        // The category button shows only the category panel of the shared popup.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.categoryPanel).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.areaPanel).getVisibility());
        GridView categories = (GridView) popup.findViewById(R.id.categories);
        GridView features = (GridView) popup.findViewById(R.id.features);
        // The categories arrive from the server, so the test waits until both are laid out.
        Browse.until(() -> categories.getChildCount() == 2);
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        // The category and feature choices take effect only on confirm, which reloads the grid
        // with the three teas.
        features.performItemClick(features.getChildAt(2), 2, 2);
        assertEquals("[安吉白茶, 西湖龙井, 径山茶]",
                GroupBuyTest.reload(grid, () -> popup.findViewById(R.id.confirm).performClick()).toString());

        mall.findViewById(R.id.areaLayout).performClick();
        // The same popup now shows only the area panel.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.areaPanel).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.categoryPanel).getVisibility());
        GridView areas = (GridView) popup.findViewById(R.id.areas);
        Browse.until(() -> areas.getChildCount() == 3);
        assertEquals("[杭州, 临安, 安吉]", GroupBuyTest.texts(areas, R.id.category_name).toString());
        // Choosing 临安, the second area, narrows the teas to the one from there and closes the
        // popup.
        assertEquals("[径山茶]", GroupBuyTest.reload(grid, () -> areas.performItemClick(areas.getChildAt(1), 1, 1)).toString());
        assertFalse(Browse.popup().isShowing());
        mall.findViewById(R.id.areaLayout).performClick();
        // Choosing the same area again clears the area choice, so all three teas return.
        assertEquals("[安吉白茶, 西湖龙井, 径山茶]",
                GroupBuyTest.reload(grid, () -> areas.performItemClick(areas.getChildAt(1), 1, 1)).toString());

        mall.findViewById(R.id.sortLayout).performClick();
        ListView sorts = (ListView) popup.findViewById(R.id.sortList);
        assertEquals(View.VISIBLE, sorts.getVisibility());
        // A second tap on the sort button closes the popup instead of reopening it.
        mall.findViewById(R.id.sortLayout).performClick();
        assertFalse(Browse.popup().isShowing());
        mall.findViewById(R.id.sortLayout).performClick();
        // The idle lets the sort list lay out its rows before one is clicked.
        Screens.idle(200);
        // The second sort option reorders the same three teas.
        assertEquals("[径山茶, 安吉白茶, 西湖龙井]",
                GroupBuyTest.reload(grid, () -> sorts.performItemClick(sorts.getChildAt(1), 1, 1)).toString());
    }

    static int cachedAreas() {
        // Counts the cached sub-areas of province 11, and the finally block closes the cursor even
        // when the count fails.
        Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MyContentProvider.SUB_AREA_URI, null, " province_id = ? ", new String[] { "11" }, null);
        try {
            return rows.getCount();
        } finally {
            rows.close();
        }
    }

    @Test
    public void goodsSwitchColumnsPageToTheLastOpenTheDetailAndTheAreasAreCachedOnce() throws Exception {
        // Requests are counted from before the mall opens, so the area fetch of this first opening
        // is included.
        int logged = StandInServer.log().length();
        GridView[] grids = new GridView[1];
        Activity mall = mall(11, grids);
        GridView grid = grids[0];
        // The wait covers both the first page of goods and the three sub-areas written to the
        // cache.
        Browse.until(() -> grid.getAdapter().getCount() == 10 && cachedAreas() == 3);

        // Each tap toggles between two columns and one.
        mall.findViewById(R.id.viewToggle).performClick();
        Browse.until(() -> grid.getNumColumns() == 2);
        mall.findViewById(R.id.viewToggle).performClick();
        Browse.until(() -> grid.getNumColumns() == 1);

        // a next page that could not be sent is asked for again at the next scroll to the end
        AccountScreens.offline(() -> {
            // Offline, the page request is never sent, so the next scroll asks again.
            GroupBuyTest.scrollToEnd(mall, grid);
            return null;
        });
        GroupBuyTest.scrollToEnd(mall, grid);
        // In this mall, page two adds three goods: 10 + 3 = 13.
        Browse.until(() -> grid.getAdapter().getCount() == 13);
        assertEquals("径山茶", CommodityListTest.names(grid).get(12));
        // Only requests after this point count for the last-page check.
        int paged = StandInServer.log().length();
        GroupBuyTest.scrollToEnd(mall, grid);
        assertEquals("已是最后一页", Browse.toast());
        Screens.idle(500);
        // Past the last page, a further scroll gives the toast and sends no
        // specialty_goods_list.htm request within 500 ms.
        assertFalse(StandInServer.log().substring(paged).contains("specialty_goods_list.htm"));

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent detail = shadowOf(mall).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first goods has id 13, passed in the "id" extra.
        assertEquals(13, detail.getIntExtra("id", 0));

        // Opening the same mall a second time fetches its areas again.
        mall(11, grids);
        Browse.until(() -> grids[0].getAdapter().getCount() == 10);
        Screens.idle(1000);
        // The second fetch leaves three cached rows, not six, so stored areas are not duplicated.
        assertEquals(3, cachedAreas());
        String requests = StandInServer.log().substring(logged);
        // Splitting on the name and subtracting one counts its occurrences. "a X b X c" splits
        // into three parts, which means two occurrences, one fetch for each opening.
        assertEquals(2, requests.split("sub_specialty_malls.htm").length - 1);
    }
}
