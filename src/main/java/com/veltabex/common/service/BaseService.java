/*
 * Abstract service that forwards each CRUD and query call to the DAO returned by the subclass's
 * getDao. It discards the row counts the DAO returns for add and the updates. delete issues one
 * DAO call per id, and getByPageList fills a page's list from queryByList.
 */
package com.veltabex.common.service;

import com.veltabex.common.dao.BaseDao;
import com.veltabex.common.entity.BaseEntity;
import com.veltabex.common.entity.Page;

import java.util.List;

public abstract class BaseService<T> implements IBaseService<T>
{

    /**
     * Called again on every operation, so it must return a usable DAO whenever any method runs.
     */
    public abstract BaseDao<T> getDao();

    public void add( T t )
    {
        this.getDao().add( t );
    }

    public void update( T t )
    {
        getDao().update( t );
    }

    public void updateBySelective( T t )
    {
        getDao().updateBySelective( t );
    }

    @Override
    public void delete( Object... ids )
    {
        // A null or empty ids array is a no-op rather than an error.
        if ( ids == null || ids.length < 1 )
        {
            return;
        }
        for ( Object id : ids )
        {
            // Each id costs its own DAO call, so an id given twice is deleted twice.
            getDao().delete( id );
        }
    }

    @Override
    public int queryByCount( T t )
    {
        return getDao().queryByCount( t );
    }

    @Override
    public List<T> queryByList( T t )
    {
        return getDao().queryByList( t );
    }

    @Override
    public T queryById( Object id )
    {
        return getDao().queryById( id );
    }

    @Override
    public Page<T> getByPageList( BaseEntity<T> e, Page<T> page )
    {
        // The filter is cast unchecked to T. Only the list is set, so the page's number, size and
        // count stay as the caller left them.
        page.setList( getDao().queryByList( (T) e ) );
        return page;
    }

}
