package app.callback;

/**
 * 上报任务优先级
 */
public enum Priority {
    LOW
}
