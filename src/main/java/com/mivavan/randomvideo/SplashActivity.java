/*
 * Shows the splash layout while AdManager waits up to AdSettings.getTimeout() for an interstitial,
 * then starts the onboarding stack once the ad closes.
 */
package com.mivavan.randomvideo;

import android.content.Intent;
import android.core.support.ads.AdManager;
import android.core.support.ads.cache.AdHolder;
import android.core.support.ads.manager.EmptyAdListener;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The launcher screen: waits for an interstitial, then opens the onboarding (Gender over Age). */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AdManager.getInstance().waitAndShowAd(this, AdSettings.getTimeout(), new EmptyAdListener() {
            @Override
            public void onClosed(AdHolder adHolder) {
                // startActivities puts the last intent on top, so Back from GenderActivity returns
                // to AgeActivity; onClosed also fires with a null holder when no ad shows in time,
                // as AdShowTest checks.
                startActivities(new Intent[]{new Intent(SplashActivity.this, AgeActivity.class),
                        new Intent(SplashActivity.this, GenderActivity.class)});
                // Finishing here keeps Back from returning to the splash.
                finish();
            }
        });
    }
}
