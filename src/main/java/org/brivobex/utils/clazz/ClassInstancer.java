/*
 * Wraps a class so callers can create fresh instances through its public no-argument constructor,
 * with a missing constructor reported as InstantiationException instead of NoSuchMethodException.
 */
package org.brivobex.utils.clazz;

import java.lang.reflect.InvocationTargetException;

/**
 * 通过公共无参构造方法实例化类
 * @param <T> 实例类型
 */
public final class ClassInstancer<T> {

    /**
     * 实例类型
     */
    private final Class<T> clazz;

    private ClassInstancer(Class<T> clazz){
        this.clazz=clazz;
    }

    public static <T> ClassInstancer<T> getInstancer(Class<T> clazz){
        return new ClassInstancer<>(clazz);
    }

    /**
     * @return 新实例
     * @throws IllegalAccessException 非法访问异常
     * @throws InstantiationException 未实例化异常，也用于缺少公共无参构造方法
     * @throws InvocationTargetException 构造方法抛出的异常
     */
    public T newInstance() throws IllegalAccessException, InstantiationException, InvocationTargetException {
        try {
            // getConstructor finds only public constructors, and an exception thrown inside the
            // constructor arrives wrapped in InvocationTargetException.
            return clazz.getConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            InstantiationException ie=new InstantiationException(clazz.getName()+" has no public no-argument constructor .");
            ie.initCause(e);
            throw ie;
        }
    }
}
