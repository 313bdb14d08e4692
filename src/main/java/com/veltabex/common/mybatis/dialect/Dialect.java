package com.veltabex.common.mybatis.dialect;

/**
 * Rewrites plain SQL into a paged query for one kind of database.
 */
public interface Dialect {

	/**
	 * 是否支持分页
	 * 
	 * @return
	 */
	boolean supportsLimit();

	/**
	 * 将sql转换为分页sql
	 * 
	 * @param sql
	 * @param offset
	 *            开始条数
	 * @param limit
	 * @return
	 */
	String getLimitString(String sql, int offset, int limit);
}
