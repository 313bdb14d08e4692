package com.veltabex.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged query: pageNo starts at 1, count is the total number of rows.
 */
public class Page<T> implements Serializable
{

	private static final long serialVersionUID = 1L;

	private int pageNo;

	private int pageSize;

	private int count;

	private List<T> list;

	/**
	 * count divided by pageSize, rounded up.
	 */
	public int getTotalPage()
	{
		return (count + pageSize - 1) / pageSize;
	}

	public int getPageNo()
	{
		return pageNo;
	}

	public void setPageNo(int pageNo)
	{
		this.pageNo = pageNo;
	}

	public int getPageSize()
	{
		return pageSize;
	}

	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public List<T> getList()
	{
		return list;
	}

	public void setList(List<T> list)
	{
		this.list = list;
	}

}
