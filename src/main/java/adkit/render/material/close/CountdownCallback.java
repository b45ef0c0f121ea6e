package adkit.render.material.close;

/**
 * 关闭按钮读秒结束回调
 */
public interface CountdownCallback {
    void onCountdownEnd(Object target);
}
