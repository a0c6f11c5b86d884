/*
 * Base for ads that are shown by putting a generated view into a host ViewGroup. attach must come
 * before showAd, because show refuses to run without a container, and attach also keeps the
 * application context that subclasses use to build views. show builds the view through createView,
 * adds it and keeps only the two newest children of the container. detachView undoes both the view
 * and the attach.
 */
package android.core.support.ads.cache;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.helper.AdLog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.mivavan.randomvideo.StringDecoder;

public abstract class ViewAdHolder<T> extends AdHolder<T> {
    protected Context context;
    protected ViewGroup container;
    protected View view;

    public ViewAdHolder(AdItem adItem) {
        super(adItem);
    }

    @Override
    protected boolean show() {
        if (ad == null || container == null) {
            AdLog.logInfo(StringDecoder.decode("") + adsContext.toString());
            return false;
        }
        // Android refuses to add a view that still has a parent, so an ad that is itself a View is
        // first taken out of its old parent by emptying that parent.
        if (ad instanceof View) {
            ViewParent parent = ((View) ad).getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeAllViews();
            }
        }
        container.addView(view = createView(ad));
        int childCount = container.getChildCount();
        if (childCount >= 3) {
            // trim older views so that only the last two remain
            for (int i = 0; i < childCount; i++) {
                if (i < childCount - 2) {
                    container.removeViewAt(0);
                }
            }
            AdLog.logInfo(StringDecoder.decode("") + childCount + "  " + adsContext.toString());
        }
        return true;
    }


    public void attach(ViewGroup container) {
        this.context = container.getContext().getApplicationContext();
        this.container = container;
    }

    /**
     * Both fields are cleared only when both are set, and after that show returns false until
     * attach is called again.
     */
    protected void detachView() {
        if (view != null && container != null) {
            container.removeView(view);
            view = null;
            container = null;
        }
    }


    protected abstract View createView(T t);


}
