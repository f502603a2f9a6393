/*
 * Sets up every activity that extends it: on creation it stores the screen density for toast
 * scaling and applies the dark theme when the saved theme preference is on, exposing that choice
 * in darkTheme.
 */
package com.galrinor.filemeneger.base;

import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import app.files.ToastUtils;

import com.galrinor.filemeneger.R;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Stays false until onCreate reads the stored preference.
     */
    public boolean darkTheme = false;
    public static final int primaryColor = Color.parseColor("#2196f3");

    public BaseActivity () {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int flags = getApplicationInfo().flags;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Stored in a static field, so the value from the most recently created activity is the
        // one kept.
        ToastUtils.defaultScale = metrics.density;

        // Getting screen width
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Getting screen height
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Getting screen size
        int screenSize = getResources().getConfiguration().screenLayout;

        try {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(memInfo);
            // totalMem is in bytes, so dividing by 1024*1024 gives megabytes; for example
            // 4294967296 becomes 4096.
            long totalMemory = memInfo.totalMem/(1024*1024);
        } catch (Exception e) {
            // A failed memory query is only logged, so the theme setup below still runs.
            e.printStackTrace();
        }

        // The theme defaults to light when the key is absent.
        SharedPreferences preferences = getSharedPreferences("cache_manager", MODE_PRIVATE);
        darkTheme = preferences.getBoolean("key_theme",false);

        // Only the dark style is set here; otherwise the activity keeps its declared theme.
        if (darkTheme) {
            setTheme(R.style.AppThemeDark);
        }
    }
}
