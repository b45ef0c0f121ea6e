/*
 * Converts one-character slot type codes to numeric ad types and reads a stored string whose key
 * is the app type id followed by the given key. toAdType ignores its adType argument; E, K and o
 * share type 2, and any other code, null included, gives -1.
 */
package com.fenvenex.shadow.mediation.b;

import android.text.TextUtils;

import com.fenvenex.shadow.base.BaseContext;
import com.fenvenex.shadow.mediation.api.AdTypeResolver;

public class SlotTypeResolver implements AdTypeResolver {
    @Override
    public int toAdType(String adType, String slotType) {
        if ("4".equals(slotType)) {
            return 1;
        } else if ("E".equals(slotType) || "K".equals(slotType) || "o".equals(slotType)) {
            return 2;
        } else if ("1".equals(slotType)) {
            return 4;
        } else if ("A".equals(slotType)) {
            return 3;
        } else if ("q".equals(slotType)) {
            return 6;
        }
        return -1;
    }

    @Override
    public String getCachedValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String typeId = BaseContext.getInstance().getParams().appTypeId();
        String spKey = typeId + key;
        String value = BaseContext.getInstance().readString(spKey);
        // Keeps only the first 16 characters: a stored 20-character value returns its 16-character
        // prefix, while a 10-character or empty value returns null.
        return !TextUtils.isEmpty(value) && value.length() >= 16
            ? value.substring(0, 16) : null;
    }
}
