package com.mivavan.randomvideo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.core.support.ads.AdManager;
import android.core.support.ads.cache.AdHolder;
import android.core.support.ads.helper.AdParser;
import android.core.support.ads.manager.EmptyAdListener;
import android.core.support.utils.RateHelper;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;


import java.util.ArrayList;
import java.util.List;

public class RandomVideoActivity extends AdActivity {

    private void setupVideoButton() {
        RippleBackground rippleBackground = findViewById(R.id.content);
        rippleBackground.startRippleAnimation();
        findViewById(R.id.random).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AdParser.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                    return;
                }

                AdManager.getInstance().showDefaultAdWithCallback(new EmptyAdListener() {
                    @Override
                    public void onClosed(AdHolder adHolder) {
                        startActivity(new Intent(RandomVideoActivity.this, VideoActivity.class));
                    }
                });
            }
        });
    }

    private void setupAds() {
        if (AdSettings.isInterstitialEnabled()) {
            AdManager.getInstance().showAd(this);
        }
    }

    private boolean checkPermissions() {
        int firstCheck = ContextCompat.checkSelfPermission(this, StringDecoder.decode(""));
        int secondCheck = ContextCompat.checkSelfPermission(this, StringDecoder.decode(""));
        int thirdCheck = ContextCompat.checkSelfPermission(this, StringDecoder.decode(""));
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (firstCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(StringDecoder.decode(""));
        }

        if (thirdCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(StringDecoder.decode(""));
        }

        if (secondCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(StringDecoder.decode(""));
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 4);
            return false;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_video);
        checkPermissions();
        setupVideoButton();
        setupAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AdSettings.isAdsEnabled()) {
            AdManager.getInstance().showDefaultAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ExitAppActivity.getOpenCount(this) > 1) {
            RateHelper.show(this);
        }
    }
}
