/*
 * Callback that receives the task entity list fetched for a task type.
 */
package app.tasklist.callback;

import com.sylavex.cooperativestorelib.main.entity.TaskEntity;

import java.util.List;

/**
 * 获取任务列表结果回调
 */
public interface TaskListListener {
    void onProvideTaskList(String taskType, List<TaskEntity> entityList);
}
