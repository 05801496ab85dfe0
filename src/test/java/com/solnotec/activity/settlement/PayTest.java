/*
 * Drives the pay screen through Robolectric against the server. Each test gets an order's pay
 * screen from CheckoutTest.order for its own account. pay() picks a row in the list of ways and
 * presses pay, and Screens.next hands back the screen that follows. The tests then check the
 * result screen's class and its title or message text, which differ between ways. quickPay()
 * carries the quick-pay screen on: it fetches the URL its web view loaded, checks that the page
 * reports the order unpaid, and passes the page's location.href target to the web view's client.
 */
package com.solnotec.activity.settlement;

import static com.solnotec.activity.login.AccountScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.activity.account.QuickPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Paying an order on the pay screen: balances through the server's accounts, the others through their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** Picks the row and pays; the screen that follows. */
    static Activity pay(Activity pay, int row) throws Exception {
        // getChildAt counts only laid-out rows, so the row must already be on screen or the click
        // gets a null view; the same number is passed as both position and id.
        ListView ways = (ListView) pay.findViewById(R.id.lv_way_to_pay);
        ways.performItemClick(ways.getChildAt(row), row, row);
        pay.findViewById(R.id.btn_pay).performClick();
        return Screens.next(pay, 10000);
    }

    @Test
    public void theBalancePaysWhenTheServersAccountCoversTheOrder() throws Exception {
        // user 401's balance comes from the tests' own data (src/test/resources/shop-test-data.txt)
        Activity done = pay(CheckoutTest.order("13840000401", "rich401"), 1);
        assertTrue(done instanceof PayResultSuccess);
        assertEquals("支付成功", text(done, R.id.pay_result_title));
    }

    @Test
    public void aNewAccountHoldsNothingSoTheServerRefuses() throws Exception {
        // Same row as the balance test but a different account, so only what the server holds for
        // each account separates success from failure.
        Activity failed = pay(CheckoutTest.order("13830000303", "pay303"), 1);
        assertTrue(failed instanceof PayResultFailed);
        assertEquals("当前订单，支付失败", text(failed, R.id.pay_result_message));
    }

    @Test
    public void alipayAnswersUnpaid() throws Exception {
        // This way's failure message differs from the one the balance and WeChat tests expect.
        Activity failed = pay(CheckoutTest.order("13830000304", "pay304"), 3);
        assertTrue(failed instanceof PayResultFailed);
        assertEquals("支付失败", text(failed, R.id.pay_result_message));
    }

    @Test
    public void weChatAnswersUnpaid() throws Exception {
        Activity failed = pay(CheckoutTest.order("13830000305", "pay305"), 5);
        assertTrue(failed instanceof PayResultFailed);
        assertEquals("当前订单，支付失败", text(failed, R.id.pay_result_message));
    }

    /**
     * The quick-pay screen's page, fetched as its web view would, and the page it goes on to
     * handed to the web view's client (Robolectric's web view runs no page); the screen after.
     */
    static Activity quickPay(Activity quick, String idParam) throws Exception {
        assertTrue(quick instanceof QuickPayActivity);
        WebView web = (WebView) quick.findViewById(R.id.account_quickpay_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL must name this order or recharge, so the page fetched below is the one
        // the app asked for; the URL is the assertion's message when it fails.
        assertTrue(url, url.contains(idParam));
        InputStream in = new URL(url).openStream();
        String page;
        try {
            // The \A delimiter makes the whole body one token; an empty body makes next() throw,
            // and the finally closes the stream either way.
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
        assertTrue(page, page.contains("未支付"));
        // Only the first double-quoted location.href target is taken, and a page without one fails
        // here.
        Matcher goesOn = Pattern.compile("location.href=\"([^\"]+)\"").matcher(page);
        assertTrue(page, goesOn.find());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, goesOn.group(1));
        return Screens.next(quick, 1000);
    }

    @Test
    public void quickPayEndsOnTheFailedScreenWhenTheServersPageAnswersUnpaid() throws Exception {
        Activity pay = CheckoutTest.order("13830000306", "pay306");
        Activity quick = pay(pay, 4);
        // the screen's web view client shows the loading dialog while its page loads
        WebView web = (WebView) quick.findViewById(R.id.account_quickpay_webview);
        // ShadowDialog.getLatestDialog reads the most recent dialog, so both checks concern the
        // same loading dialog.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The id shown on the pay screen, prefixed with order_id=, must appear in the quick-pay
        // URL.
        Activity failed = quickPay(quick, "order_id=" + text(pay, R.id.tv_pay_order_id));
        assertTrue(failed instanceof PayResultFailed);
        assertEquals("支付失敗", text(failed, R.id.pay_result_title));
        assertEquals("支付失败", text(failed, R.id.pay_result_message));
    }
}
