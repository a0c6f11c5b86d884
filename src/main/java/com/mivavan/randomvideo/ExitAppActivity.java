package com.mivavan.randomvideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.core.support.ads.AdManager;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class ExitAppActivity extends AppCompatActivity {
    public static void recordAppOpen(Context context) {
        long lastOpenTime = getLastOpenTime(context);
        if (isSameDay(lastOpenTime)) {
            int openCount = getOpenCount(context);
            saveOpenCount(context, ++openCount);
        } else {
            saveOpenCount(context, 1);
        }
        saveLastOpenTime(context, System.currentTimeMillis());
    }

    public static int getOpenCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        return preferences.getInt(StringDecoder.decode(""), 0);
    }

    public static long getLastOpenTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        return preferences.getLong(StringDecoder.decode(""), 0);
    }

    public static boolean isSameDay(long oldTime) {
        Calendar calendar = Calendar.getInstance();
        int currentDate = calendar.get(Calendar.DAY_OF_MONTH);
        Time time = new Time();
        time.set(oldTime);
        int oldDate = time.monthDay;
        return currentDate == oldDate && calendar.get(Calendar.MONTH) == time.month && calendar.get(Calendar.YEAR) == time.year;
    }

    public static void saveOpenCount(Context context, int openCount) {
        SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        preferences.edit().putInt(StringDecoder.decode(""), openCount).apply();
    }

    public static void saveLastOpenTime(Context context, long lastOpenTime) {
        SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        preferences.edit().putLong(StringDecoder.decode(""), lastOpenTime).apply();
    }

    @Override
    public void onBackPressed() {
        ExitDialogFragment fragment = new ExitDialogFragment();
        fragment.show(getSupportFragmentManager(), StringDecoder.decode(""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AdManager.getInstance().showAd(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_app);
        ((TextView) findViewById(R.id.tvCountOpenApp)).setText(getOpenCount(getApplicationContext()) + "");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
