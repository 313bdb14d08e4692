/*
 * Pins how CollectionFactory.toCollection treats each kind of source: null stays null, a
 * Collection is returned as is, and arrays, enumerations and iterators become collections with the
 * same elements in the same order.
 */
package com.veltabex.common.context;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CollectionFactoryTest {

	@Test
	public void toCollectionTakesEachKindOfSource() {
		List<String> list = Arrays.asList("a", "b");
		assertNull(CollectionFactory.toCollection(null));
		assertSame(list, CollectionFactory.toCollection(list));
		assertEquals(list, CollectionFactory.toCollection(new Object[] { "a", "b" }));
		assertEquals(list, CollectionFactory.toCollection(Collections.enumeration(list)));
		assertEquals(list, CollectionFactory.toCollection(list.iterator()));
		// A primitive array is not an Object[], so it is wrapped as one element instead of being
		// spread.
		int[] numbers = { 1, 2 };
		Collection<?> one = CollectionFactory.toCollection(numbers);
		assertEquals(1, one.size());
		assertSame(numbers, one.iterator().next());
	}
}
