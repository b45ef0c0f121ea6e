package app.dialog;

/**
 * 弹窗管理（单例）
 */
public class DialogManager {

    public static class Holder {
        public static final DialogManager INSTANCE = new DialogManager();
    }
}
