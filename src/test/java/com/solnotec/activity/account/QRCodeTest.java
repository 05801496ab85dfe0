/*
 * Opens the My-code screen from the Mine tab of a logged-in account, reads the QR bitmap back out
 * of its ImageView and decodes it with ZXing to check the register link it holds. It then opens
 * the share popup once per platform row and expects each tap to add exactly one toast with the
 * same text. GraphicsMode NATIVE makes Robolectric draw real pixels into the bitmap, which the
 * decoder needs.
 */
package com.solnotec.activity.account;

import static com.solnotec.activity.login.AccountScreens.nextAfter;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** My QR code: the account's register link as a QR image, and sharing it to each platform. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeTest {

    @Test
    public void theQRCodeHoldsTheRegisterLinkAndEachPlatformAnswersTheShare() throws Exception {
        ActivityController<MainActivity> main = Mine.tab("13810000111", "qr111");
        Activity code = nextAfter(main.get(), main.get().findViewById(R.id.account_mycode));

        // The drawable's bitmap is copied into an int array in row order with a stride equal to
        // the width, which is the layout RGBLuminanceSource expects; HybridBinarizer then
        // thresholds it before QRCodeReader finds the code.
        Bitmap image = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.mQrCodeImageView)).getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        assertEquals("https://www.solnotec.com/mobile/register.htm?p=MTM4MTAwMDAxMTE%3D", link);

        int[] platforms = { R.id.mWechatLayout, R.id.mWechatMomentsLayout, R.id.mQQLayout, R.id.mQZoneLayout,
                R.id.mXinLangWeiBoLayout, R.id.mTencentWeiBoLayout };
        for (int platform : platforms) {
            code.findViewById(R.id.mQrCodeShareTextView).performClick();
            // The toast count is taken before each platform tap, so the check below demands one
            // new toast from this pass and cannot be met by the previous pass's toast.
            int shown = ShadowToast.shownToastCount();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(platform).performClick();
            // Gives the share reply 100 ms to reach the main looper before the toast count is
            // read.
            Screens.idle(100);
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        }
    }
}
