/*
 * Value object for one ad placement, holding its id, a type code, a priority level and a weight,
 * with equality and hashing over all four fields so items compare by content in lists and
 * hash-based collections.
 */
package android.core.support.ads;

import android.core.support.ads.helper.AdLog;

import com.mivavan.randomvideo.StringDecoder;

import java.util.Objects;

public class AdItem {
    private int    priority;
    private int    type;
    private int    weight;
    private String placementId;

    public int getPriority() {
        return priority;
    }

    public int getType() {
        return type;
    }


    /**
     * Weight is stored as an int and widened to float on return.
     */
    public float getWeight() {
        return weight;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Compares the same four fields that hashCode hashes, so equal items always get equal hash
     * codes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AdItem adItem = (AdItem) o;
        return type == adItem.type && priority == adItem.priority && weight == adItem.weight &&
               Objects.equals(placementId, adItem.placementId);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(placementId, type, priority, weight);
    }

    /**
     * Type and priority are printed through AdLog's name lookups rather than as raw numbers.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + placementId + '\'' + StringDecoder.decode("") + AdLog.getStatusName(type) +
               StringDecoder.decode("") + AdLog.getLevelName(priority) + StringDecoder.decode("") + weight + '}';
    }
}
