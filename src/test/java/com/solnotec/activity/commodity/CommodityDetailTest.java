/*
 * Opens goods detail screens from StandInServer's catalogue with Browse.open and waits for the
 * title to fill before checking the detail's fields, its comment list and related goods, the spec
 * popup's prices, stock limits and cart request, favourites and the cart without a login, and how
 * CommoditySpecAdapter picks starting spec values. Browse.open drops PrefsStore's cached prefs
 * before each screen, and Browse.login signs user 13800000001 in for the tests that need a
 * session. StandInServer.log() is read as text, and its length before an action marks where that
 * action's requests begin.
 */
package com.solnotec.activity.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.StandInServer;
import com.solnotec.activity.login.AccountScreens;
import com.solnotec.activity.login.LoginActivity;
import com.solnotec.adapter.CommoditySpecAdapter;
import com.solnotec.pojo.CommoditySpec;
import com.solnotec.util.JsonParser;
import com.solnotec.util.PrefsStore;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The goods detail: what it shows, the spec popup and the cart, favourites, and what it refuses. */
@RunWith(RobolectricTestRunner.class)
public class CommodityDetailTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Goes through the decor view so the same view-rooted lookup serves both screens and popup
     * content.
     */
    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * An empty title means the detail reply has not arrived; other fields such as the freight may
     * still be pending when this returns.
     */
    static Activity loaded(int id) throws Exception {
        Activity detail = Browse.open(CommodityDetailActivity.class, "id", id);
        Browse.until(() -> text(detail, R.id.title).length() > 0);
        return detail;
    }

    /** Taps a value of the popup's spec (by position), then waits for its price and stock. */
    static void choose(View popup, int spec, int value) throws Exception {
        // indexOf searches from the log length taken before the tap, so only a price request made
        // by this choice matches, not an earlier one.
        int logged = StandInServer.log().length();
        ListView specs = (ListView) popup.findViewById(R.id.spec_view);
        GridView values = (GridView) specs.getChildAt(spec).findViewById(R.id.gridView_spec_value);
        // Position and id are both passed as the value index.
        values.performItemClick(values.getChildAt(value), value, value);
        Browse.until(() -> StandInServer.log().indexOf("load_goods_gsp.htm", logged) > 0);
    }

    @Test
    public void detailShowsTheGoodsFreightToTheStoredCityCommentsAndRelatedGoods() throws Exception {
        // The city is committed to the default shared preferences before the screen opens, so the
        // freight is shown for that stored city.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("city", "杭州市").commit();
        Activity detail = loaded(1);
        Browse.until(() -> text(detail, R.id.freight).length() > 0);

        assertEquals("每日坚果【自营】", text(detail, R.id.title));
        assertEquals("￥59.90", text(detail, R.id.price));
        assertEquals("320件", text(detail, R.id.sale_count));
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.image_pager)).getAdapter().getCount());
        assertEquals("1/3", text(detail, R.id.page_index));
        ((ViewPager) detail.findViewById(R.id.image_pager)).setCurrentItem(1);
        // Paging to item 1 must show 2/3: the label counts from one.
        assertEquals("2/3", text(detail, R.id.page_index));
        assertEquals("示例自营店(128人收藏)", text(detail, R.id.store_name));
        assertEquals("杭州 至 杭州市", text(detail, R.id.current_city));
        assertEquals("卖家承担运费", text(detail, R.id.freight));
        assertEquals(3, ((ListView) detail.findViewById(R.id.comment_list)).getAdapter().getCount());

        // The more-comments row passes the goods id as the data extra; the comment list opened
        // with that extra must load 4 comments, one more than the 3 shown on the detail.
        detail.findViewById(R.id.comment_more_layout).performClick();
        Intent more = shadowOf(detail).getNextStartedActivity();
        assertEquals(1, more.getIntExtra("data", 0));
        Activity comments = Browse.open(CommentListActivity.class, "data", 1);
        ListView all = (ListView) comments.findViewById(R.id.lv_comment_list_list);
        Browse.until(() -> all.getAdapter().getCount() == 4);

        ViewGroup related = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.recommend_list)).getChildAt(0);
        assertEquals(3, related.getChildCount());
        assertEquals("山核桃仁", text(related.getChildAt(0), R.id.product_name));
        // Tapping the first related good must start the detail of goods 2 and finish this one.
        related.getChildAt(0).performClick();
        assertEquals(2, shadowOf(detail).getNextStartedActivity().getIntExtra("id", 0));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void withoutAStoredCityTheFreightGoesToTheLocatedCity() throws Exception {
        // With location.city set and no stored city, the freight must be for that city and the
        // city must be saved in PrefsStore; the property is cleared in finally so it does not
        // reach later tests in the same JVM.
        System.setProperty("location.city", "上海市");
        try {
            Activity detail = loaded(1);
            Browse.until(() -> text(detail, R.id.freight).length() > 0);
            assertEquals("运费：20.00元", text(detail, R.id.freight));
            assertEquals("上海市", PrefsStore.getString(detail, "city"));
        } finally {
            System.clearProperty("location.city");
        }
    }

    @Test
    public void specPopupPricesEachSpecLimitsTheQuantityToItsStockAndAddsToTheCart() throws Exception {
        Browse.login();
        Activity detail = loaded(1);
        detail.findViewById(R.id.add_to_cart).performClick();
        View popup = Browse.popup().getContentView();
        // Stock is read once both specs are listed: the first value of each gives stock 35 and the
        // spec text, each value followed by two spaces.
        Browse.until(() -> ((ListView) popup.findViewById(R.id.spec_view)).getChildCount() == 2);
        assertEquals("35", text(popup, R.id.inventory));
        assertEquals("原味  500g  ", text(popup, R.id.spec_value));

        // Value 1 of spec 1 fires a price request whose reply sets stock 15 and price 109.00.
        choose(popup, 1, 1);
        Browse.until(() -> text(popup, R.id.inventory).equals("15"));
        assertEquals("￥109.00", text(popup, R.id.price));
        // Twenty taps on increase stop at the stock of 15; one decrease then gives 14, the count
        // the cart request must carry along with spec ids 11 and 14.
        for (int i = 0; i < 20; i++) {
            popup.findViewById(R.id.quantity_increase).performClick();
        }
        assertEquals("15", text(popup, R.id.quantity));
        popup.findViewById(R.id.quantity_decrease).performClick();
        int logged = StandInServer.log().length();
        popup.findViewById(R.id.spec_confirm).performClick();
        Browse.until(() -> "添加购物车成功！".equals(Browse.toast()));
        assertFalse(Browse.popup().isShowing());
        String added = StandInServer.log().substring(logged);
        assertTrue(added.contains("count=14") && added.contains("spec=11,14"));

        // The test keeps using the first popup's content view, expecting the reopened popup to
        // show it; value 1 of spec 0 gives stock 0, and confirming must be refused with a toast.
        detail.findViewById(R.id.add_to_cart).performClick();
        choose(popup, 0, 1);
        Browse.until(() -> text(popup, R.id.inventory).equals("0"));
        popup.findViewById(R.id.spec_confirm).performClick();
        Browse.until(() -> "库存不足".equals(Browse.toast()));
    }

    @Test
    public void presetSpecIdsThatDoNotNameAValueOfEverySpecStartEachSpecOnItsFirstValue() throws Exception {
        // Two specs with value ids 11, 12 and 13, 14; the preset array below names only 14, a
        // value of the second spec.
        ArrayList<CommoditySpec> specs = JsonParser.parseSpecs(new JSONObject("{\"spec_list\":["
                + "{\"spec_key\":\"口味\",\"spec_values\":[{\"id\":11,\"val\":\"原味\"},{\"id\":12,\"val\":\"咸味\"}]},"
                + "{\"spec_key\":\"重量\",\"spec_values\":[{\"id\":13,\"val\":\"250g\"},{\"id\":14,\"val\":\"500g\"}]}]}"));
        // With preset {14}, which does not name a value of every spec, each spec must start on its
        // first value: 11 and 13, not 14.
        CommoditySpecAdapter adapter = new CommoditySpecAdapter(specs, RuntimeEnvironment.getApplication(), new int[] { 14 });
        assertEquals(2, adapter.getSelectedSpecs().size());
        assertEquals(11, adapter.getSelectedSpecs().get(0).getKeyValues().get(0).id);
        assertEquals(13, adapter.getSelectedSpecs().get(1).getKeyValues().get(0).id);
    }

    @Test
    public void favouriteNeedsALoginFirstThenAddsAndRemoves() throws Exception {
        // taps while the detail has not arrived do nothing
        AccountScreens.unreachable(() -> {
            Activity early = Browse.open(CommodityDetailActivity.class, "id", 2);
            early.findViewById(R.id.favorite_layout).performClick();
            early.findViewById(R.id.store_collect_layout).performClick();
            return null;
        });

        Activity detail = loaded(2);
        detail.findViewById(R.id.favorite_layout).performClick();
        // Without a session the favourite tap starts LoginActivity for a result; a cancelled
        // result must leave no dialog showing.
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(detail).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // After a real login, an OK result to the same request must add the favourite with no
        // further tap; a freshly loaded screen must show it, and one more tap removes it.
        Browse.login();
        shadowOf(detail).receiveResult(login.intent, Activity.RESULT_OK, null);
        Browse.until(() -> text(detail, R.id.favoite_label).equals("已收藏"));
        Activity again = loaded(2);
        Browse.until(() -> text(again, R.id.favoite_label).equals("已收藏"));
        again.findViewById(R.id.favorite_layout).performClick();
        Browse.until(() -> text(again, R.id.favoite_label).equals("收藏"));
    }

    @Test
    public void cartAsksForALoginKeepsToThePersonalLimitAndRefusesGoodsOffTheShelves() throws Exception {
        Activity detail = loaded(1);
        // With no session, confirming the spec popup starts LoginActivity for a result.
        detail.findViewById(R.id.add_to_cart).performClick();
        Browse.popup().getContentView().findViewById(R.id.spec_confirm).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());

        Activity limited = loaded(2);
        limited.findViewById(R.id.add_to_cart).performClick();
        View popup = Browse.popup().getContentView();
        // Five taps on increase stop at 3, the per-person limit of goods 2, and the limit toast is
        // shown.
        for (int i = 0; i < 5; i++) {
            popup.findViewById(R.id.quantity_increase).performClick();
        }
        assertEquals("3", text(popup, R.id.quantity));
        assertEquals("该商品每人限购3件", Browse.toast());

        // Goods 12 is off the shelves: the add button carries that text, and tapping it only
        // toasts the same text.
        Activity off = loaded(12);
        assertEquals("商品已下架", text(off, R.id.add_to_cart));
        off.findViewById(R.id.add_to_cart).performClick();
        assertEquals("商品已下架", Browse.toast());
    }
}
