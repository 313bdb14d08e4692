/*
 * Template for walking a paged query from start to end. Subclasses implement action to fetch and
 * handle one page. execute calls action for page 1, reads the total page count from the page it
 * returns, and then calls action for each later page in order with the same condition.
 */
package com.veltabex.common.service;

import com.veltabex.common.entity.Page;
import com.veltabex.common.exception.MsBusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 分页执行者
 *
 * @param <E> 执行返回类型
 * @param <T> 执行的查询条件类型
 */
public abstract class PageExecutor<E, T> {

    private static final Logger LOG = LoggerFactory.getLogger(PageExecutor.class);
    /**
     * 最大的每一页查询条数
     */
    public static final int QUERY_MAX_PAGE_SIZE = 50000;

    /**
     * Defaults to QUERY_MAX_PAGE_SIZE and must be set before execute to take effect.
     */
    private int pageSize = QUERY_MAX_PAGE_SIZE;

    /**
     * 执行动作
     *
     * @param t
     * @param page
     * @return
     * @throws MsBusinessException
     */
    public abstract Page<E> action(T t, Page<E> page) throws MsBusinessException;

    /**
     * 执行
     *
     * @throws MsBusinessException
     */
    public void execute(T t) throws MsBusinessException {
        Page<E> page = new Page<E>();
        page.setPageNo(1);
        page.setPageSize(pageSize);
        // Only this first result is kept, and its count must be filled so getTotalPage can report
        // how many pages there are; for example, if it reports 3, the loop calls action for pages
        // 2 and 3.
        page = this.action(t, page);
        LOG.info("PageExecutor：count=" + page.getCount() + ",request=" + t);
        for (int no = 2; no <= page.getTotalPage(); no++) {
            Page<E> pg = new Page<E>();
            pg.setPageNo(no);
            pg.setPageSize(pageSize);
            // Results of later pages are ignored, so action must handle each page's rows itself;
            // an exception on any page stops the remaining pages.
            this.action(t, pg);
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}
