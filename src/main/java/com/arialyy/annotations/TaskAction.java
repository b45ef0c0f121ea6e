/*
 * Declares a method-level marker annotation for operations a user triggers on a task, with one
 * nested marker per operation: saving thread state, deleting, cancelling, stopping, resuming,
 * pausing, starting, creating a sub-task or an HTTP task, and changing the download path. All of
 * them use CLASS retention, so they are recorded in the class file but cannot be read through
 * runtime reflection, and they can only be placed on methods.
 */
package com.arialyy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *  用户主动触发的操作
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface TaskAction {
    /**
     * 保存当前任务线程状态
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface SaveStateMarker {
        // Every marker declares this same string-array element, so it can be left out when
        // annotating.
        String[] value() default "";
    }

    /**
     * 删除任务
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface DeleteMarker {
        String[] value() default "";
    }

    /**
     * 取消任务
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface CancelMarker {
        String[] value() default "";
    }

    /**
     * 停止任务
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface StopMarker {
        String[] value() default "";
    }

    /**
     * 恢复下载
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface ResumeMarker {
        String[] value() default "";
    }

    /**
     * 暂停
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface PauseMarker {
        String[] value() default "";
    }

    /**
     * 开始下载
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface StartMarker {
        String[] value() default "";
    }

    /**
     * 创建子任务
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface CreateSubTaskMarker {
        String[] value() default "";
    }

    /**
     * 创建HTTP单任务
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface CreateHttpTaskMarker {
        // This is a separate marker from CreateSubTaskMarker, so a method can be tagged as
        // creating a single HTTP task rather than a sub-task.
        String[] value() default "";
    }

    /**
     * 修改文件下载路径
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface ModifyPathMarker {
        String[] value() default "";
    }
}
