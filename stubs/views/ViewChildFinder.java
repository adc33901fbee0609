// Stand-in for the type of reflection.ReflectionSupport.finder (Gson's record helper).
package views;

public abstract class ViewChildFinder {
}
