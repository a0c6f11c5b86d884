package com.mivavan.randomvideo;

import android.content.Intent;
import android.core.support.ads.AdManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingActivity extends AppCompatActivity {

    private static final String SUPPORT_EMAIL = StringDecoder.decode("");

    private static final String PRIVACY_URL = StringDecoder.decode("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.tvTitle)).setText(StringDecoder.decode(""));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AdSettings.isAdsEnabled()) {
            AdManager.getInstance().showDefaultAd();
        }
    }

    public void onEmail(View view) {
        Intent emailIntent = new Intent(StringDecoder.decode(""));
        emailIntent.putExtra(StringDecoder.decode(""), SUPPORT_EMAIL);
        emailIntent.putExtra(StringDecoder.decode(""), "");
        emailIntent.putExtra(StringDecoder.decode(""), SUPPORT_EMAIL);
        emailIntent.putExtra(StringDecoder.decode(""), new String[]{SUPPORT_EMAIL});
        emailIntent.putExtra(StringDecoder.decode(""), "");
        emailIntent.setType(StringDecoder.decode(""));
        Intent mailer = Intent.createChooser(emailIntent, StringDecoder.decode(""));
        startActivity(mailer);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPrivacy(View view) {
        WebActivity.launch(getApplicationContext(), PRIVACY_URL);
    }
}
