package com.mivavan.randomvideo;

import android.content.Intent;
import android.core.support.ads.AdManager;
import android.core.support.ads.cache.AdHolder;
import android.core.support.ads.manager.EmptyAdListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;


public class GenderActivity extends AdActivity {

    private ImageView maleIcon, femaleIcon;

    @Override
    public void onBackPressed() {
        handler.removeCallbacksAndMessages(null);
        if (AdSettings.isAdsEnabled()) {
            AdManager.getInstance().showDefaultAdWithCallback(new EmptyAdListener() {
                @Override
                public void onClosed(AdHolder adHolder) {
                    startActivity(new Intent(GenderActivity.this, MainActivity.class));
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    public void onClick(View view) {
        maleIcon.setImageResource(view == maleIcon ? R.mipmap.ic_male_active : R.mipmap.ic_male);
        femaleIcon.setImageResource(view == femaleIcon ? R.mipmap.ic_female_active : R.mipmap.ic_female);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);
        final EditText nameInput = findViewById(R.id.name);
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(nameInput.getText().toString())) {
                    onBackPressed();
                } else {
                    Toast.makeText(v.getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
            }
        });
        maleIcon = findViewById(R.id.male);
        femaleIcon = findViewById(R.id.female);
    }
}
