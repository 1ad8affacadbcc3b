/*
 * Points NewsServerApi at a NewsServer on a free port, then walks the app from MainActivity and
 * saves one PNG per screen, numbered in visiting order. Each later screen is built from the intent
 * that the screen before it started. Native graphics and fixed qualifiers make every drawing a
 * real 360 by 640 dp xhdpi image.
 */
package cn.com.elrotor.mobile.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.common.net.NewsServerApi;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the stand-in news server on this machine, then the launcher under Robolectric,
 * opening each tab, the personal page and the font size page, with a PNG of each in target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        // Port 0 lets the server choose a free port; url() then carries that port to the app.
        NewsServer server = new NewsServer(0);
        NewsServerApi.setBaseUrl(RuntimeEnvironment.getApplication(), server.url());
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shot(main, "1-home");
        main.findViewById(R.id.tab_push).performClick();
        shot(main, "2-push");
        main.findViewById(R.id.tab_media).performClick();
        shot(main, "3-media");
        // This tab starts an activity rather than showing a tab, and open builds it from that
        // start.
        main.findViewById(R.id.tab_personal).performClick();
        Activity personal = open(main);
        shot(personal, "4-personal");
        personal.findViewById(R.id.font_size).performClick();
        shot(open(personal), "5-font-size");
        server.stop();
    }

    /**
     * Robolectric does not launch started activities itself, so the intent's class is resolved by
     * name and built with that intent.
     */
    private static Activity open(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    // Lets the requests on the io threads come back and the screen settle, then draws it to a PNG.
    private static void shot(Activity activity, String name) throws Exception {
        // 40 rounds give 2 s of main looper time and about 1 s of real time: 40 × 50 ms and 40 ×
        // 25 ms.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, at most 720 by 1280 pixels at xhdpi's
        // factor of 2.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
