package app.callback;

/**
 * A background report job with a short name and a priority.
 */
public interface ReportTask extends Runnable {

    String getTaskName();

    Priority getPriority();
}
