package com.solnotec;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start in its host (README): the stand-in shop server, then the manifest's launcher
 * activity and every screen it opens until the app waits for the user; writes what the user sees
 * to target/start-screen.png and prints the visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Activity screen = Screens.launch();
        System.out.println("Screen: " + screen.getClass().getName());
        for (Activity next = Screens.next(screen, 3000); next != screen; next = Screens.next(screen, 3000)) {
            screen = next;
            System.out.println("Screen: " + screen.getClass().getName());
        }

        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("build.dir"), "start-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        System.out.println("Visible texts:");
        for (String text : Screens.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        System.out.println("Screenshot: " + png);
    }
}
