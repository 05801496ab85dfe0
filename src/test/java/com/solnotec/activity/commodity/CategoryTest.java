/*
 * Checks the categories tab against StandInServer's catalogue: the top-category list, the grouped
 * sub-categories of the chosen top category, the goods list a sub-category opens, and that
 * categories loaded while the tab is stopped still appear on return with icon widths fitted to the
 * list. The server is started once for the class, and each wait goes through Browse.until, which
 * runs the main looper in 50 ms steps for up to 20 seconds.
 */
package com.solnotec.activity.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.StandInServer;
import com.solnotec.activity.MainActivity;
import com.solnotec.db.DatabaseHelper;
import com.solnotec.pojo.SubCategory;
import com.solnotec.pojo.SuperCategory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The categories tab: top categories, their groups of sub-categories, a sub-category's goods. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void topCategoriesAreShownAndKeptTheirSubCategoriesOpenTheirGoods() throws Exception {
        Activity main = Browse.open(MainActivity.class);
        main.findViewById(R.id.fragment_layout_category).performClick();
        // The product fragment and its list only exist after the tab is tapped, so both are waited
        // for before the lists are looked up.
        Browse.until(() -> main.findViewById(R.id.product_fragment) != null
                && main.findViewById(R.id.product_fragment).findViewById(R.id.listView) != null);
        ListView tops = (ListView) main.findViewById(R.id.category_fragment).findViewById(R.id.listView);
        ListView groups = (ListView) main.findViewById(R.id.product_fragment).findViewById(R.id.listView);
        Browse.until(() -> groups.getChildCount() == 2);
        assertEquals("服装", ((SuperCategory) tops.getItemAtPosition(1)).getName());
        // The top categories must also have been saved, two of them, through DatabaseHelper.
        assertEquals(2, new DatabaseHelper(RuntimeEnvironment.getApplication()).querySuperCategories().size());
        assertEquals("茶饮", ((SubCategory) groups.getItemAtPosition(1)).getClassName());

        // a category left before its reply arrives keeps that reply to itself
        tops.performItemClick(tops.getChildAt(1), 1, 1);
        // Top 1 is tapped and left for top 0 at once (position and id are both the index); 1.5 s
        // later position 1 must still hold top 0's second group.
        tops.performItemClick(tops.getChildAt(0), 0, 0);
        Screens.idle(1500);
        assertEquals("茶饮", ((SubCategory) groups.getItemAtPosition(1)).getClassName());
        tops.performItemClick(tops.getChildAt(1), 1, 1);
        // Tapping top 1 and staying lets its groups arrive, checked by the name of the first
        // group.
        Browse.until(() -> ((SubCategory) groups.getItemAtPosition(0)).getClassName().equals("男装"));
        GridView icons = (GridView) groups.getChildAt(0).findViewById(R.id.category_gridview);
        // The first icon of the first group must start the goods list with id 211.
        icons.performItemClick(icons.getChildAt(0), 0, icons.getItemIdAtPosition(0));
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(211, list.getIntExtra("id", 0));

        // getNextStartedActivity only records the intent, so the goods screen is started from it
        // by hand and must list one item.
        Activity goods = Screens.start(list);
        GridView grid = (GridView) goods.findViewById(R.id.commodity_grid);
        Browse.until(() -> grid.getAdapter().getCount() == 1);
        assertTrue(Screens.visibleTexts(goods).contains("纯棉T恤"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void categoriesThatArriveInTheBackgroundShowOnReturnWithTheirMargins() throws Exception {
        // Built without Browse.open, so PrefsStore's cached prefs are not dropped for this test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.fragment_layout_category).performClick();
        // The tab is paused, saved and stopped right after it is tapped, so the categories reply
        // arrives while it is in the background; the wait is on the database, not on views.
        controller.pause().saveInstanceState(new Bundle()).stop();
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        Browse.until(() -> db.querySuperCategories() != null);
        controller.start().resume();

        Activity main = controller.get();
        Browse.until(() -> main.findViewById(R.id.product_fragment).findViewById(R.id.listView) != null);
        ListView groups = (ListView) main.findViewById(R.id.product_fragment).findViewById(R.id.listView);
        Browse.until(() -> groups.getChildCount() == 2);
        View icon = ((GridView) groups.getChildAt(0).findViewById(R.id.category_gridview)).getChildAt(0)
                .findViewById(R.id.category_icon);
        int margin = main.getResources().getDimensionPixelSize(R.dimen.margin);
        // Each icon must be a third of the list width less two margins, by integer division: a 720
        // px list with a 32 px margin gives (720 − 64) / 3 = 218. The xhdpi qualifier makes the
        // margin's pixel size differ from its dp value.
        assertEquals((groups.getWidth() - 2 * margin) / 3, icon.getLayoutParams().width);
    }
}
