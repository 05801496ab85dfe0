package com.solnotec.activity.order;

import static com.solnotec.activity.login.AccountScreens.nextAfter;
import static com.solnotec.activity.login.AccountScreens.until;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.activity.account.Mine;

import org.robolectric.shadows.ShadowDialog;

/** What the order tests do on the screens: open an order list from the Mine tab, find rows and buttons, answer dialogs. */
final class OrderScreens {

    private OrderScreens() {
    }

    /** Logs in, taps the Mine tab's order entry and waits for the list's first page. */
    static Activity list(String mobile, String password, int entry, int rows) throws Exception {
        Activity main = Mine.tab(mobile, password).get();
        Activity list = nextAfter(main, main.findViewById(entry));
        shows(list, rows);
        return list;
    }

    static ListView rows(Activity list) {
        return (ListView) list.findViewById(R.id.list_commodity);
    }

    /** Waits until the list shows that many orders. */
    static void shows(Activity list, final int count) throws Exception {
        final ListView rows = rows(list);
        until(() -> rows.getAdapter().getCount() == count && (count == 0 || rows.getChildCount() > 0));
        Screens.idle(100);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The position of the first order that shows that state label, or -1. */
    static int position(Activity list, String state) {
        ListView rows = rows(list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (text(rows.getAdapter().getView(i, null, rows), R.id.order_state).equals(state)) {
                return i;
            }
        }
        return -1;
    }

    /** The row of the list whose order shows that state label (bound as the list binds it), or null. */
    static View row(Activity list, String state) {
        int position = position(list, state);
        return position < 0 ? null : rows(list).getAdapter().getView(position, null, rows(list));
    }

    /** Taps the order that shows that state label. */
    static void open(Activity list, String state) {
        int position = position(list, state);
        rows(list).performItemClick(row(list, state), position, position);
    }

    /** The visible view with this label inside the given view. */
    static View labelled(View parent, String label) {
        View found = find(parent, label);
        assertNotNull("no " + label, found);
        return found;
    }

    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The open dialog's view with this id. */
    static View dialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().findViewById(id);
    }

    /** Scrolls the list to its end, as a user's fling would, so that the next page is asked for. */
    static void scrollToEnd(ListView rows) throws Exception {
        rows.setSelection(rows.getAdapter().getCount() - 1);
        Screens.idle(100);
        java.lang.reflect.Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
        listener.setAccessible(true);
        ((AbsListView.OnScrollListener) listener.get(rows)).onScrollStateChanged(rows,
                AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Hands the screen that asked for a result the result that the screen it started has set. */
    static void returnResult(Activity asker, Activity asked) {
        shadowOf(asker).receiveResult(asked.getIntent(), shadowOf(asked).getResultCode(), shadowOf(asked).getResultIntent());
    }
}
