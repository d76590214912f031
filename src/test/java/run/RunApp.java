package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.mivanix.WCommerce.Act_Splash;
import com.mivanix.aftab8.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.request.TestStore;

/**
 * Starts the app: the stand-in store, then the launcher activity under Robolectric, following the
 * screens it opens; prints each screen's name and writes a PNG of it under target/screens/.
 * Run: mvn -B -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    private int shots;

    @Test
    public void run() throws Exception {
        // Set before the first activity is built.
        System.setProperty("store.url", TestStore.url());
        Activity screen = show(Robolectric.buildActivity(Act_Splash.class).setup().get());
        // At most ten screens are followed, so a cycle of screens still ends.
        for (int i = 0; i < 10; i++) {
            Intent next = nextStarted();
            if (next == null) {
                break;
            }
            Activity opened = show(Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
            View introNext = opened.findViewById(R.id.intro_next);
            // Each intro step is pressed and pictured until the screen finishes.
            while (introNext != null && !opened.isFinishing()) {
                introNext.performClick();
                show(opened);
            }
            if (opened.isFinishing() && !screen.isFinishing()) {
                // A screen opened for a result hands it back to the one that opened it.
                shadowOf(screen).receiveResult(next, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
            } else {
                // Later results are handed to this screen.
                screen = opened;
            }
        }
    }

    /** The next screen the app opens, or null when it opens none within five seconds. */
    private static Intent nextStarted() throws Exception {
        // 500 tries of 10 ms make the five seconds; the sleep gives background threads time, and
        // idling runs what they posted.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The application's shadow records starts from any activity.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private Activity show(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, so the window must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The counter numbers the files in the order shown.
        File png = new File("target/screens/" + (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN " + activity.getClass().getName() + " -> " + png);
        return activity;
    }
}
