/*
 * Checks AdWrapperAdapter's position mapping with Items, a stub adapter whose view type equals its
 * position and which records each position it binds. With interval n a slot follows every n
 * content items. Ad rows get view types of 1000 and up and an AdViewHolder, and content rows reach
 * the wrapped adapter with their own positions. The other tests cover a fixed ad type, grid spans
 * and the builder's need for an adapter.
 */
package android.core.support.ads.view;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** AdWrapperAdapter puts an ad slot after every adInterval items of the adapter it wraps. */
@RunWith(RobolectricTestRunner.class)
public class AdWrapperAdapterTest {
    static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<Integer> bound = new ArrayList<>();
        final int count;

        Items(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bound.add(position);
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            return position; // each item a type of its own
        }
    }

    /**
     * Only supplies a context and a parent for the holders the adapter creates.
     */
    private final ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());

    @Test
    public void adSlotFollowsEveryIntervalAndContentMapsBack() {
        Items items = new Items(5);
        AdWrapperAdapter adapter = new AdWrapperAdapter.AdWrapperAdapterBuilder().setAdapter(items).setAdInterval(2).build();
        // Slots follow items 1 and 3, so 5 items become 5 + 2 = 7 rows; item 4 ends the list with
        // no slot after it.
        assertEquals(7, adapter.getItemCount());
        int[] types = new int[7];
        for (int position = 0; position < 7; position++) {
            types[position] = adapter.getItemViewType(position);
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, types[position]);
            // Ad view types start at 1000; any lower type belongs to the wrapped adapter.
            assertEquals(types[position] >= 1000, holder instanceof AdWrapperAdapter.AdViewHolder);
            adapter.onBindViewHolder(holder, position);
        }
        // Ad rows never reach the wrapped adapter, and content rows map back to 0..4 in order.
        assertEquals(List.of(0, 1, 2, 3, 4), items.bound);
        assertEquals("[0, 1, 1000, 2, 3, 2000, 4]", java.util.Arrays.toString(types)); // banner, then native
    }

    @Test
    public void adTypeFixesTheSlotType() {
        Items items = new Items(6);
        // Each row holds the ad type to set, then the view types expected at positions 2 and 5,
        // the two slots at interval 2; a set type fixes both instead of alternating 1000 and 2000.
        int[][] expected = {{1, 1000, 1000}, {2, 2000, 2000}};
        for (int[] row : expected) {
            AdWrapperAdapter adapter = new AdWrapperAdapter.AdWrapperAdapterBuilder()
                    .setAdapter(items).setAdInterval(2).setAdType(row[0]).build();
            assertEquals(row[1], adapter.getItemViewType(2));
            assertEquals(row[2], adapter.getItemViewType(5));
        }
    }

    @Test
    public void gridSpanCountMustDivideTheIntervalAndAdsSpanTheRow() {
        AdWrapperAdapter.AdWrapperConfig config = new AdWrapperAdapter.AdWrapperConfig();
        config.adapter = new Items(8);
        config.adInterval = 4;
        config.layoutManager = new GridLayoutManager(parent.getContext(), 3);
        // Span count 3 does not divide interval 4, so construction throws.
        assertThrows(IllegalArgumentException.class, () -> new AdWrapperAdapter(config));

        config.layoutManager = new GridLayoutManager(parent.getContext(), 2);
        new AdWrapperAdapter(config);
        // Building the wrapper installs a span lookup on the layout manager: content spans 1
        // column, and the slot at position 4 spans both.
        GridLayoutManager.SpanSizeLookup spans = config.layoutManager.getSpanSizeLookup();
        assertEquals(1, spans.getSpanSize(3));
        assertEquals(2, spans.getSpanSize(4));
    }

    @Test
    public void builderWithoutAnAdapterThrows() {
        assertThrows(RuntimeException.class, () -> new AdWrapperAdapter.AdWrapperAdapterBuilder().setAdInterval(3).build());
    }
}
