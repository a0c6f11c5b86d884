package android.core.support.ads.network2;

import android.content.Context;
import android.core.support.ads.AdItem;

import com.mopub.mobileads.MoPubView;

public class AdLoaderType3 extends AdLoaderType2 {

    public AdLoaderType3(Context context, AdItem item) {
        super(context, item);
    }

    @Override
    protected MoPubView.MoPubAdSize getAdSize() {
        return MoPubView.MoPubAdSize.HEIGHT_250;
    }
}
