// Stand-in for JBox2D 2.0's ContactListener (served by no registry): told by the world when two shapes begin to touch.
package org.jbox2d.dynamics;

import org.jbox2d.dynamics.contacts.ContactPoint;

/**
 * JBox2D's persist, remove and result callbacks are absent here.
 */
public interface ContactListener {
	void add(ContactPoint point);
}
