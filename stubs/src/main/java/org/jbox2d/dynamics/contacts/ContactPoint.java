// Stand-in for JBox2D 2.0's ContactPoint (served by no registry): a new contact between two shapes.
package org.jbox2d.dynamics.contacts;

/**
 * Holds nothing, unlike JBox2D's shapes, position and normal.
 */
public class ContactPoint {
}
