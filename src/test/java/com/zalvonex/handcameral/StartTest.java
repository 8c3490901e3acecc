package com.zalvonex.handcameral;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalvonex.handcameral.feature.sign.SignActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;

import flashair.FlashAirServer;

import static org.junit.Assert.assertTrue;

/**
 * The start: MyApplication from the manifest, the launcher HomeActivity, and for a signed-out user
 * the Sign screen. Also the README's start command: with the back-end and camera card stand-ins
 * running, it saves the screen to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestCase {

    @Test
    public void signedOutStartReachesSignScreen() throws Exception {
        // The camera card's stand-in, serving the folder -Dflashair.card names (an empty one if none).
        String card = System.getProperty("flashair.card", Files.createTempDirectory("card").toString());
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        FlashAirServer flashAir = FlashAirServer.start(port, new File(card));
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));

        Activity home = launch();
        assertTrue(home.isFinishing());
        Activity screen = next();
        assertTrue(screen instanceof SignActivity);

        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started: " + screen.getClass().getName());
        flashAir.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
