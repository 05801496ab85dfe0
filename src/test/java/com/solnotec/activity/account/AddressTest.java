/*
 * Drives the address screens through Robolectric after a real login: addresses logs in through
 * Mine.tab, then shown opens the list and waits until both its adapter and its ListView hold the
 * expected number of rows. Rows are read by view id through rows, row and text. pickArea opens the
 * area popup, drags the province wheel with synthetic touch events, confirms, and returns the area
 * the form then shows. Each test checks the server's copy by pausing and resuming the list, or by
 * opening a new one, and waiting for the reloaded rows.
 */
package com.solnotec.activity.account;

import static com.solnotec.activity.login.AccountScreens.intent;
import static com.solnotec.activity.login.AccountScreens.nextAfter;
import static com.solnotec.activity.login.AccountScreens.text;
import static com.solnotec.activity.login.AccountScreens.toastAfter;
import static com.solnotec.activity.login.AccountScreens.type;
import static com.solnotec.activity.login.AccountScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.activity.login.AccountScreens;
import com.solnotec.pojo.UserAddress;
import com.solnotec.util.ToastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The address list and the add and edit screen, with the area wheels read from the local area data. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /** The address list after a login, once the server's addresses are shown. */
    static ActivityController<LocationManagerActivity> addresses(String mobile, String password, final int count)
            throws Exception {
        // Only the login's side effect is needed here; the MainActivity controller that tab
        // returns is dropped.
        Mine.tab(mobile, password);
        return shown(count);
    }

    /** The address list, opened anew, once it shows the server's addresses. */
    static ActivityController<LocationManagerActivity> shown(final int count) throws Exception {
        // setup() runs the screen through create, start and resume, so its first load of addresses
        // has already begun when the wait below starts.
        final ActivityController<LocationManagerActivity> list = Robolectric.buildActivity(
                LocationManagerActivity.class, intent(LocationManagerActivity.class)).setup();
        // Both counts are checked because the adapter can reach count before the ListView has laid
        // out its child views, and row reads children through getChildAt, which gives null for a
        // child not yet laid out. With count 0 both hold at once, so the condition passes before
        // any reply has arrived.
        until(() -> rows(list.get()).getAdapter().getCount() == count && rows(list.get()).getChildCount() == count);
        return list;
    }

    static ListView rows(Activity list) {
        return (ListView) list.findViewById(R.id.address_list);
    }

    static View row(Activity list, int position) {
        // getChildAt counts from the first visible child, so position matches the adapter position
        // only while the list is not scrolled, as in these short lists.
        return rows(list).getChildAt(position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The area popup's view with this id. */
    static View wheel(int id) {
        // Reads from the latest popup window the application has shown, so it must run after the
        // popup is opened; if no new popup has appeared, it finds the views of an earlier one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Drags the wheel up by whole rows. */
    static void drag(View wheel, int rows) {
        // One row is taken as a fifth of the wheel's height: for a 500-pixel wheel and rows 1, dy
        // is 100, and the finger ends 100 pixels above the centre.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, dy = rows * wheel.getHeight() / 5f;
        long time = SystemClock.uptimeMillis();
        // All four events share the same down time; event time advances 10 ms per step while y
        // moves from the centre to centre minus dy in two equal moves, and ends with an UP at the
        // last point.
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x, y - dy / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x, y - dy, 0));
    }

    /** Opens the area popup, moves the province wheel by that many rows and confirms; the area shown. */
    static String pickArea(Activity screen, int provinceRows) throws Exception {
        screen.findViewById(R.id.add_location_area).performClick();
        // The popup must be showing before wheel looks it up through getLatestPopupWindow.
        Screens.idle(100);
        // With 0 rows, the wheels are confirmed as they first open, so the result is the popup's
        // initial area.
        if (provinceRows > 0) {
            drag(wheel(R.id.layout_area_wheel_province), provinceRows);
        }
        wheel(R.id.layout_area_wheel_confirm).performClick();
        // Qualified because the class's own text(View, int) hides the statically imported text of
        // the same name inside this class.
        return AccountScreens.text(screen, R.id.add_location_area);
    }

    @Test
    public void anAddressAddedWithTheAreaWheelsIsListedAsTheDefault() throws Exception {
        ActivityController<LocationManagerActivity> list = addresses("13810000104", "addr104", 0);
        // An empty list looks the same before the reply: wait for the screen's empty view.
        until(() -> list.get().findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        // nextAfter taps the add button and returns the screen it starts.
        Activity add = nextAfter(list.get(), list.get().findViewById(R.id.add_button));
        type(add, R.id.add_location_consignee, "赵小明");
        type(add, R.id.add_location_mobile, "13910000104");
        type(add, R.id.add_location_zip, "315000");
        type(add, R.id.add_location_address, "中山东路1号");
        // The first call confirms the wheel's initial area. The second opens the popup again and
        // moves the province wheel one row, giving a different province, city and district.
        assertEquals("江苏省无锡市惠山区", pickArea(add, 0));
        assertEquals("浙江省宁波市江北区", pickArea(add, 1));
        assertEquals("添加地址成功！", toastAfter(add.findViewById(R.id.add_location_submit)));
        // A successful save closes the form.
        assertTrue(add.isFinishing());

        // Pausing and resuming makes the list ask the server again, so the rows checked below are
        // the server's copy of the new address.
        list.pause().resume();
        until(() -> rows(list.get()).getChildCount() == 1);
        View row = row(list.get(), 0);
        assertEquals("赵小明", text(row, R.id.textview_string_choice_cell));
        assertEquals("13910000104", text(row, R.id.textView_price));
        // This view shows the area and the street joined with no separator.
        assertEquals("浙江省宁波市江北区中山东路1号", text(row, R.id.textView_subtotal));
        // As the account's only address, the new one carries the default marker and a checked
        // default box.
        assertEquals(View.VISIBLE, row.findViewById(R.id.textView_quantity).getVisibility());
        assertTrue(((CheckBox) row.findViewById(R.id.checkBox_isDefaultAddress)).isChecked());
    }

    @Test
    public void anEditedAddressIsSavedOnTheServer() throws Exception {
        ActivityController<LocationManagerActivity> list = addresses("13810000105", "addr105", 2);
        // Tapping textView_status on the second row opens that address in the form, filled from
        // the row.
        Activity edit = nextAfter(list.get(), row(list.get(), 1).findViewById(R.id.textView_status));
        assertEquals("钱少少", ((TextView) edit.findViewById(R.id.add_location_consignee)).getText().toString());
        assertEquals("江苏省南京市玄武区", AccountScreens.text(edit, R.id.add_location_area));
        assertEquals("浙江省宁波市江北区", pickArea(edit, 1));
        type(edit, R.id.add_location_address, "中山路9号");
        assertEquals("修改地址成功！", toastAfter(edit.findViewById(R.id.add_location_submit)));
        // The form returns the saved address under the extra "data", and the new area is already
        // in it.
        UserAddress saved = (UserAddress) shadowOf(edit).getResultIntent().getSerializableExtra("data");
        assertEquals("浙江省宁波市江北区", saved.getArea());

        list.pause().resume();
        // The reloaded second row must show the new area and street together.
        until(() -> "浙江省宁波市江北区中山路9号".equals(text(row(list.get(), 1), R.id.textView_subtotal)));
    }

    @Test
    public void theDefaultMovesAndAnAddressThatIsNotTheDefaultIsDeleted() throws Exception {
        ActivityController<LocationManagerActivity> list = addresses("13810000106", "addr106", 2);
        // Tapping textView_fee on the first row, the default address, is refused with a toast.
        assertEquals("不可以删除默认地址", toastAfter(row(list.get(), 0).findViewById(R.id.textView_fee)));
        // Checking the second row's box makes it the default.
        assertEquals("操作成功", toastAfter(row(list.get(), 1).findViewById(R.id.checkBox_isDefaultAddress)));
        Screens.idle(100);
        // Once idle, the default marker has moved to the second row and the first row's box is
        // cleared.
        assertEquals(View.VISIBLE, row(list.get(), 1).findViewById(R.id.textView_quantity).getVisibility());
        assertFalse(((CheckBox) row(list.get(), 0).findViewById(R.id.checkBox_isDefaultAddress)).isChecked());
        // The first row is no longer the default, so the same tap now deletes it.
        assertEquals("删除成功！", toastAfter(row(list.get(), 0).findViewById(R.id.textView_fee)));

        // The adapter drops the row at once. A new list then has to settle at a single row from
        // the server's reply.
        assertEquals(1, rows(list.get()).getAdapter().getCount());
        Activity again = shown(1).get();
        assertEquals("孙小圣", text(row(again, 0), R.id.textview_string_choice_cell));
        // The address that remains is still the default.
        assertEquals(View.VISIBLE, row(again, 0).findViewById(R.id.textView_quantity).getVisibility());
    }

    @Test
    public void openedFromCheckoutATapReturnsTheAddress() throws Exception {
        ActivityController<LocationManagerActivity> list = addresses("13810000105", "addr105", 2);
        // A tap on a row, not on one of its buttons, finishes the list with RESULT_OK and that
        // row's UserAddress under "data".
        rows(list.get()).performItemClick(row(list.get(), 0), 0, 0);

        assertTrue(list.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list.get()).getResultCode());
        UserAddress chosen = (UserAddress) shadowOf(list.get()).getResultIntent().getSerializableExtra("data");
        assertEquals(1, chosen.getId());
        assertEquals("钱多多", chosen.getTrueName());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theAddressFormChecksItsFieldsInOrderAndSaysSoAboveTheBottom() throws Exception {
        AccountScreens.prepare();
        // set(null, null) works only because instance is static; setAccessible lifts the access
        // check that getDeclaredField alone would leave in place.
        Field toasts = ToastHelper.class.getDeclaredField("instance");
        toasts.setAccessible(true);
        toasts.set(null, null); // a new process on this screen, whose density the toasts then follow
        Activity add = Screens.start(intent(AddLocationActivity.class));
        View submit = add.findViewById(R.id.add_location_submit);
        // Each submit reports only the first failing check, in this order: consignee empty, mobile
        // empty, mobile format, zip empty, address empty, area not chosen, zip format.
        assertEquals("收货人不能为空", toastAfter(submit));
        type(add, R.id.add_location_consignee, "赵小明");
        assertEquals("手机号码不能为空", toastAfter(submit));
        type(add, R.id.add_location_mobile, "1391000");
        assertEquals("手机号码格式不正确", toastAfter(submit));
        type(add, R.id.add_location_mobile, "13910000104");
        assertEquals("邮政编码不能为空", toastAfter(submit));
        // A four-digit zip passes the emptiness check but fails the format check, which runs only
        // after an area has been chosen.
        type(add, R.id.add_location_zip, "3150");
        assertEquals("详细地址不能为空", toastAfter(submit));
        type(add, R.id.add_location_address, "中山东路1号");
        assertEquals("请选择所在地区", toastAfter(submit));
        add.findViewById(R.id.add_location_area).performClick();
        // Confirming without a drag picks the wheels' initial area, which is enough to pass the
        // area check.
        wheel(R.id.layout_area_wheel_confirm).performClick();
        assertEquals("邮政编码格式不正确", toastAfter(submit));
        // A rejected form stays open.
        assertFalse(add.isFinishing());
        // Under the xhdpi qualifier, the toast's vertical offset must equal the toast_Y_offset
        // dimension in pixels for that density.
        assertEquals(add.getResources().getDimensionPixelOffset(R.dimen.toast_Y_offset),
                ShadowToast.getLatestToast().getYOffset());
    }
}
