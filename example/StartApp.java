/*
 * A Robolectric test that drives the home screen end to end. It builds an AppHost with the
 * packages named in system properties, creates the service, launches HomeActivity and lets the
 * host finish its scan. It then prints the key texts and renders the window to a PNG. With tap
 * set, it clicks the status button, waits for status 5, renders again and prints the big text of
 * notification 98. print and shown only read the activity's binding; print advances the main
 * looper before drawing, so each screenshot shows the state one second of virtual time later.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.samsung.android.appbooster.AppHost;
import com.samsung.android.appbooster.app.presentation.home.HomeActivity;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would, under Robolectric (see README): -Dapps=a,b,c installs those
 * packages, -Drecent=a marks them as used in the last 30 days, -Dtap=true taps the main button
 * after the scan. The screen is printed and saved as target/home.png (target/home-after.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // install must come before markRecent in the chain; either list may be empty when its
        // property is not set.
        AppHost host = new AppHost().install(list("apps")).markRecent(list("recent"));
        host.createService();
        HomeActivity home = host.launch().get();
        host.scanned(home);
        print(home, "target/home.png");
        if (Boolean.getBoolean("tap")) {
            home.binding.statusButton.performClick();
            // Blocks until the activity reports status 5.
            host.waitFor(() -> home.currentStatus == 5);
            print(home, "target/home-after.png");
            // 98 is the id under which ProgressRunnable posts the service's progress notification,
            // so this reads the last text that notification carried.
            Notification notification = shadowOf(host.app.getSystemService(NotificationManager.class)).getNotification(98);
            System.out.println("Notification: " + notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
        }
    }

    private static String[] list(String property) {
        // "a,,b" splits to a, "", b and yields {a, b}; an unset property gives "", which splits to
        // one empty string and so to an empty array.
        return Arrays.stream(System.getProperty(property, "").split(",")).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }

    private static void print(HomeActivity home, String png) throws Exception {
        System.out.println("Title: " + home.binding.collapsingToolbar.getTitle());
        // Each line starts with "(hidden) " when the view or any ancestor is not visible, then
        // gives the text even if hidden.
        System.out.println("Status: " + shown(home.binding.statusText) + home.binding.statusText.getText());
        System.out.println("Apps: " + shown(home.binding.compilingLayout.countText) + home.binding.compilingLayout.countText.getText());
        // Both cards take their visibility prefix from recommendLayout, not from the card itself.
        System.out.println("Card A: " + shown(home.binding.recommendLayout) + home.binding.cardA.subtitleView.getText());
        System.out.println("Card B: " + shown(home.binding.recommendLayout) + home.binding.cardB.subtitleView.getText());
        System.out.println("Button: " + shown(home.binding.statusButton) + home.binding.statusButton.getText());
        // Runs posted tasks and animation frames due within one second, so layout and the result's
        // fade-in settle before sizes are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = home.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, so the decor view must have been
        // laid out by now.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // No frame is drawn here, so the fade-in of the result is shown at its end.
        home.binding.scrollView.clearAnimation();
        home.binding.recyclerView.clearAnimation();
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static String shown(View view) {
        // isShown is false when the view itself, any ancestor, or the window is not visible.
        return view.isShown() ? "" : "(hidden) ";
    }
}
