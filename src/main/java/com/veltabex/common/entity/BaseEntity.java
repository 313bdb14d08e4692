/*
 * Empty serializable base class, which BaseService.getByPageList passes to the DAO as a query
 * filter.
 */
package com.veltabex.common.entity;

import java.io.Serializable;

public class BaseEntity<T> implements Serializable
{

	private static final long serialVersionUID = 1L;

}
