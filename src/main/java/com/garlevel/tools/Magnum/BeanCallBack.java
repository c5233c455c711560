/*
 * Records at construction the class a direct subclass gives as its type argument, for example
 * FileBean for an anonymous BeanCallBack<FileBean>, and exposes it beside the abstract onReturn
 * hook.
 */
package com.garlevel.tools.Magnum;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BeanCallBack<T> {
    private Class<T> entityClass;
    public BeanCallBack() {
        Type genericSuperclass = getClass().getGenericSuperclass();
        entityClass = (Class<T>) ((ParameterizedType) genericSuperclass)
                .getActualTypeArguments()[0];
    }
    public Class<T> getEntityClass() {
        return entityClass;
    }

    public abstract void onReturn(T obj);
}
