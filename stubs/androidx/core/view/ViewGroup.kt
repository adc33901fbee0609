// Stand-in for AndroidX core-ktx's ViewGroup index operator.
package androidx.core.view

import android.view.View
import android.view.ViewGroup

/** The child at [index]; an index outside the children throws. */
operator fun ViewGroup.get(index: Int): View =
    getChildAt(index) ?: throw IndexOutOfBoundsException("Index: $index, Size: $childCount")
