/*
 * Base activity for app screens that carry ads. onCreate makes a handler and, when video ads are
 * enabled, schedules an interstitial through AdManager. The menu's "add" item shows an ad and
 * opens SettingActivity when that ad is closed, and home finishes the screen. onDestroy drops any
 * pending posts.
 */
package com.mivavan.randomvideo;

import android.content.Intent;
import android.core.support.ads.AdManager;
import android.core.support.ads.manager.EmptyAdListener;
import android.core.support.ads.cache.AdHolder;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import free.random.videochat.R;

public class AdActivity extends AppCompatActivity {
    /**
     * Exists only between onCreate and onDestroy; subclasses may post to it in that window.
     */
    protected Handler handler;

    private void scheduleInterstitial() {
        if (AdSettings.isVideoAdsEnabled()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.getInstance().showAd(AdActivity.this);
                }
            }, AdSettings.isAdsEnabled() ? 2000 : 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument Handler binds to the current thread's looper, which is the main one in
        // onCreate.
        this.handler = new Handler();
        scheduleInterstitial();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.arg, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback and message, including an interstitial
            // not yet shown, so no ad is shown for a destroyed screen.
            handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != android.R.id.home) {
            if (id == R.id.add) {
                // Settings opens only from onClosed. Whether that runs when no ad is shown depends
                // on AdManager.
                AdManager.getInstance().showAdWithCallback(this, new EmptyAdListener() {
                    @Override
                    public void onClosed(AdHolder adHolder) {
                        AdActivity.this.startActivity(new Intent(AdActivity.this, SettingActivity.class));
                    }
                });
            }
        } else {
            finish();
        }
        return true;
    }

    public void setupToolbar() {
        // getSupportActionBar returns null when the activity has no action bar, so call this only
        // after one is set.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
