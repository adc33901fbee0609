/*
 * Keeps released objects in a fixed-size array used as a stack. A release pushes at index size,
 * and acquire pops the top slot and nulls it. Acquire returns null when the pool is empty, and
 * releases past capacity are dropped.
 */
package R

import items.PooledItem

class ObjectPool @JvmOverloads constructor(maxSize: Int = 256) {
    @JvmField
    var size = 0

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
    }

    @JvmField
    val pool = arrayOfNulls<Any>(maxSize)
    fun acquire(): Any? {
        if (size > 0) {
            val obj = pool[--size]
            pool[size] = null
            return obj
        }
        return null
    }

    fun release(`object`: PooledItem?) {
        if (size < pool.size) {
            pool[size++] = `object`
        }
    }

    fun releaseUnique(instance: Any): Boolean {
        // An identity scan over the occupied slots throws IllegalStateException on a repeat.
        check(!(0 until size).any { pool[it] === instance }) { "Already in the pool!" }
        if (size < pool.size) {
            pool[size++] = instance
            return true
        }
        return false
    }
}
