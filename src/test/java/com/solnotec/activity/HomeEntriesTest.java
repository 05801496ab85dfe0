/*
 * Checks that each JavaScript entry the home page can call on MainActivity starts the right screen
 * with the right extras. The shop server is started once for the class and the main screen is
 * opened. The object registered under HomeFragment.JS_INTERFACE is then taken from the WebView of
 * the shown fragment. Each call on it is followed at once by reading the next started intent, so
 * calls and checks must stay paired and in order.
 */
package com.solnotec.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solnotec.StandInServer;
import com.solnotec.activity.commodity.AllLocationActivity;
import com.solnotec.activity.commodity.Browse;
import com.solnotec.activity.commodity.CommodityDetailActivity;
import com.solnotec.activity.commodity.CommodityListActivity;
import com.solnotec.activity.commodity.GroupBuyActivity;
import com.solnotec.fragment.HomeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab's index page calls MainActivity through the JavaScript object "android". */
@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Pops the next intent that main started and fails unless it names the given screen. The
     * intent is returned so callers can read its extras. When nothing was started,
     * getNextStartedActivity gives null and the getComponent call fails before the assertion does.
     */
    static Intent opened(MainActivity main, Class<?> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void indexPageEntriesOpenTheirScreensWithTheirExtras() throws Exception {
        MainActivity main = (MainActivity) Browse.open(MainActivity.class);
        // The page is taken to be the first child of the shown fragment's root view.
        WebView page = (WebView) ((ViewGroup) StartTest.shownFragment(main).getView()).getChildAt(0);
        MainActivity android = (MainActivity) shadowOf(page).getJavascriptInterface(HomeFragment.JS_INTERFACE);

        android.goodsDetail("1");
        assertEquals(1, opened(main, CommodityDetailActivity.class).getIntExtra("id", 0));
        android.goodsListById("1");
        assertEquals(1, opened(main, CommodityListActivity.class).getIntExtra("id", 0));
        android.goodsListByType("1");
        assertEquals("1", opened(main, CommodityListActivity.class).getStringExtra("type"));
        android.groupBuying();
        opened(main, GroupBuyActivity.class);
        android.specialmall();
        opened(main, AllLocationActivity.class);
    }
}
