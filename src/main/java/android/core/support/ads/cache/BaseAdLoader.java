/*
 * Base for network-specific ad loaders: the constructor records the creation time and builds the
 * holder that subclasses fill from their SDK callbacks, and load passes the listener on to the
 * subclass's doLoad.
 */
package android.core.support.ads.cache;

import android.content.Context;
import android.core.support.ads.AdItem;

public abstract class BaseAdLoader<T extends AdHolder> {

    protected final Context context;
    protected final AdItem adsContext;
    private long createdAt = 0;
    protected T holder;

    public BaseAdLoader(Context context, AdItem adsContext) {
        this.context = context;
        this.adsContext = adsContext;
        createdAt = System.currentTimeMillis();
        // createHolder runs inside this constructor before any subclass field is assigned, so
        // implementations may rely only on the item passed in.
        holder = createHolder(adsContext);
    }

    public AdItem getAdsContext() {
        return adsContext;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void load(AdEventListener listener) {
        doLoad(listener);
    }

    protected abstract void doLoad(AdEventListener listener);

    protected abstract T createHolder(AdItem adItem);

}
