/*
 * Renders an AdMob unified native ad in the compact google_nativebanner_ad template and tracks its
 * lifetime and displays. createView styles the template with a white background and binds the ad
 * to the GoogleNativeView found in the inflated layout. isExpired bounds a preloading ad by the
 * session length and otherwise uses the base rule. show bumps the placement's record ahead of the
 * base show, and release destroys the ad before detaching its view.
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

public class AdMobNativeBannerAd extends ViewAdHolder<UnifiedNativeAd> {
    public AdMobNativeBannerAd(AdItem adsContext) {
        super(adsContext);
    }

    @Override
    protected View createView(UnifiedNativeAd ad) {
        // The style is rebuilt for each view, so no style object is shared between created views.
        NativeTemplateStyle.NativeTemplateStyleBuilder builder = new NativeTemplateStyle.NativeTemplateStyleBuilder();
        builder.setBackgroundResource(R.color.gnt_white);
        NativeTemplateStyle styles = builder.build();

        // The banner-sized layout still has to hold a view with id google_ad_view, or the template
        // lookup below yields null.
        View adView = LayoutInflater.from(context).inflate(R.layout.google_nativebanner_ad, null);
        GoogleNativeView template = adView.findViewById(R.id.google_ad_view);
        template.setStyles(styles);
        template.setNativeAd(ad);

        return adView;
    }

    @Override
    public boolean isExpired() {
        // While preloading, an ad loaded at time T expires once the current time passes T plus the
        // session length; e.g. T = 0 and a 300 000 ms session expire it at 300 001 ms.
        if (isPreloading()){
            return System.currentTimeMillis() - this.loadTime > AdSettings.getInstance().getSessionLength();
        }

        return super.isExpired();
    }

    @Override
    protected void release() {
        // The null check lets release run more than once; later calls only detach the view.
        if (this.ad != null){
            this.ad.destroy();
            this.ad = null;
        }

        detachView();
    }

    @Override
    protected boolean show() {
        // A first display creates a record with count 1; later displays increment count, so after
        // three shows the stored count is 3. Each call moves timestamp to ten seconds (10 000 ms)
        // after the current time.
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
