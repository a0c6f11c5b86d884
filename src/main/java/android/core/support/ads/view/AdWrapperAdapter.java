/*
 * Wraps another RecyclerView adapter and inserts an ad row after each group of adInterval content
 * rows, mapping positions between the two lists with arithmetic only. The builder fills an
 * AdWrapperConfig, and the constructor checks a grid's span count against the interval and
 * installs a span lookup that makes ad rows full-width. Ad rows use view type 1000 with the banner
 * layout or 2000 with the native layout. All other rows are created and bound by the wrapped
 * adapter at their content position.
 */
package android.core.support.ads.view;

import android.core.support.ads.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavan.randomvideo.StringDecoder;

/**
 * This {@link androidx.recyclerview.widget.RecyclerView.Adapter}
 * will wrap an existing {@link androidx.recyclerview.widget.RecyclerView.Adapter} and insert an ad view after every
 * <code>adInterval</code> number of items. If a {@link androidx.recyclerview.widget.GridLayoutManager}
 * is set, its span count must divide <code>adInterval</code>.
 */
@SuppressWarnings({ "rawtypes" })
public class AdWrapperAdapter extends RecyclerView.Adapter {

	// This is the builder's own config object, so setter calls made on that builder after build
	// also change this adapter.
	private final AdWrapperConfig config;

	public AdWrapperAdapter(AdWrapperConfig config) {
		this.config = config;
		validateConfig();
		setupSpanSizeLookup();
	}

	private void validateConfig() {
		if (config.layoutManager != null) {
			int spanCount = config.layoutManager.getSpanCount();
			// For example, an interval of 4 passes with 2 spans, but throws with 3 spans.
			if (config.adInterval % spanCount != 0) {
				throw new IllegalArgumentException(String.format(
						StringDecoder.decode(""),
						config.adInterval, spanCount));
			}
		}
	}

	private int toContentPosition(int position) {
		// With interval 2 the rows are C C A C C A; position 4 maps to 4 - 5/3 = 3, its fourth
		// content item.
		return position - (position + 1) / (config.adInterval + 1);
	}

	private boolean isAdPosition(int position) {
		// With interval 2, positions 2, 5 and 8 are ad rows.
		return (position + 1) % (config.adInterval + 1) == 0;
	}

	private void setupSpanSizeLookup() {
		if (config.layoutManager == null) {
			return;
		}

		config.layoutManager.getSpanSizeLookup();
		config.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Ad rows fill every span, and content rows take one span each.
				if (isAdPosition(position)) {
					return AdWrapperAdapter.this.config.layoutManager
							.getSpanCount();
				}
				return 1;
			}
		});
	}

	public int getItemCount() {
		int contentSize = config.adapter.getItemCount();
		// Adds one ad per complete group, e.g. 5 items at interval 2 give 7 rows; a trailing
		// partial group gets no ad after it.
		return contentSize + contentSize / config.adInterval;
	}

	public int getItemViewType(int position) {
		if (isAdPosition(position)) {
			// adType 1 makes every ad a banner, 2 makes every ad native, and any other value
			// alternates: at interval 2, position 2 is a banner (3 % 6 != 0) and position 5 is
			// native (6 % 6 == 0).
			if(config.adType == 1){
				return 1000;
			}else if(config.adType == 2){
				return 2000;
			}
			int type = 1000;
			if ((position + 1) % ((config.adInterval + 1) * 2) == 0){
				type = 2000;
			}
			return type;
		}
		// Content view types must not be 1000 or 2000, or those rows would be treated as ad rows
		// in onBindViewHolder and onCreateViewHolder.
		return config.adapter.getItemViewType(toContentPosition(position));
	}

	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int viewType = getItemViewType(position);
		// Ad rows get no binding here; their layouts have to fill themselves.
		switch (viewType) {
			case 1000:
				break;
			case 2000:
				break;
			default:
				config.adapter.onBindViewHolder(holder,
						toContentPosition(position));
				break;
		}
	}

	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			case 1000:
				holder = new AdViewHolder(
						inflater.inflate(R.layout.item_ad_banner, parent,
								false));
				break;
			case 2000:
				holder = new AdViewHolder(
						inflater.inflate(R.layout.item_ad_native, parent,
								false));
				break;
			default:
				holder = config.adapter.onCreateViewHolder(parent,
						viewType);
				break;
		}

		return holder;
	}

	public static class AdWrapperConfig {

		/**
		 * Defaults to one ad after every two items, alternating banner and native.
		 */
		int adInterval = 2;

		int adType = 3;

		RecyclerView.Adapter adapter;

		GridLayoutManager layoutManager;

		public AdWrapperConfig() {}
	}
	public static class AdWrapperAdapterBuilder {

		private final AdWrapperConfig config = new AdWrapperConfig();

		public AdWrapperAdapterBuilder() {}

		public AdWrapperAdapterBuilder setAdapter(
				RecyclerView.Adapter adapter) {
			config.adapter = adapter;
			return this;
		}

		public AdWrapperAdapterBuilder setAdInterval(int interval) {
			config.adInterval = interval;
			return this;
		}

		public AdWrapperAdapterBuilder setAdType(int type) {
			config.adType = type;
			return this;
		}

		public AdWrapperAdapter build() {
			if (config.adapter == null) {
				// An adapter is required, because every count and content position is delegated to
				// it.
				throw new RuntimeException(StringDecoder.decode(""));
			}
			return new AdWrapperAdapter(config);
		}
	}
	public static class AdViewHolder extends RecyclerView.ViewHolder {

		public AdViewHolder(View itemView) {
			super(itemView);
		}
	}
}
