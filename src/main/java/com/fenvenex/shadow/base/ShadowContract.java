package com.fenvenex.shadow.base;

import android.content.Context;
import android.os.Handler;

/**
 * Helpers every part of the mediation layer reaches through BaseContext.get().
 */
public interface ShadowContract {
    /**
     * Null becomes "", anything else is trimmed.
     */
    String normalize(String value);

    /**
     * A request parameter value: blank values are sent as "null".
     */
    String toParam(String value);

    /**
     * Null, whitespace and the text "null" count as blank.
     */
    boolean isBlank(String value);

    long parseLong(String value, long defValue);

    Context getContext();

    Handler getHandler();

    boolean isRewardOnClose();

    PresetParams deviceInfo();

    ICustomParams appInfo();
}
