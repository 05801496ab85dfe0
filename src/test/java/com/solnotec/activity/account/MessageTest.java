/*
 * Tests the message list opened from the Mine tab: unread marks on the first page, loading the
 * next page on an upward swipe, opening a message, and deleting by swiping a row aside.
 * ParcelledIntents replaces each started screen's intent with a copy rebuilt from a Parcel, so the
 * detail screen and the list do not hold the same extra objects and a change made in one cannot
 * show in the other. swipe feeds the ListView a down, ten moves and an up from a row's centre.
 * Server effects are checked by opening the list again from the Mine tab.
 */
package com.solnotec.activity.account;

import static com.solnotec.activity.login.AccountScreens.nextAfter;
import static com.solnotec.activity.login.AccountScreens.text;
import static com.solnotec.activity.login.AccountScreens.toastAfter;
import static com.solnotec.activity.login.AccountScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.StandInServer;
import com.solnotec.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** My messages: the list with its read marks, the next page, opening one and swiping one away. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MessageTest.ParcelledIntents.class)
public class MessageTest {

    /**
     * Hands each started screen a copy of its intent made through a Parcel, as the system does: the
     * host otherwise shares the extras' objects between the two screens.
     */
    @Implements(Instrumentation.class)
    public static class ParcelledIntents extends ShadowInstrumentation {
        @Implementation
        @Override
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread,
                IBinder token, Activity target, Intent intent, int requestCode, Bundle options) {
            // The intent is written to the parcel; setDataPosition(0) rewinds it so
            // createFromParcel reads from the start, not from the end where writing stopped.
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            // The parcel is recycled once the copy has been read from it.
            parcel.recycle();
            return super.execStartActivity(who, contextThread, token, target, copy, requestCode, options);
        }
    }

    /** The message list opened from the Mine tab, once the first page has arrived. */
    static Activity messages(ActivityController<MainActivity> main) throws Exception {
        final Activity list = nextAfter(main.get(), main.get().findViewById(R.id.message_icon));
        // Waits only for any row to appear, not for a whole page.
        until(() -> rows(list).getChildCount() > 0);
        return list;
    }

    static ListView rows(Activity list) {
        return (ListView) list.findViewById(R.id.message_list);
    }

    static String message(View row) {
        return ((TextView) row.findViewById(R.id.fragment_account_message_message)).getText().toString();
    }

    static boolean unread(View row) {
        return row.findViewById(R.id.fragment_account_message_indicator_unread).getVisibility() == View.VISIBLE;
    }

    /** A finger drawn across the list from the middle of the row. */
    static void swipe(ListView list, View row, float dx, float dy) {
        // row.getLeft and getTop are in the list's coordinates, so the touch starts at the row's
        // centre as seen by the list.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Each move adds a tenth of dx and dy: with dy -800, the finger rises 80 pixels every 10
        // ms and lifts at 200 ms.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE,
                    x + dx * step / 10, y + dy * step / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void theListMarksNewMessagesAndLoadsTheNextPageAtItsEnd() throws Exception {
        final Activity list = messages(Mine.tab("13810000107", "msg107"));
        // Marks the log's length so that only requests made after the first page are searched at
        // the end.
        int logged = StandInServer.log().length();
        // The first page holds 10 messages; the first row is unread and the third is read.
        assertEquals(10, rows(list).getAdapter().getCount());
        assertEquals("第1条消息：您的账户有新动态", message(rows(list).getChildAt(0)));
        assertTrue(unread(rows(list).getChildAt(0)));
        assertFalse(unread(rows(list).getChildAt(2)));

        // Dragging up by the list's full height brings the list to its end, which asks for the
        // next page.
        swipe(rows(list), rows(list).getChildAt(0), 0, -rows(list).getHeight());
        // The second page adds 2 messages, for 12 in all.
        until(() -> rows(list).getAdapter().getCount() == 12);
        int shown = ShadowToast.shownToastCount();
        // Swipes again until a new toast appears, which says the last page has been reached.
        until(() -> {
            swipe(rows(list), rows(list).getChildAt(0), 0, -rows(list).getHeight());
            Screens.idle(100);
            return ShadowToast.shownToastCount() > shown;
        });
        assertEquals("已是最后一页", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_textview)).getText().toString());
        // (?s) lets .* cross the line breaks between logged requests, while [^\n]* keeps the path
        // and pageIndex=2 on the same line.
        assertFalse(StandInServer.log().substring(logged).matches("(?s).*buyer/message.htm[^\n]*pageIndex=2.*"));
    }

    @Test
    public void anOpenedMessageBecomesReadOnTheServer() throws Exception {
        ActivityController<MainActivity> main = Mine.tab("13810000107", "msg107");
        Activity list = messages(main);
        View row = rows(list).getChildAt(1);
        String text = message(row);
        rows(list).performItemClick(row, 1, 1);
        Activity detail = Screens.next(list, 1000);

        assertEquals(text, text(detail, R.id.message_text));
        assertEquals("2016-12-19", text(detail, R.id.date_text));
        // The list's own row loses its unread mark as soon as the message is opened.
        assertFalse(unread(rows(list).getChildAt(1)));
        Screens.idle(1000);
        // After a pause, a newly opened list must also show the second message as read, so the
        // server holds the change.
        assertFalse(unread(rows(messages(main)).getChildAt(1)));
    }

    @Test
    public void aMessageSwipedAwayIsDeletedOnTheServer() throws Exception {
        ActivityController<MainActivity> main = Mine.tab("13810000113", "msg113");
        final Activity list = messages(main);
        View row = rows(list).getChildAt(1);
        String text = message(row);
        // A leftward drag of half the row's width slides the row aside.
        swipe(rows(list), row, -row.getWidth() / 2f, 0);
        Screens.idle(100);
        // A positive scrollX shows the row has moved to reveal its delete button.
        assertTrue(row.getScrollX() > 0);
        assertEquals("消息删除成功", toastAfter(row.findViewById(R.id.delete_button)));

        // The account held 3 messages; one deletion leaves 2 in the adapter.
        assertEquals(2, rows(list).getAdapter().getCount());
        final Activity again = messages(main);
        // None of the reloaded rows may show the deleted text.
        for (int i = 0; i < rows(again).getChildCount(); i++) {
            assertFalse(text.equals(message(rows(again).getChildAt(i))));
        }

        // both left deleted before the first reply arrives
        rows(again).getChildAt(0).findViewById(R.id.delete_button).performClick();
        rows(again).getChildAt(1).findViewById(R.id.delete_button).performClick();
        // Once both replies are handled, the adapter is empty and the empty view shows.
        until(() -> rows(again).getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, again.findViewById(R.id.error_layout).getVisibility());
    }
}
