// Stand-in for Gson's ObjectConstructor: makes new instances of one type.
package objects;

/**
 * Lacks Gson's construct().
 */
public interface ObjectFactory {
}
