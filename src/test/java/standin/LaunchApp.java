/*
 * Seeds shared preferences, permissions and the MediaStore, then follows the app screen by screen
 * from its launch intent. Each loop pass builds the activity named by the current intent, prints
 * it and waits for the intent it starts next. The loop ends on the first screen that starts
 * nothing within 10 s, and the server is stopped even if a screen throws.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way a launcher does, under Robolectric: the config server stand-in serves
 * stubs/standin/config.json, the MediaStore stand-in holds a few videos and pictures, and each
 * screen that the app opens by itself is printed with its visible texts. Not a test: run it
 * with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigServer server = new ConfigServer("stubs/standin/config.json");
        server.registered.add(app.getPackageName());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("config_server", server.url()).commit();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // i = 1 to 3 gives clip1 to clip3 of 1 to 3 minutes (60000 ms each) and 1 to 3 MiB
        // (1048576 bytes each), with timestamps one second apart.
        for (int i = 1; i <= 3; i++) {
            ContentValues video = new ContentValues();
            video.put("_data", "/sdcard/Movies/clip" + i + ".mp4");
            video.put("_display_name", "clip" + i + ".mp4");
            video.put("bucket_id", 1);
            video.put("bucket_display_name", "Movies");
            video.put("duration", 60000 * i);
            video.put("_size", 1048576 * i);
            video.put("date_added", 1700000000 + i);
            video.put("date_modified", 1700000000 + i);
            app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);
            ContentValues picture = new ContentValues();
            picture.put("_data", "/sdcard/Pictures/photo" + i + ".jpg");
            picture.put("_display_name", "photo" + i + ".jpg");
            picture.put("bucket_id", 2);
            picture.put("bucket_display_name", "Pictures");
            picture.put("date_added", 1700000000 + i);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        }

        // Null when the package has no launcher activity, which skips the loop.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            while (intent != null) {
                // The class comes from the intent's component; asSubclass throws
                // ClassCastException if it is not an Activity.
                Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                print(activity);
                intent = nextScreen(activity);
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper until the screen opens another, or 10 s pass. */
    static Intent nextScreen(Activity activity) throws InterruptedException {
        // 100 passes of 100 ms make the 10 s limit; each pass idles first so starts posted to the
        // looper are seen, then sleeps in real time so work not driven by the looper can finish.
        for (int waited = 0; waited < 10000; waited += 100) {
            shadowOf(Looper.getMainLooper()).idle();
            // Pops the first started intent, so a screen that starts several is followed along its
            // first only.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " " + texts);
    }

    static void collect(View view, List<String> texts) {
        // isShown is false if this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
