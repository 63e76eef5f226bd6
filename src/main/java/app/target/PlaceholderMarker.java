/*
 * Declares an empty concrete class with no state or behavior.
 */
package app.target;

public class PlaceholderMarker {
}
