/*
 * Checks the search screen against the shop server. An empty keyword is refused with a toast, and
 * hot words loaded from the server fill the first row. A hot word or a typed keyword opens the
 * goods list with it as the keyWords extra. A second search screen then lists the history those
 * searches stored, reopens a search from it and clears it.
 */
package com.solnotec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.StandInServer;
import com.solnotec.activity.commodity.Browse;
import com.solnotec.activity.commodity.CommodityListActivity;
import com.solnotec.db.DatabaseHelper;
import com.solnotec.pojo.SearchKeyWords;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search: hot words, a typed keyword, the history kept in the database. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** The keyword of the goods list the search screen opened. */
    static String searched(Activity search) {
        // Consumes the next started intent, so each call pairs with exactly one action that opened
        // the list; with none started this fails on the null intent.
        android.content.Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals(CommodityListActivity.class.getName(), list.getComponent().getClassName());
        return list.getStringExtra("keyWords");
    }

    @Test
    public void hotWordsAndTypedKeywordsOpenTheirGoodsAndTheHistoryReusesAndClearsThem() throws Exception {
        Activity search = Browse.open(SearchActivity.class);
        search.findViewById(R.id.book_right).performClick();
        assertEquals("请输入关键字", Browse.toast());
        assertNull(shadowOf(search).getNextStartedActivity());

        // Hot words arrive asynchronously, so the test polls until the first is shown before
        // reading it. With the server's data the second row stays gone.
        Browse.until(() -> search.findViewById(R.id.hot_1).isShown());
        assertEquals("坚果", ((TextView) search.findViewById(R.id.hot_1)).getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.layout_row2).getVisibility());
        search.findViewById(R.id.hot_2).performClick();
        assertEquals("绿茶", searched(search));
        ((EditText) search.findViewById(R.id.search_edit)).setText("牛轧糖");
        search.findViewById(R.id.book_right).performClick();
        assertEquals("牛轧糖", searched(search));

        Activity again = Browse.open(SearchActivity.class);
        ListView history = (ListView) again.findViewById(R.id.search_history);
        // Position 0 reopens a search with that item's value. Position 2 is the last of the three
        // items, and clicking it hides the list and leaves querySearchHistory returning null.
        assertEquals(3, history.getCount());
        String first = ((SearchKeyWords) history.getItemAtPosition(0)).getValue();
        history.performItemClick(history.getChildAt(0), 0, 0);
        assertEquals(first, searched(again));
        history.performItemClick(history.getChildAt(2), 2, 2);
        assertEquals(View.GONE, history.getVisibility());
        assertNull(new DatabaseHelper(RuntimeEnvironment.getApplication()).querySearchHistory());
    }
}
