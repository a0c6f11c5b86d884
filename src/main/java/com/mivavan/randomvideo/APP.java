package com.mivavan.randomvideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.core.support.ads.AdManager;
import android.core.support.ads.BaseAdApplication;
import android.core.support.ads.helper.AdLog;
import android.core.support.analytics.AnalyticsTracker;
import android.core.support.daemon.DaemonManager;
import android.core.support.daemon.Logger;
import android.core.support.service.Listener;
import android.core.support.service.ServiceHolder;
import android.core.support.service.ServiceManager;

import java.util.HashMap;
import java.util.Map;

public class APP extends BaseAdApplication implements Listener {
    private String adUnitId;

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return params;
    }

    @Override
    public void onMessage() {
        DaemonManager.start(this, KS.class);
        Logger.debug = false;
    }

    @Override
    public void onConfigFetched() {
        SharedPreferences preferences = getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        String rawConfig = preferences.getString(StringDecoder.decode(""), "");
        AdManager.getInstance().loadConfig(rawConfig, adUnitId);
    }

    @Override
    protected String getMainProcessName() {
        return getPackageName();
    }

    @Override
    protected void initConfig() {
        AdLog.setEnabled(false);
        AnalyticsTracker.getInstance().initFlurry(this, buildParams());
        registerActivityLifecycleCallbacks(AnalyticsTracker.getInstance().getLifecycleCallbacks());
    }

    @Override
    protected void initAnalytics() {
        onMessage();
    }

    @Override
    protected void initModules() {
        ServiceManager.Builder builder = new ServiceManager.Builder();
        builder.setContext(this);
        builder.setDebugEnabled(false);
        builder.setListener(this);
        ServiceHolder.setInstance(builder.build());
    }

    @Override
    protected void initAdSdks() {
        SharedPreferences preferences = getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        String rawConfig = preferences.getString(StringDecoder.decode(""), "");
        adUnitId = BaseAdApplication.readRawResource(this, R.raw.ad_units);
        AdManager.getInstance().loadConfig(rawConfig, adUnitId);
    }
}
