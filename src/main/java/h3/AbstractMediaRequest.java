/*
 * Declares an abstract class with no fields, methods or behavior.
 */
package h3;

public abstract class AbstractMediaRequest {
}
