/*
 * Stand-in for org.a.a.a.b.r, a map class of a library that the shrinking renamed (which one can't
 * be told from its callers): ZARKER makes it with a capacity and puts and gets the channel and
 * article urls by key, as any map does.
 */
package org.a.a.a.b;

import java.util.HashMap;

@SuppressWarnings("serial")
public class r extends HashMap<Object, Object> {

	public r(int capacity) {
		super(capacity);
	}
}
