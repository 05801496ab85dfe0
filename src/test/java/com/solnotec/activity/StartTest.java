/*
 * Follows the app's start as a user sees it. Screens.launch drops cached preferences and starts
 * the launcher activity. Screens.follow then keeps starting whatever activity is asked for until
 * none comes within the quiet period. Without isFirst stored as false the guide comes first; with
 * it, MainActivity follows the update check that shows up in the server log. Other tests switch
 * tabs, recreate MainActivity to count its fragments, and press back twice to leave.
 */
package com.solnotec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.StandInServer;
import com.solnotec.activity.login.LoginActivity;
import com.solnotec.config.AppConstants;
import com.solnotec.fragment.CategoryFragment;
import com.solnotec.fragment.HomeFragment;
import com.solnotec.fragment.MineFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The app's start: Welcome, the guide on a first launch, Main with its tabs, and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Stores isFirst as false before launching so the guide is skipped. follow waits up to 3 s of
     * quiet between screens and 20 s in all.
     */
    static Activity launchLater() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("isFirst", false).commit();
        return Screens.follow(Screens.launch(), 3000, 20000);
    }

    /**
     * Returns the first visible fragment, or null when none is; null entries in the fragment list
     * are skipped. HomeEntriesTest also uses it to reach the home page.
     */
    static Fragment shownFragment(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void firstLaunchShowsTheGuideThenMainWithTheHomePage() throws Exception {
        Activity guide = Screens.follow(Screens.launch(), 3000, 20000);
        assertTrue(guide instanceof GuideActivity);

        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        // The guide has four pages, and the enter button appears only on the last one, index 3.
        assertEquals(4, pager.getAdapter().getCount());
        View enter = guide.findViewById(R.id.enterButton);
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();

        Activity main = Screens.follow(guide, 1000, 10000);
        assertTrue(main instanceof MainActivity);
        Fragment home = shownFragment((MainActivity) main);
        assertTrue(home instanceof HomeFragment);
        // The home fragment's WebView, the first child of its root, must have loaded INDEX_URL.
        assertEquals(AppConstants.INDEX_URL, shadowOf((WebView) ((ViewGroup) home.getView()).getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void laterLaunchOpensMainDirectlyAfterTheUpdateCheck() throws Exception {
        // The log length is noted first so only requests made by this launch are searched, since
        // StandInServer appends to the same log file across tests.
        int logged = StandInServer.log().length();
        Activity main = launchLater();

        assertTrue(main instanceof MainActivity);
        assertTrue(StandInServer.log().substring(logged).contains("/mobile/app_info.htm"));
    }

    @Test
    public void tabsSwitchAndTheCartAsksForALoginWhenLoggedOut() throws Exception {
        MainActivity main = (MainActivity) launchLater();

        main.findViewById(R.id.fragment_layout_category).performClick();
        Screens.idle(200);
        assertTrue(shownFragment(main) instanceof CategoryFragment);

        main.findViewById(R.id.fragment_layout_cart).performClick();
        // When logged out, the cart tab starts LoginActivity for a result.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
    }

    @Test
    public void aRecreatedMainKeepsOneFragmentPerTabAndShowsOnlyOne() throws Exception {
        StandInServer.start();
        // MainActivity is built directly here, not through Screens.launch, so the preference cache
        // is not dropped for this test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.fragment_layout_mine).performClick();
        Screens.idle(200);
        MainActivity main = controller.recreate().get();
        Screens.idle(200);

        // Only HomeFragment and MineFragment are counted. After recreating on the mine tab, two
        // added with one visible means neither was added twice.
        int added = 0, visible = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment || fragment instanceof MineFragment) {
                added++;
                visible += fragment.isVisible() ? 1 : 0;
            }
        }
        assertEquals(2, added);
        assertEquals(1, visible);
    }

    @Test
    public void backTwiceOnHomeLeaves() throws Exception {
        Activity main = launchLater();

        // No time passes between the two presses: the first must leave Main running and the second
        // must finish it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
