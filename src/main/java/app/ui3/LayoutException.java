/*
 * Declares an abstract checked exception type with no members of its own.
 */
package app.ui3;

public abstract class LayoutException extends Exception {
}
