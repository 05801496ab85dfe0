/*
 * Drives the scan screen end to end, then checks which screen it opens and what the scan history
 * keeps. A QR code is written as a PNG, the system property scan.image is pointed at it, and
 * CaptureActivity decodes it. A goods code opens the detail screen with its id and query
 * parameters, and any other text only shows a toast. The history checks go through DatabaseHelper.
 * One of them starts from a database set back to version 1, so the history must still be stored
 * after the upgrade.
 */
package com.solnotec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.StandInServer;
import com.solnotec.activity.commodity.Browse;
import com.solnotec.activity.commodity.CommodityDetailActivity;
import com.solnotec.db.DatabaseHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Scanning a code through the camera stand-in, and the scan history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @After
    public void nothingInFrontOfTheCamera() {
        // scan() hands the picture over through this property; clearing it keeps one test's code
        // from reaching the next test.
        System.clearProperty("scan.image");
    }

    /** Holds a QR code of the text in front of the camera and lets the scan screen read it. */
    static Activity scan(String text) throws Exception {
        // The text is encoded as a 240 by 240 matrix; below, each set module becomes a black pixel
        // and each clear one a white pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File picture = File.createTempFile("scan", ".png");
        // The temporary PNG is removed only when the JVM exits, not after the test.
        picture.deleteOnExit();
        ImageIO.write(image, "png", picture);
        System.setProperty("scan.image", picture.getPath());
        // Every media source is given a duration of 100 ms and no preparation delay, since the
        // shadowed MediaPlayer needs info for any source it is asked to play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));

        CaptureActivity capture = (CaptureActivity) Browse.open(CaptureActivity.class);
        Screens.idle(100);
        // The surface callback is driven by hand. The 100 ms idle first lets the screen finish
        // starting, and the 200 ms idle after gives the looper time to deliver the decode result.
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
        Screens.idle(200);
        return capture;
    }

    @Test
    public void aGoodsCodeOpensItsDetailAndTheScanHistoryListsOpensAndClearsIt() throws Exception {
        // The code for goods 1 must open the detail screen with id 1 and finish the capture
        // screen.
        Activity capture = scan("https://www.mall.example/goods_1.htm");
        Intent opened = shadowOf(capture).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("id", 0));
        assertTrue(capture.isFinishing());

        Screens.start(opened);
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // The history row is not asserted at once: the detail screen is started first and the
        // database is polled until a row exists.
        Browse.until(() -> db.queryScanHistory() != null);

        Activity history = Browse.open(ScanHistoryActivity.class);
        ListView list = (ListView) history.findViewById(R.id.lv_history);
        assertTrue(Screens.visibleTexts(history).contains("每日坚果"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(1, shadowOf(history).getNextStartedActivity().getIntExtra("id", 0));

        history.findViewById(R.id.iv_clear).performClick();
        // Cancelling the clear prompt must leave the single row. Confirming it shows the toast and
        // the empty view, and queryScanHistory then returns null.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.negative_button).performClick();
        assertEquals(1, list.getAdapter().getCount());
        history.findViewById(R.id.iv_clear).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.positive_button).performClick();
        assertEquals("历史扫描记录已清空", Browse.toast());
        assertEquals(View.VISIBLE, history.findViewById(R.id.rl_scan_empty).getVisibility());
        assertNull(db.queryScanHistory());
    }

    @Test
    public void anInstallOfTheFirstVersionKeepsAScanHistoryAfterTheUpgrade() throws Exception {
        // Drops the four named tables and sets the version to 1. The next DatabaseHelper open
        // therefore has to upgrade from version 1, and the test passes only if a scan is still
        // stored afterwards.
        SQLiteDatabase old = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (String added : new String[] { "super_category", "area", "sub_area", "scan_history" }) {
            old.execSQL("drop table " + added);
        }
        old.setVersion(1);
        old.close();

        Activity capture = scan("https://www.mall.example/goods_1.htm");
        Screens.start(shadowOf(capture).getNextStartedActivity());
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        Browse.until(() -> db.queryScanHistory() != null);
    }

    @Test
    public void aCodeWithParametersPassesThemOnAndAnyOtherCodeOnlyShowsItsMessage() throws Exception {
        // Query parameters of a goods code arrive as string extras beside the integer id. The
        // example gives id 5, p "7" and utype "app".
        Intent opened = shadowOf(scan("https://www.mall.example/goods_5.htm?p=7&utype=app")).getNextStartedActivity();
        assertEquals(5, opened.getIntExtra("id", 0));
        assertEquals("7", opened.getStringExtra("p"));
        assertEquals("app", opened.getStringExtra("utype"));

        // Plain text and a goods page whose name carries no number both give only the toast and
        // start nothing.
        Activity other = scan("hello");
        assertEquals("不是示例商城的二维码噢~~", Browse.toast());
        assertNull(shadowOf(other).getNextStartedActivity());

        Activity noGoods = scan("https://www.mall.example/goods_new.htm");
        assertEquals("不是示例商城的二维码噢~~", Browse.toast());
        assertNull(shadowOf(noGoods).getNextStartedActivity());
    }
}
