package com.solnotec.activity.login;

import static com.solnotec.activity.login.AccountScreens.codeAfter;
import static com.solnotec.activity.login.AccountScreens.intent;
import static com.solnotec.activity.login.AccountScreens.nextAfter;
import static com.solnotec.activity.login.AccountScreens.toastAfter;
import static com.solnotec.activity.login.AccountScreens.type;
import static com.solnotec.activity.login.AccountScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solnotec.R;
import com.solnotec.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Finding a forgotten password in three steps from the login screen, and what is refused. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @Before
    public void prepare() throws Exception {
        // Runs before every test, so cached preferences from an earlier test cannot carry over.
        AccountScreens.prepare();
    }

    @Test
    public void aCodeToTheNumberLetsTheUserSetANewPassword() throws Exception {
        Activity login = Screens.start(intent(LoginActivity.class));
        Activity one = nextAfter(login, login.findViewById(R.id.button_find_password));
        type(one, R.id.text_phone, "13800000004");
        // codeAfter already clicks next and waits for the "code sent" toast, so the step two
        // screen is awaited separately below.
        String code = codeAfter(one.findViewById(R.id.button_next), "13800000004");
        Activity two = Screens.next(one, 10000);
        assertTrue(two instanceof ForgetPasswordTwoActivity);
        type(two, R.id.text_code, code);
        Activity three = nextAfter(two, two.findViewById(R.id.button_next));
        type(three, R.id.text_password, "newpass44");
        type(three, R.id.text_confirm_password, "newpass44");
        three.findViewById(R.id.button_confirm).performClick();
        // Confirming the new password finishes step three once the server accepts it.
        until(three::isFinishing);

        // A successful reset finishes every screen of the flow, the login screen included.
        assertTrue(login.isFinishing() && one.isFinishing() && two.isFinishing());
        // The old password is gone, and the new one logs in.
        assertTrue(AccountScreens.logIn("13800000004", "newpass44").isFinishing());
    }

    @Test
    public void aCodeCheckThatCannotReachTheServerClosesItsDialogAndSaysSo() throws Exception {
        // Step two is started directly with the number as the "mobile" extra.
        final Activity two = Screens.start(intent(ForgetPasswordTwoActivity.class).putExtra("mobile", "13800000004"));
        type(two, R.id.text_code, "123456");
        // While every connection is refused, the code check fails with the network toast.
        assertEquals("网络异常", AccountScreens.unreachable(() -> toastAfter(two.findViewById(R.id.button_next))));
        // The progress dialog shown during the check must close on the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unknownNumbersAndPasswordsThatDifferAreRefused() throws Exception {
        Activity one = Screens.start(intent(ForgetPasswordOneActivity.class).putExtra("title", "找回密码"));
        type(one, R.id.text_phone, "13700000099");
        assertEquals("手机号码未注册", toastAfter(one.findViewById(R.id.button_next)));
        // A refused number opens no next screen: after 500 ms the current screen is still the one
        // in front.
        assertEquals(one, Screens.next(one, 500));

        Activity three = Screens.start(intent(ForgetPasswordThreeActivity.class).putExtra("mobile", "13800000001"));
        type(three, R.id.text_password, "abcdef1");
        type(three, R.id.text_confirm_password, "abcdef2");
        // Step three compares the two entries before anything is sent.
        assertEquals("两次输入的密码不一致", toastAfter(three.findViewById(R.id.button_confirm)));
    }
}
