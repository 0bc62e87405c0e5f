/*
 * Robolectric test that boots the app the way a launcher would. It resolves the launch intent from
 * the manifest, builds and sets up that activity, and lets the main looper run queued work. It
 * then prints every visible text and saves a PNG of the window. A dialog still showing on top is
 * printed after a marker and drawn centred over a dimmed screen.
 */
package user.sunny.tw886news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * README's start command: Robolectric, the host, creates the application, starts the launcher activity that the
 * manifest names, prints the texts on its screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The class comes from the launch intent, so the test follows whichever activity the
        // manifest marks as the launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and visible, so the window is
        // laid out and has a size before drawing.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Idling runs the posted work so that its effects show up before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("launcher activity: " + launcher.getName());

        View screen = activity.getWindow().getDecorView();
        // The most recent dialog created under Robolectric, or null if there is none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        printTexts(screen);
        int width = screen.getWidth(), height = screen.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            System.out.println("-- dialog --");
            printTexts(dialogView);
            // Half-transparent black (alpha 128 of 255) drawn over the whole screen before the
            // dialog.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            // Example: on a 1080-wide screen, an 800-wide dialog shifts 140 to the right, which
            // centres it.
            canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private static void printTexts(View view) {
        // Invisible and gone views are skipped together with their whole subtrees, and empty texts
        // are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
