/*
 * Tests the service layer with an in-memory BaseDao backed by a list. BaseService must pass each
 * call on to the DAO, and PageExecutor must call action once per page. AsyncExecutorService must
 * run tasks and shut its pool down when the context closes, unless configured not to. The DAO
 * records deleted ids on their own list so the test can see exactly which ids BaseService passed
 * on.
 */
package com.veltabex.common.service;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

import com.veltabex.common.dao.BaseDao;
import com.veltabex.common.entity.BaseEntity;
import com.veltabex.common.entity.Page;

public class ServiceTest {

	static class Item extends BaseEntity<Item> {
		private static final long serialVersionUID = 1L;
		final int id;
		final String name;

		Item(int id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	/**
	 * rows stands in for the table, and deleted keeps every id handed to delete, whether or not it
	 * was found.
	 */
	final List<Item> rows = new ArrayList<Item>();
	final List<Object> deleted = new ArrayList<Object>();

	final BaseDao<Item> dao = new BaseDao<Item>() {
		public int add(Item t) {
			rows.add(t);
			return 1;
		}

		public int update(Item t) {
			// Replaces the stored row that has the same id, keeping its position; an id not in
			// rows gives indexOf -1, and set then throws.
			rows.set(rows.indexOf(queryById(t.id)), t);
			return 1;
		}

		public int updateBySelective(Item t) {
			return update(t);
		}

		public int delete(Object id) {
			deleted.add(id);
			return rows.remove(queryById(id)) ? 1 : 0;
		}

		public int queryByCount(Item t) {
			return rows.size();
		}

		public List<Item> queryByList(Item t) {
			return new ArrayList<Item>(rows);
		}

		// Ids are compared as int after unboxing, so callers must pass an Integer; any other type
		// fails the cast.
		public Item queryById(Object id) {
			for (Item row : rows)
				if (row.id == (Integer) id)
					return row;
			return null;
		}
	};

	@Test
	public void baseServiceHandsEachCallToTheDao() {
		BaseService<Item> service = new BaseService<Item>() {
			public BaseDao<Item> getDao() {
				return dao;
			}
		};
		service.add(new Item(1, "a"));
		service.add(new Item(2, "b"));
		assertEquals("b", service.queryById(2).name);
		assertEquals(2, service.queryByList(null).size());
		assertEquals(2, service.queryByCount(null));
		service.update(new Item(2, "b2"));
		assertEquals("b2", service.queryById(2).name);
		// getByPageList is expected to fill the page list with the DAO's rows; queryByList returns
		// a copy, so equals compares contents.
		Page<Item> page = service.getByPageList(new Item(0, null), new Page<Item>());
		assertEquals(rows, page.getList());
		// delete with no ids must reach the DAO zero times; with two ids it must reach it once for
		// each, in the given order.
		service.delete();
		assertTrue(deleted.isEmpty());
		service.delete(1, 2);
		assertEquals(Arrays.asList(1, 2), deleted);
		assertEquals(0, service.queryByCount(null));
	}

	@Test
	public void pageExecutorRunsEveryPage() throws Exception {
		final List<Integer> pages = new ArrayList<Integer>();
		PageExecutor<String, Integer> executor = new PageExecutor<String, Integer>() {
			// Setting count tells the executor the total. With 120 and page size 50, getTotalPage
			// is (120+49)/50 = 3, so pages 1 to 3 run. With 0 the total is 0, yet the first page
			// still runs once.
			public Page<String> action(Integer count, Page<String> page) {
				pages.add(page.getPageNo());
				page.setCount(count);
				return page;
			}
		};
		executor.setPageSize(50);
		executor.execute(120);
		assertEquals(Arrays.asList(1, 2, 3), pages);
		pages.clear();
		executor.execute(0);
		assertEquals(Arrays.asList(1), pages);
	}

	@Test
	public void asyncExecutorRunsTasksAndShutsDownAsConfigured() throws Exception {
		GenericApplicationContext ctx = new GenericApplicationContext();
		// Two beans of the same class: one with default settings, and one with
		// shutdownExecutorService set to false.
		ctx.registerBean("async", AsyncExecutorService.class);
		ctx.registerBean("kept", AsyncExecutorService.class,
				bd -> bd.getPropertyValues().add("shutdownExecutorService", false));
		ctx.refresh();
		ExecutorService async = ctx.getBean("async", AsyncExecutorService.class).getExecutorService();
		ExecutorService kept = ctx.getBean("kept", AsyncExecutorService.class).getExecutorService();
		// Pool threads are expected to carry the name prefix AsyncExecutorService-.
		assertTrue(async.submit(() -> Thread.currentThread().getName()).get().startsWith("AsyncExecutorService-"));
		ctx.close();
		assertTrue(async.isShutdown());
		assertFalse(kept.isShutdown());
		// The kept pool outlives the context, so the test shuts it down itself.
		kept.shutdown();
	}
}
