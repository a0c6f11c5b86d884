package com.mivavan.randomvideo;

import android.content.Intent;
import android.core.support.ads.AdManager;
import android.core.support.ads.cache.AdHolder;
import android.core.support.ads.helper.AdParser;
import android.core.support.ads.manager.EmptyAdListener;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public class MainActivity extends AdActivity {

    @Override
    public void onBackPressed() {
        startActivity(new Intent(MainActivity.this, ExitAppActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.start_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AdParser.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                    return;
                }
                handler.removeCallbacksAndMessages(null);
                AdManager.getInstance().showDefaultAdWithCallback(new EmptyAdListener() {
                    @Override
                    public void onClosed(AdHolder adHolder) {
                        startActivity(new Intent(MainActivity.this, RandomVideoActivity.class));
                    }
                });
            }
        });
        findViewById(R.id.start_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AdParser.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                    return;
                }
                handler.removeCallbacksAndMessages(null);
                AdManager.getInstance().showDefaultAdWithCallback(new EmptyAdListener() {
                    @Override
                    public void onClosed(AdHolder adHolder) {
                        startActivity(new Intent(MainActivity.this, ChatActivity.class));
                    }
                });
            }
        });
    }
}
