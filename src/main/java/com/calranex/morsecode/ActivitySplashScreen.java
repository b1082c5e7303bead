/*
 * Shows a splash layout for one second, then starts ActivityMain with a fade transition and
 * finishes itself so Back does not return to it.
 */
package com.calranex.morsecode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

public class ActivitySplashScreen extends AppCompatActivity {

    public final Handler handler = new Handler(Looper.getMainLooper());

    public static final int NO_DELAY = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // The delayed start runs on the main looper.
        handler.postDelayed(() -> {

            Intent mainActions = new Intent(this, ActivityMain.class);
            startActivity(mainActions);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();

        }, 1000L);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing pending posts stops a splash destroyed early from still launching ActivityMain.
        handler.removeCallbacksAndMessages(null);
    }
}
