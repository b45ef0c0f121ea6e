package app.sdk.core.view;

/**
 * Marks the object that handles a close view (see adkit.render.material.close.CountdownCloseHandler).
 */
public interface CloseListener {
}
