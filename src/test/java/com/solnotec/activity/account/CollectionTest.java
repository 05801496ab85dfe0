/*
 * Adds two goods to the favourites from their detail screens, then checks the collection screen
 * lists both, removes one through a long-press confirm dialog, and opens the collection again to
 * see the server's list. Before each favourite click, the test waits for the detail screen's own
 * favourite query to appear in the StandInServer.log() text past a mark taken before opening, so
 * the two replies cannot swap. Reads go through the visible child views of the collection list.
 */
package com.solnotec.activity.account;

import static com.solnotec.activity.login.AccountScreens.nextAfter;
import static com.solnotec.activity.login.AccountScreens.toastAfter;
import static com.solnotec.activity.login.AccountScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.StandInServer;
import com.solnotec.activity.MainActivity;
import com.solnotec.activity.commodity.Browse;
import com.solnotec.activity.commodity.CommodityDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** My collection: the favourite goods, listed and removed, and the shops tab. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    static ListView goods(Activity collection) {
        return (ListView) collection.findViewById(R.id.collection_list);
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.textView_title)).getText().toString();
    }

    @Test
    public void favouriteGoodsAreListedAndRemovedAndTheShopsTabShows() throws Exception {
        ActivityController<MainActivity> main = Mine.tab("13810000110", "fav110");
        for (int id : new int[] { 7, 4 }) {
            // Marks the log's length so that only requests made after this point are searched
            // below.
            final int logged = StandInServer.log().length();
            final Activity detail = Browse.open(CommodityDetailActivity.class, "id", id);
            final TextView label = (TextView) detail.findViewById(R.id.favoite_label);
            // A filled title shows the goods' details have arrived.
            until(() -> ((TextView) detail.findViewById(R.id.title)).length() > 0);
            // the screen asks whether the goods is a favourite; its answer must not overtake the click's
            until(() -> StandInServer.log().substring(logged).contains("goods_in_favorite.htm"));
            // Gives the favourite query's reply time to be handled before the click.
            Screens.idle(300);
            detail.findViewById(R.id.favorite_layout).performClick();
            // The label turns to the favourited text once the server has accepted the click.
            until(() -> "已收藏".equals(label.getText().toString()));
        }
        final Activity collection = nextAfter(main.get(), main.get().findViewById(R.id.mine_collection));
        // Waits for two laid-out rows, one for each goods favourited above.
        until(() -> goods(collection).getChildCount() == 2);
        assertEquals("水果硬糖", name(goods(collection).getChildAt(0)));
        assertEquals("西湖龙井", name(goods(collection).getChildAt(1)));

        // A long press opens the confirm dialog, found as the latest AlertDialog.
        goods(collection).getChildAt(0).performLongClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除收藏夹成功！", toastAfter(confirm.findViewById(R.id.positive_button)));
        Screens.idle(100);
        // The adapter drops the row locally; the new collection screen opened next shows what the
        // server still holds.
        assertEquals(1, goods(collection).getAdapter().getCount());
        final Activity again = nextAfter(main.get(), main.get().findViewById(R.id.mine_collection));
        until(() -> goods(again).getChildCount() == 1);
        assertEquals("西湖龙井", name(goods(again).getChildAt(0)));

        // After the shop tab is chosen, its empty-state text shows and the goods rows are no
        // longer visible.
        again.findViewById(R.id.shop_tab).performClick();
        Screens.idle(100);
        assertTrue(Screens.visibleTexts(again).contains("暂无收藏的店铺"));
        assertTrue(!Screens.visibleTexts(again).contains("西湖龙井"));
    }
}
