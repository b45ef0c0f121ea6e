package adkit.render.material.close;

import app.sdk.core.view.CloseListener;

/**
 * Set as a CountdownCloseView's listener: when the count reaches zero the view calls
 * owner.callback.onCountdownEnd(target).
 */
public class CountdownCloseHandler implements CloseListener {

    public final Owner owner;
    public final Object target;

    public CountdownCloseHandler(Owner owner, Object target) {
        this.owner = owner;
        this.target = target;
    }

    /**
     * Holds the callback; it may be set or cleared while the count runs.
     */
    public static class Owner {
        public CountdownCallback callback;
    }
}
