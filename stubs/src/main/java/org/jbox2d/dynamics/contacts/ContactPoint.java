// Stand-in for JBox2D 2.0's ContactPoint (served by no registry): the two shapes of a new contact.
package org.jbox2d.dynamics.contacts;

import org.jbox2d.collision.Shape;

public class ContactPoint {
	public Shape shape1;
	public Shape shape2;
}
