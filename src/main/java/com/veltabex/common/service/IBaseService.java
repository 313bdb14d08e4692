/*
 * Service contract implemented by BaseService: CRUD by entity or id, varargs delete, counting,
 * listing, and filling a Page from a filter entity.
 */
package com.veltabex.common.service;

import com.veltabex.common.entity.BaseEntity;
import com.veltabex.common.entity.Page;

import java.util.List;

public interface IBaseService<T> {

    void add(T t);

    void update(T t);

    void updateBySelective(T t);

    void delete(Object... ids);

    int queryByCount(T t);

    List<T> queryByList(T t);

    T queryById(Object id);

    Page<T> getByPageList(BaseEntity<T> e, Page<T> page);
}
