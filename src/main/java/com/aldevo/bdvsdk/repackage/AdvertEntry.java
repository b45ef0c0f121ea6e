package com.aldevo.bdvsdk.repackage;

import org.json.JSONObject;

/**
 * An advert slot entry as parsed by ResponseParser: equal entries have the same address and
 * position, and entries sort by position.
 */
public class AdvertEntry extends AdvertItem implements Comparable<AdvertEntry> {
    public String type;
    public String category;
    public boolean duplicated = false;

    public AdvertEntry(JSONObject json) {
        super(json);
    }

    @Override
    public int compareTo(AdvertEntry other) {
        return position - other.position;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdvertEntry)) {
            return false;
        }
        AdvertEntry other = (AdvertEntry) o;
        return position == other.position && String.valueOf(url).equals(String.valueOf(other.url));
    }

    @Override
    public int hashCode() {
        return 31 * position + String.valueOf(url).hashCode();
    }
}
