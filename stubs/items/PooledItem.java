// Stand-in for the type of object R.ObjectPool's release takes.
package items;

public interface PooledItem {
}
