/*
 * A FrameLayout base for ad slots that runs a loop of delayed messages on its own Handler to
 * decide when to request, refresh or keep waiting for an ad. Attaching, inflating and changes in
 * window visibility each post a first delayed message. Each handled message clears all pending
 * ones and then, while the window is visible, schedules one follow-up. The follow-up depends on
 * whether an ad is held, whether the slot is visible enough, and the subclass's shouldRequestAd.
 * Ads come from the shared AdManager loader, optionally excluding one source read from XML
 * attributes, and detaching cancels the loop and destroys the held ad.
 */
package android.core.support.ads.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.core.support.ads.AdManager;
import android.core.support.ads.R;
import android.core.support.ads.cache.AdHolder;
import android.core.support.ads.helper.AdLog;
import android.core.support.ads.helper.AdParser;
import android.core.support.ads.helper.AdSettings;
import android.core.support.ads.queue.AdLoadQueue;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivavan.randomvideo.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.Random;

public abstract class AdLayoutView extends FrameLayout {

	/**
	 * Simple name of the concrete subclass, so each kind of slot logs under its own tag.
	 */
	public final String tag;
	
	/**
	 * Wait before the first check and between attempts while no ad is held; onFinishInflate raises
	 * it to five minutes when there is no network.
	 */
	public int checkDelay = 500;                   // half a second
	/**
	 * Base wait before MSG_RELEASE_AD; the first getAdsCache call replaces it with the cache
	 * expiry from AdSettings.
	 */
	public int refreshDelay = 8000;                // eight seconds
	public int retryDelay = 1 * 1000;              // one second
	
	/**
	 * True only while the last reported window visibility was VISIBLE; the handler schedules
	 * nothing while it is false.
	 */
	protected boolean windowVisible;
	/**
	 * Ad currently shown in this slot, or null when there is none; it is destroyed and cleared on
	 * detach.
	 */
	protected AdHolder adView;
	/**
	 * Created lazily by getAdHandler and set back to null on detach, so a reattached view gets a
	 * fresh handler.
	 */
	private Handler adHandler;      
	
	private AdLoadQueue adsCache;
	
	/**
	 * -1 means no source is excluded; 1 to 5 name a source that getAd skips.
	 */
	protected int sourceFilter;
	
	public AdLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		tag = getClass().getSimpleName();
		windowVisible = false;
		// Set before readStyleAttributes, so it stays -1 when that method does not read the
		// attributes.
		sourceFilter = -1;
		readStyleAttributes(context, attrs, -1);
	}
	
	protected abstract boolean shouldRequestAd();
	
	protected int getAdVisiblePercent(){
		return 100;
	}
	
	/**
	 * Returns false when there is no parent or, on API 19 and later, when the view is not
	 * attached; otherwise it reports whether any part of the view is on screen, and any throwable
	 * counts as not visible.
	 */
	private boolean isViewVisible(View view) {
		try {
			if(getParent() == null) {	
				return false;
			}
			else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !view.isAttachedToWindow() ) {
				return false;
			}

			Rect rect = new Rect();
			((ViewGroup) this.getParent()).getHitRect(rect);
			return view.getGlobalVisibleRect(rect);					
		} catch (Throwable t) {
			// do nothing
		}
		
		return false;
	}
	
	private void readStyleAttributes(Context context, AttributeSet attrs, int defStyle) {		
		// The XML attribute is read only while AdSettings reports muted; otherwise sourceFilter
		// keeps its -1.
		if (AdSettings.getInstance().isMuted()) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdLayoutView, defStyle, 0);
	        
	        int source_id = a.getInt(R.styleable.AdLayoutView_exclude_adsource, -1);
	        // Only the values 1 to 5 are kept; any other value, including the -1 default for a
	        // missing attribute, becomes -1.
	        if (source_id == 1) {
	        	sourceFilter = 1;
			} else if (source_id == 2) {
				sourceFilter = 2;
			} else if (source_id == 3) {
				sourceFilter = 3;
			} else if (source_id == 4) {
				sourceFilter = 4;
			} else if (source_id == 5) {
				sourceFilter = 5;
			} else {
				sourceFilter = -1;
			}
	       
	        // The TypedArray must be recycled after reading so it can be reused.
	        a.recycle();			
		}
	}
	
	// the first access also takes the refresh delay from the settings
	private AdLoadQueue getAdsCache() {
		if(adsCache == null) {
			refreshDelay = AdSettings.getInstance().getCacheExpiry();
			adsCache = AdManager.getInstance().loader;
		}
		return adsCache;
	}
	
	public void releaseAd(int type) {
		// Asks the shared loader to load the first ad of this type.
		getAdsCache().loadFirstOf(type);
	}
	
	public int dpToPx(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel, e.g. 80dp at density 2.0 gives 160.5, which
		// becomes 160.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
	
	public AdHolder getAd(int type) {
		AdHolder adHolder;
		// With no filter, any source may supply the ad; otherwise the loader skips the filtered
		// source.
		if(sourceFilter == -1) {
			adHolder = getAdsCache().getAd(type);
		}
		else {
			adHolder = getAdsCache().getAdExcluding(type, sourceFilter);
		}
		
		return adHolder;
	}
	
	/**
	 * Returns 0 when this layout is not visible, when v is null, or when v has zero area. For
	 * example, a 300x200 view with a 300x100 visible part gives 50.
	 */
	public final int getVisiblePercent(View v) {
		if(!isViewVisible(this)) {
			return 0;
		}
		
		if(v == null) {
			return 0;
		}
		
		Rect r = new Rect();
		v.getGlobalVisibleRect(r);
		
		double sVisible = r.width() * r.height();
		double sTotal = v.getWidth() * v.getHeight();
		
		if (sTotal == 0.0) {
			return 0;
		}
		
		// The cast truncates, so 99.9 percent visible counts as 99.
		return (int)(100 * sVisible / sTotal);	
	}
	
	public boolean isAdVisible() {
		// The slot counts as visible when the window is neither GONE nor INVISIBLE and the visible
		// percent reaches getAdVisiblePercent; with the default 100, only a fully visible slot
		// passes.
		return getWindowVisibility() != View.GONE && getWindowVisibility() != View.INVISIBLE && getVisiblePercent(this) >= getAdVisiblePercent();
	}
	
	public Handler getAdHandler() {
		if (adHandler == null) {
			adHandler = new AdLayoutHandler(this);
		}
		return adHandler;
	}
	
	protected int getAdLayoutViewMinimumHeight() {
		return dpToPx(getContext(), 80);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		AdLog.logInfoTagged(tag, StringDecoder.decode("") + windowVisible + StringDecoder.decode("")
				+ hashCode());
		// Starts the check loop one checkDelay after attaching.
		getAdHandler().sendEmptyMessageDelayed(AdLayoutHandler.MSG_TRY_CHECK, checkDelay);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		AdLog.logInfoTagged(tag, StringDecoder.decode("") + windowVisible + StringDecoder.decode("")
				+ hashCode());
		
		try {
			// Pending messages are cleared before the ad is destroyed, so no queued message runs
			// against a released ad.
			if (adHandler != null) {
				adHandler.removeCallbacksAndMessages(null);
				adHandler = null;
			}
			
			if (adView != null) {
				adView.destroy();
				adView = null;
			}
		} 
		catch (Exception e) {	
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Network is checked only once at inflation, and the five-minute delay then stays for this
		// view's lifetime.
		if(!AdParser.isNetworkAvailable(getContext())) {
			checkDelay = 5 * 60 * 1000;      // 5 minutes
		}
		
		// Reserves 80dp so the slot keeps its space before an ad arrives.
		setMinimumHeight(getAdLayoutViewMinimumHeight());
		getAdHandler().sendEmptyMessageDelayed(AdLayoutHandler.MSG_TRY_REUSE, checkDelay);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		
		windowVisible = (visibility == AdLayoutView.VISIBLE);
		// Dropping pending messages keeps a single loop running; when the window is hidden, the
		// loop stops until it becomes visible again.
		getAdHandler().removeCallbacksAndMessages(null);
		if(windowVisible) {
			// With no ad, checking starts after checkDelay; with an ad already held, the next
			// check comes just after one refresh period.
			if (adView == null) {
				getAdHandler().sendEmptyMessageDelayed(AdLayoutHandler.MSG_ADD_AD, checkDelay);
			} else {
				getAdHandler().sendEmptyMessageDelayed(AdLayoutHandler.MSG_TRY_REUSE, refreshDelay + 10);
			}	
		}
		
		AdLog.logInfoTagged(tag, StringDecoder.decode("") + visibility + StringDecoder.decode("") + hashCode());
	}
    		
	/**
	 * Holds the view only weakly, so queued messages do not keep a detached view in memory.
	 */
	public static class AdLayoutHandler extends Handler {
		
		public static final int MSG_REFRESH = 1;
		public static final int MSG_RELEASE_AD = 2;
		public static final int MSG_TRY_AD = 3;
		public static final int MSG_TRY_REFRESH = 4;
		public static final int MSG_TRY_CHECK = 5;
		public static final int MSG_ADD_AD = 6;
		public static final int MSG_TRY_REUSE = 7;
		
		private WeakReference<AdLayoutView> viewRef;
		
		public AdLayoutHandler(AdLayoutView adLayoutView) {
			viewRef = new WeakReference<AdLayoutView>(adLayoutView);
		}
		
		@Override  
		public void handleMessage(Message msg) {
			final AdLayoutView thisView = viewRef.get();
			
			if (thisView != null) {
				// After this, the only pending message is the one scheduled below; msg.what
				// reaches only the log, so every message type goes through the same decision.
				removeCallbacksAndMessages(null);
				AdLog.logInfoTagged(thisView.tag, StringDecoder.decode("") + msg.what);
				
				if(thisView.windowVisible) {
					// An ad is held but not visible enough, so the view checks again after
					// retryDelay.
					if(thisView.adView != null && !thisView.isAdVisible()) {
						sendEmptyMessageDelayed(MSG_REFRESH, thisView.retryDelay);
						AdLog.logInfoTagged(thisView.tag, StringDecoder.decode(""));
					}
					else if(thisView.shouldRequestAd()) {
						// Adds 0 to 1999 ms of random jitter, so with the default 8000 the message
						// fires 8000 to 9999 ms later.
						sendEmptyMessageDelayed(MSG_RELEASE_AD, thisView.refreshDelay + (new Random().nextInt(2000)));
						AdLog.logInfoTagged(thisView.tag, StringDecoder.decode("") + thisView.refreshDelay);
					} 
					else if(thisView.adView == null) {
						sendEmptyMessageDelayed(MSG_TRY_AD, thisView.checkDelay);
						AdLog.logInfoTagged(thisView.tag, StringDecoder.decode(""));
					}
					else {
						sendEmptyMessageDelayed(MSG_TRY_REFRESH, thisView.retryDelay);
						AdLog.logInfoTagged(thisView.tag, StringDecoder.decode(""));
					}
				}
				else {
					// do nothing cause ad View is hidden
					AdLog.logInfoTagged(thisView.tag, StringDecoder.decode("") + msg.what);
				}
			}	
			else {
				// do nothing cause ad view is torn down
				AdLog.logInfoTagged(AdLayoutView.class.getSimpleName(), StringDecoder.decode("") + msg.what);
			}
		}
	}
}
