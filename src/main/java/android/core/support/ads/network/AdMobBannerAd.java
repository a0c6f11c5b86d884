/*
 * Wraps a loaded AdMob banner in a card layout for the view-holder cache and records each display
 * in a per-placement record store. createView inflates a layout chosen by the ad item's priority
 * and puts the banner inside its ad_view frame. isExpired applies the session-length limit while
 * the holder is preloading and defers to the base rule otherwise. show updates the placement's
 * record before handing off to the base show, and release destroys the banner and detaches its
 * view.
 */
package android.core.support.ads.network;

import android.core.support.ads.AdItem;
import android.core.support.ads.AdManager;
import android.core.support.ads.R;
import android.core.support.ads.cache.ViewAdHolder;
import android.core.support.ads.helper.AdSettings;
import android.core.support.ads.helper.RecordDatabase;
import android.core.support.ads.view.AdCardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

public class AdMobBannerAd extends ViewAdHolder<AdView> {
    public AdMobBannerAd(AdItem adsContext) {
        super(adsContext);
    }

    @Override
    protected View createView(AdView ad) {
        // Inflated with no parent, so the container is attached only when the base class places
        // it; the cast expects both candidate layouts to have an AdCardView root.
        View adContainer = (AdCardView) LayoutInflater.from(context).inflate(selectLayout(), null);
        FrameLayout adView = adContainer.findViewById(R.id.ad_view);
        adView.addView(ad);

        return adContainer;
    }

    /**
     * Priority 3 selects the medium banner layout; every other priority, including 0, gets the
     * standard banner layout.
     */
    private int selectLayout(){
        if (getAdsContext().getPriority() == 3){
            return R.layout.ad_mediumbanner_layout;
        }

        return R.layout.ad_banner_layout;
    }

    @Override
    public boolean isExpired() {
        // While preloading, age is measured from loadTime; with a session length of 1 800 000 ms,
        // a banner loaded 31 minutes ago (1 860 000 ms) counts as expired.
        if (isPreloading()){
            return System.currentTimeMillis() - this.loadTime > AdSettings.getInstance().getSessionLength();
        }

        return super.isExpired();
    }

    @Override
    protected void release() {
        if (this.ad != null){
            this.ad.destroy();
            this.ad = null;
        }

        // detachView runs even when ad was already null, so a second release still removes the
        // view.
        detachView();
    }

    @Override
    protected boolean show() {
        // A missing record is inserted with count 1; an existing one has its count incremented.
        // Either way its timestamp is set 10 000 ms (ten seconds) ahead of now. The write happens
        // before super.show(), so it is stored whatever that call returns.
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
