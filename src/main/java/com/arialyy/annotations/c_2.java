package com.arialyy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 任务组下载的回调注解
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface c_2 {
    /**
     * 任务组执行中
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface n {
        String[] value() default "";
    }

    /**
     * 任务组完成
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface j_2 {
        String[] value() default "";
    }

    /**
     * 子任务失败
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface d_2 {
        String[] value() default "";
    }

    /**
     * 任务组失败
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD})
    @interface k {
        String[] value() default "";
    }
}
