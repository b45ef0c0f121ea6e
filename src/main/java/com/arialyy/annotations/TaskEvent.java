/*
 * Declares a method-level marker annotation for task events, with nested markers for creation,
 * pre-start, waiting, progress, completion, failure, pause, resume, cancel and stop, plus a
 * deprecated start marker. Like the other marker sets, they use CLASS retention and the METHOD
 * target, so they stay in the class file but are not visible to runtime reflection.
 */
package com.arialyy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 任务事件
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface TaskEvent {
    /**
     * 预创建任务
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface OnCreateMarker {
        // Member types of an annotation are implicitly public and static, so code in other
        // packages can write these as TaskEvent.OnCreateMarker.
        String[] value() default "";
    }

    /**
     * 预下载
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface OnPreStartMarker {
        String[] value() default "";
    }

    /**
     * 任务等待
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface OnWaitMarker {
        String[] value() default "";
    }

    /**
     * 任务执行中
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface OnProgressMarker {
        String[] value() default "";
    }

    /**
     * 任务完成
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface OnCompleteMarker {
        String[] value() default "";
    }

    /**
     * 任务失败
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface OnFailMarker {
        String[] value() default "";
    }

    /**
     * 任务暂停
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface OnPauseMarker {
        String[] value() default "";
    }

    /**
     * 任务恢复下载
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface OnResumeMarker {
        String[] value() default "";
    }

    /**
     * 任务取消下载
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface OnCancelMarker {
        String[] value() default "";
    }

    /**
     * 任务停止
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface OnStopMarker {
        String[] value() default "";
    }

    // It keeps the same retention, target and value element as the other markers, so existing uses
    // still compile, but the compiler issues a deprecation warning wherever it is applied.
    @Deprecated
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface OnStartMarker {
        String[] value() default "";
    }
}
