/*
 * Resets the app's static fields, grants camera and microphone permissions and builds ActivityMain
 * with Robolectric, then runs queued main-looper work by hand. open and chooseInDrawer change the
 * destination, then idle or draw frames until the change is done, so that shown can read the
 * fragment now in front. Each start overwrites the shared controller.
 */
package com.calranex.morsecode;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import appupdate.UpdateManagerFactory;

import com.calranex.morsecode.fragments.FragmentMain;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the host does, with the app's static state reset between tests.
 */
public final class TestApp {

    /** The controller of the activity the last start() began. */
    public static ActivityController<ActivityMain> controller;

    private TestApp() {
    }

    /** ActivityMain started with the camera and microphone permissions granted. */
    public static ActivityMain start() {
        return start(null);
    }

    /** As start(), with the intent the activity is started by (null for the launcher's). */
    public static ActivityMain start(Intent intent) {
        // Reset before the build, so anything read while the activity is created sees the cleared
        // values.
        ActivityMain.adsRemoved = false;
        ActivityMain.speed = 0;
        ActivityMain.cameraId = "";
        FragmentMain.repeatEnabled = false;
        FragmentMain.playing = false;
        UpdateManagerFactory.component = null;
        // Granted before the build, so a permission check made while the activity starts already
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // setup() runs create, start, postCreate, resume and visible in turn, so the returned
        // activity is resumed with its views attached.
        controller = Robolectric.buildActivity(ActivityMain.class, intent).setup();
        // Work the activity posted while starting is run here, before the caller gets the
        // activity.
        idle();
        return controller.get();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The fragment the navigation host shows now. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(ActivityMain activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.navController);
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Navigates to a destination and returns its fragment. */
    public static <T extends Fragment> T open(ActivityMain activity, int destination) {
        activity.navController.navigate(destination);
        // Fragment transactions commit through the main looper, so idling lets the new destination
        // appear before shown reads it.
        idle();
        return shown(activity);
    }

    /** Chooses a drawer item as a user does, then lets the drawer finish closing. */
    public static void chooseInDrawer(ActivityMain activity, int itemId) {
        // false skips the animation, so the drawer is fully open before the item is chosen.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        idle();
        activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        settle(activity);
    }

    /** Draws frames until the drawer's slide has ended; the slide moves only as frames are drawn. */
    public static void settle(ActivityMain activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 100 frames of 16 ms advance the clock 1600 ms in all, and each draw lets the slide take
        // its next step at the new time.
        for (int frame = 0; frame < 100; frame++) {
            idleFor(16);
            activity.getWindow().getDecorView().draw(canvas);
        }
        idle();
    }
}
