/*
 * Declares a method-level marker annotation for a task's current run state, with one nested marker
 * per state. The markers split into pending states (waiting, pre-processing, pre-stop, pre-resume,
 * pre-pause, pre-cancel, pre-load, pre-creating a dispatch task, pre-delete, and a combined
 * stop-or-pre-delete) and settled states (running, cancelled, stopped, deleted, paused, complete,
 * error). All of them use CLASS retention and the METHOD target, so they exist only in class files
 * and cannot be placed on fields or types.
 */
package com.arialyy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 任务当前运行状态
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface TaskState {
    /**
     * 等待中
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface WaitMarker {
        // The value element is a string array, but Java lets a single string be written without
        // braces for an array-typed element.
        String[] value() default "";
    }

    /**
     * 预处理
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface PreMarker {
        String[] value() default "";
    }

    /**
     * 预停止
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface PreStopMarker {
        String[] value() default "";
    }

    /**
     * 预恢复
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface PreResumeMarker {
        String[] value() default "";
    }

    /**
     * 预暂停
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface PrePauseMarker {
        String[] value() default "";
    }

    /**
     * 预取消
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface PreCancelMarker {
        String[] value() default "";
    }

    /**
     * 预加载
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface PreLoadMarker {
        String[] value() default "";
    }

    /**
     * 预创建分发任务
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface PreCreateDispatchMarker {
        String[] value() default "";
    }

    /**
     * 停止或预删除任务
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface StopDeleteMarker {
        // One marker covers either a stop or a pending delete, and it is distinct from both
        // StopMarker and PreDeleteMarker.
        String[] value() default "";
    }

    /**
     * 预删除任务
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface PreDeleteMarker {
        String[] value() default "";
    }

    /**
     * 运行中
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface RunningMarker {
        String[] value() default "";
    }

    /**
     * 已取消
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface CancelMarker {
        // CancelMarker, StopMarker, DeleteMarker and PauseMarker share their names with markers in
        // TaskAction. Because they are nested, the enclosing type tells them apart, as in
        // TaskState.StopMarker versus TaskAction.StopMarker.
        String[] value() default "";
    }

    /**
     * 已停止
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface StopMarker {
        String[] value() default "";
    }

    /**
     * 已删除
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface DeleteMarker {
        String[] value() default "";
    }

    /**
     * 已暂停
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface PauseMarker {
        String[] value() default "";
    }

    /**
     * 已完成
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface CompleteMarker {
        String[] value() default "";
    }

    /**
     * 错误
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface ErrorMarker {
        String[] value() default "";
    }

}
