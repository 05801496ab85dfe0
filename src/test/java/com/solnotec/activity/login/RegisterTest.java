/*
 * Drives registration's three steps under Robolectric through the AccountScreens helpers, which
 * type into fields, tap buttons and return the next screen or the toast shown. The full run
 * carries one phone number through step one, the SMS code that codeAfter captures into step two,
 * and a password into step three. It then checks that MainActivity opens, that every earlier
 * screen is finishing, and that prefs hold the username and a token. The refusal tests start a
 * single step directly, passing the mobile as an intent extra where steps two and three read it,
 * and check the toast each bad input gives.
 */
package com.solnotec.activity.login;

import static com.solnotec.activity.login.AccountScreens.codeAfter;
import static com.solnotec.activity.login.AccountScreens.intent;
import static com.solnotec.activity.login.AccountScreens.nextAfter;
import static com.solnotec.activity.login.AccountScreens.text;
import static com.solnotec.activity.login.AccountScreens.toastAfter;
import static com.solnotec.activity.login.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.activity.MainActivity;
import com.solnotec.util.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registering in three steps from the login screen, and what each step refuses. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void prepare() throws Exception {
        AccountScreens.prepare();
    }

    @Test
    public void registerVerifiesTheNumberSetsThePasswordAndOpensMain() throws Exception {
        Activity login = Screens.start(intent(LoginActivity.class));
        Activity one = nextAfter(login, login.findViewById(R.id.button_register));
        type(one, R.id.text_phone, "13700000001");
        ((CheckBox) one.findViewById(R.id.registerCheckBox)).setChecked(true);
        // codeAfter taps next for this number and returns the code that was sent to it; step two
        // has to accept exactly this value.
        String code = codeAfter(one.findViewById(R.id.button_next), "13700000001");
        Activity two = Screens.next(one, 10000);
        assertTrue(two instanceof RegisterTwoActivity);
        assertEquals("短信验证码发送至13700000001", text(two, R.id.label_mobile_prompt));
        Screens.idle(1500);
        // The regex takes "重新发送(" plus a number from 50 to 59 and ")": "重新发送(58)" matches and
        // "重新发送(60)" does not, so the resend countdown must have moved into the fifties.
        assertTrue(text(two, R.id.button_reset_code).matches("重新发送\\(5\\d\\)"));

        type(two, R.id.text_code, code);
        Activity three = nextAfter(two, two.findViewById(R.id.button_next));
        type(three, R.id.text_password, "secret88");
        Activity main = nextAfter(three, three.findViewById(R.id.button_confirm));

        assertTrue(main instanceof MainActivity);
        // All four earlier screens, login included, must be finishing once main opens.
        assertTrue(login.isFinishing() && one.isFinishing() && two.isFinishing() && three.isFinishing());
        assertEquals("13700000001", PrefsStore.getString(main, "username"));
        assertFalse(PrefsStore.getString(main, "token").isEmpty());
        // The new account must log in with the password set in step three; the test takes the
        // login screen finishing as success.
        assertTrue(AccountScreens.logIn("13700000001", "secret88").isFinishing());
    }

    @Test
    public void stepOneRefusesEmptyMalformedUnagreedAndRegisteredNumbers() throws Exception {
        Activity one = Screens.start(intent(RegisterOneActivity.class));
        View next = one.findViewById(R.id.button_next);
        assertEquals("手机号不能为空", toastAfter(next));
        type(one, R.id.text_phone, "1380000000");
        // A ten-digit number fails the format check, while the eleven-digit 13800000001 passes it
        // and then fails on the unticked agreement.
        assertEquals("手机号码格式不正确", toastAfter(next));
        type(one, R.id.text_phone, "13800000001");
        assertEquals("注册协议，请同意", toastAfter(next));
        ((CheckBox) one.findViewById(R.id.registerCheckBox)).setChecked(true);
        // With the box ticked the number gets as far as the registration check, which rejects it
        // as already registered.
        assertEquals("手机号码已注册", toastAfter(next));
        // After all four refusals step one is still the screen returned.
        assertEquals(one, Screens.next(one, 500));
    }

    @Test
    public void wrongCodesAndShortPasswordsAreRefused() throws Exception {
        Activity two = Screens.start(intent(RegisterTwoActivity.class).putExtra("mobile", "13700000002"));
        type(two, R.id.text_code, "1234567");
        assertEquals("验证码不正确", toastAfter(two.findViewById(R.id.button_next)));
        assertEquals(two, Screens.next(two, 500));

        Activity three = Screens.start(intent(RegisterThreeActivity.class).putExtra("mobile", "13700000002"));
        // Five characters is below the 6 to 16 range that the toast names.
        type(three, R.id.text_password, "abc12");
        assertEquals("密码长度为6-16位", toastAfter(three.findViewById(R.id.button_confirm)));
    }
}
