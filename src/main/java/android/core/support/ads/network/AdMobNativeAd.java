/*
 * Renders an AdMob unified native ad through a styled native template and manages its cache
 * lifetime and display record. createView builds a white-background style, inflates the
 * google_native_ad layout and gives the style and the ad to the GoogleNativeView inside it.
 * isExpired uses the session length while preloading and the base rule otherwise. show records the
 * display for the placement before the base show, and release destroys the ad and detaches the
 * view.
 */
package android.core.support.ads.network;

import android.core.support.ads.AdItem;
import android.core.support.ads.AdManager;
import android.core.support.ads.R;
import android.core.support.ads.cache.ViewAdHolder;
import android.core.support.ads.helper.AdSettings;
import android.core.support.ads.helper.RecordDatabase;
import android.core.support.ads.view.nativetemplates.GoogleNativeView;
import android.core.support.ads.view.nativetemplates.NativeTemplateStyle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdMobNativeAd extends ViewAdHolder<UnifiedNativeAd> {
    public AdMobNativeAd(AdItem adsContext) {
        super(adsContext);
    }

    @Override
    protected View createView(UnifiedNativeAd ad) {
        // A new style is built on every call, so each created view gets its own style instance.
        NativeTemplateStyle.NativeTemplateStyleBuilder builder = new NativeTemplateStyle.NativeTemplateStyleBuilder();
        builder.setBackgroundResource(R.color.gnt_white);
        NativeTemplateStyle styles = builder.build();

        // Inflated without a parent; the returned root, not the inner template, is the view the
        // base class attaches.
        View adView = LayoutInflater.from(context).inflate(R.layout.google_native_ad, null);
        GoogleNativeView template = adView.findViewById(R.id.google_ad_view);
        template.setStyles(styles);
        template.setNativeAd(ad);

        return adView;
    }

    @Override
    public boolean isExpired() {
        // Preloading ads expire once now minus loadTime exceeds the session length; with a 600 000
        // ms session, an ad loaded 11 minutes ago is expired.
        if (isPreloading()){
            return System.currentTimeMillis() - this.loadTime > AdSettings.getInstance().getSessionLength();
        }

        return super.isExpired();
    }

    @Override
    protected void release() {
        // Destroying then nulling ad means a repeated release skips the destroy but still detaches
        // the view.
        if (this.ad != null){
            this.ad.destroy();
            this.ad = null;
        }

        detachView();
    }

    @Override
    protected boolean show() {
        // Reads the placement's record and either inserts one with count 1 or increments the
        // stored count. Both branches set timestamp to now plus 10 000 ms. This runs before
        // super.show(), whatever that returns.
        RecordDatabase db = RecordDatabase.getInstance(AdManager.getInstance().context);
        RecordDatabase.Record record = db.findRecord(adsContext.getPlacementId());
        if (record == null){
            RecordDatabase.Record r = new RecordDatabase.Record();
            r.key = adsContext.getPlacementId();
            r.count = 1;
            r.type = 1;
            r.timestamp = System.currentTimeMillis() + 10000L;
            db.insertRecord(r);
        } else {
            record.count++;
            record.timestamp = System.currentTimeMillis() + 10000L;
            db.updateRecord(record);
        }

        return super.show();
    }
}
