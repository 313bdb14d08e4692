/*
 * Creates the untyped maps and lists used across the context package. toCollection adapts a single
 * value, an array, an Enumeration or an Iterator into a Collection, so callers can iterate over
 * any of them the same way.
 */
package com.veltabex.common.context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CollectionFactory{
    public static Map<String, Object> createMap(){
    	return new HashMap<String, Object>();
    }
    
	public static Map<String, Object> createConcurrentMap(){
    	return new ConcurrentHashMap<String, Object>();
    }

    public static List createArrayList(){
    	return new ArrayList();
    }

    /**
     * Each single call on the wrapped list is synchronized, but iterating over it still needs the
     * caller to lock the list.
     */
    public static List createSyncArrayList(){
    	return Collections.synchronizedList(new ArrayList());
    }
    
    public final static Collection<?> toCollection(Object obj) {
		if (obj == null) {
			return null;
		} else if (obj instanceof Collection) {
			// An existing Collection is returned as is, not copied.
			return (Collection<?>) obj;
		} else if (obj instanceof Object[]) {
			// Arrays.asList gives a fixed-size view backed by the array, so adding to the result
			// fails and writes to the array show through it.
			return Arrays.asList((Object[])obj);
		} else if (obj instanceof Enumeration) {
			// Enumerations and Iterators are drained into a new list, which leaves them exhausted.
			Collection value = createArrayList();
			for (Enumeration<?> e = (Enumeration<?>)obj; e.hasMoreElements();) {
				value.add(e.nextElement());
			}
			return value;
		} else if (obj instanceof Iterator) {
			Collection value = createArrayList();
			for (Iterator<?> e = (Iterator<?>)obj; e.hasNext();) {
				value.add(e.next());
			}
			return value;
		} else {
			// Any other object becomes a one-element list; for example, the String "a" gives [a].
			Collection value = new ArrayList(1);
			value.add(obj);
			return value;
		}
	}

}
