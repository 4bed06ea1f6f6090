package com.example.khasologix.touchtoremove;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.khasologix.touchtoremove.Activity.Image_Edite;
import com.example.khasologix.touchtoremove.Activity.Navigationact;
import com.example.khasologix.touchtoremove.Activity.TouchRetouchActivity;
import com.example.khasologix.touchtoremove.utils.AppState;
import com.unwanted.object.items.touch.hi.ghaf.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens the way a user reaches them: from the launcher, through each hand-off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected static final int BLUE = Color.rgb(30, 60, 200);
    protected static final int RED = Color.rgb(220, 20, 20);
    protected final Application app = RuntimeEnvironment.getApplication();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @Before
    public void freshState() {
        AppState.imagePath = null;
        AppState.savedImagePath = null;
        AppState.bitmap = null;
        AppState.shareBitmap = null;
        AppState.SavedImages.clear();
        Image_Edite.editingOverlay = null;
        grantStorage();
    }

    protected void grantStorage() {
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    protected Navigationact home() {
        return (Navigationact) start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    protected Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            controllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen is left for good: paused, stopped and destroyed. */
    protected void leave(Activity activity) {
        controllers.get(activity).pause().stop().destroy();
    }

    /** The screen as it stands now: the given one, or the one that replaced it when it was built again. */
    protected Activity current(Activity activity) {
        return controllers.get(activity).get();
    }

    /** Starts the screen that the given one opened last. */
    protected Activity open(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Runs what the main thread has to do in the next second: posts, animations, delays. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Lets the screen draw frame after frame, so that its animations run to their end. */
    protected static void settle(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 30; frame++) {
            activity.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The screen the given one started for a result last. */
    protected static ShadowActivity.IntentForResult forResult(Activity from) {
        shadowOf(from).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** A finger put down at each point in turn (view coordinates), then lifted at the last. */
    protected static void touch(View view, float... points) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, points[i], points[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + points.length, MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1], 0));
        idle();
    }

    protected static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** A 90 by 90 picture of one colour with a 4 by 4 square of another at its centre. */
    protected File picture(int background, int square) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(background);
        for (int y = 43; y < 47; y++) {
            for (int x = 43; x < 47; x++) {
                bitmap.setPixel(x, y, square);
            }
        }
        File file = File.createTempFile("picked", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Home, a gallery button, the chooser's pick: the retouch screen on the picked file. */
    protected TouchRetouchActivity retouch(Navigationact home, File picked) {
        click(home, R.id.GalleryBtn);
        ShadowActivity.IntentForResult chooser = forResult(home);
        assertEquals(301, chooser.requestCode);
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return (TouchRetouchActivity) open(home);
    }

    /** The editor on the picture that the retouch screen's Next hands on. */
    protected Image_Edite editor() throws Exception {
        TouchRetouchActivity retouch = retouch(home(), picture(BLUE, BLUE));
        click(retouch, R.id.retouch_next);
        return (Image_Edite) open(retouch);
    }
}
