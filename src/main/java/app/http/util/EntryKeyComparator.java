/*
 * Compares map entries by key only, using String.compareTo, so sorting gives lexicographic key
 * order.
 */
package app.http.util;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders sign parameters by key.
 */
class EntryKeyComparator implements Comparator<Map.Entry<String, String>> {
    @Override
    public int compare(Map.Entry<String, String> a, Map.Entry<String, String> b) {
        // Equal keys compare as 0 whatever their values; a null key throws NullPointerException.
        return a.getKey().compareTo(b.getKey());
    }
}
