/*
 * Sorts ad configurations and loaded ad holders in place by weight, highest first.
 */
package android.core.support.ads.queue;

import android.core.support.ads.AdItem;
import android.core.support.ads.cache.AdHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdSorter
{
	public static void sortByPriority(List<AdItem> list)
	{
		if (list == null || list.size() < 2)
		{
			return;
		}
		
		Collections.sort(list, new Comparator<AdItem>()
		{
			@Override
			public int compare(AdItem o1, AdItem o2)
			{
				// Returns -1 when o1 is heavier, so larger weights come first. Equal weights
				// return 0 and, because Collections.sort is stable, keep their input order; for
				// example, weights 3, 7, 5 sort to 7, 5, 3.
				return o1.getWeight() == o2.getWeight() ? 0 : o1.getWeight() < o2.getWeight() ? 1 : -1;
			}
		});
	}
	
	public static void sortResponses(List<AdHolder> list)
    {
        if (list == null || list.size() < 2)
        {
            return;
        }

        Collections.sort(list, new ResponseComparator());
    }

    static private class ResponseComparator implements Comparator<AdHolder>
    {
        @Override
        public int compare(AdHolder o1, AdHolder o2)
        {
            // Applies the same descending rule to the weight of each holder's ad context.
            return o1.getAdsContext().getWeight() == o2.getAdsContext().getWeight() ? 0 : o1.getAdsContext().getWeight() < o2.getAdsContext().getWeight() ? 1 : -1;
        }
    }
}
