package com.evreto.view.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ElementType 的取值包括：
 *     ElementType.FIELD 用于描述成员变量，.METHOD 用于描述方法 .PARAMETER 用于描述参数 .CONSTRUCTOR 用于描述构造器 .LOCAL_VARIABLE 用于描述局部变量
 *     .ANNOTATION_TYPE 用于描述注解 .PACKAGE 用于记录使用的注解是和包相关的
 *
 *     RetentionPolicy 的取值包括：
 *     RetentionPolicy.SOURCE 将注解信息保存在.java文件中，且会被编译器丢弃 .CLASS 将注解信息保存在.class文件中但是它会被JVM丢弃
 *     .RUNTIME 保存在class文件中且它会被JVM读取到
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IocView {
    /**
     * RUNTIME retention lets this be read through reflection on fields while the app runs. id is
     * the only value it carries.
     */
    int id();
}
