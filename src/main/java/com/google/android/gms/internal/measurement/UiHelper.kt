/*
 * Groups static helpers for a step-by-step view tutorial, color extraction from drawables, parsing
 * and checking vector path text, and coroutine and future utilities, plus an abstract bar contract
 * whose open members default to doing nothing. Path text goes through parsePathNodes, which splits
 * it at command letters and reads each segment's numbers into a PathNode; createPathFromData hands
 * those nodes to PathNode.toPath, while canInterpolatePaths and deepCopyNodes work on the same
 * arrays. Both tutorial functions build one showcase controller for a single step and pass the
 * whole target, title and description arrays to an IndexedEventListener, so the three arrays must
 * line up by index.
 */
package com.google.android.gms.internal.measurement

import com.calretro.mezquitechromaticaccordion.R
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.ActionMode
import android.view.KeyEvent
import android.view.View
import binding.BindingWrapper
import builder.ShowcaseBuilder
import app.compat.AppUtils
import compat.CompatActivity
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import runner.ElementCollector
import runner.ScopeRunner
import shared.SharedHolder
import showcase.ShowcaseTheme
import showcase.ShowcaseView
import state.StateSource
import steps.IndexedEventListener
import tutorial.ShowcaseClickListener
import vector.PathNode
import wrappers.SharedWrapper

/**
 * Subclasses must supply every abstract member; the open ones return false or null, or do nothing,
 * so a subclass overrides only what it supports.
 */
abstract class UiHelper {

    companion object {

        /**
         * Builds the first tutorial step: the builder's view is targeted at targets[0], themed
         * from the activity's resources and theme, then styled. After build() returns the
         * controller, it gets the click and event listeners, the step-0 title and text, and the
         * button label.
         */
        @JvmStatic
        fun showTutorial(
            context: CompatActivity,
            onFinished: Runnable,
            targets: Array<View>,
            titles: Array<String>,
            descriptions: Array<String>
        ) {
            // Always starts at index 0, so all three arrays must be non-empty. The event listener
            // receives the full arrays; it is the step listener at step 0.
            val builder = ShowcaseBuilder(context)
            val target = BindingWrapper(14, targets[0])
            // An unchecked cast, so this throws ClassCastException if the builder's view is not a
            // ShowcaseView.
            val showcaseView = builder.showcaseView as ShowcaseView
            showcaseView.setTarget(target)
            val theme = ShowcaseTheme(context.getResources(), context.getTheme())
            ShowcaseView.applyTheme(showcaseView, theme)
            showcaseView.setStyle(R.style.ShowcaseViewStyle)
            // The listeners, texts and button label are set on the built controller, not on the
            // builder.
            val controller = builder.build()
            val nextClickListener = ShowcaseClickListener(controller, 0)
            controller.setOnClickListener(nextClickListener)
            val eventListener = IndexedEventListener(0, context, onFinished, targets, titles, descriptions)
            controller.setOnShowcaseEventListener(eventListener)
            controller.setContentTitle(titles[0])
            controller.setContentText(descriptions[0])
            controller.setButtonText("Next")
        }

        /**
         * Same setup as showTutorial, but for any step. step must be a valid index into all three
         * arrays, or targets[step] throws ArrayIndexOutOfBoundsException before anything is built.
         * For example, step 2 shows titles[2] and descriptions[2].
         */
        @JvmStatic
        fun showTutorialAt(
            step: Int,
            context: CompatActivity,
            onFinished: Runnable,
            targets: Array<View>,
            titles: Array<String>,
            descriptions: Array<String>
        ) {
            val builder = ShowcaseBuilder(context)
            val target = BindingWrapper(14, targets[step])
            val showcaseView = builder.showcaseView as ShowcaseView
            showcaseView.setTarget(target)
            val theme = ShowcaseTheme(context.getResources(), context.getTheme())
            ShowcaseView.applyTheme(showcaseView, theme)
            showcaseView.setStyle(R.style.ShowcaseViewStyle)
            val controller = builder.build()
            // Unlike showTutorial, the click listener is given 1 here, while the event listener at
            // 88 gets the actual step.
            val nextClickListener = ShowcaseClickListener(controller, 1)
            controller.setOnClickListener(nextClickListener)
            val eventListener = IndexedEventListener(step, context, onFinished, targets, titles, descriptions)
            controller.setOnShowcaseEventListener(eventListener)
            controller.setContentTitle(titles[step])
            controller.setContentText(descriptions[step])
            controller.setButtonText("Next")
        }

        /**
         * A ColorDrawable gives a single-color list built from its color, and a
         * ColorStateListDrawable on API 29 or later gives its own list. Anything else, including a
         * null drawable, gives null.
         */
        @JvmStatic
        fun getColorStateList(drawable: Drawable?): ColorStateList? {
            return if (drawable is ColorDrawable) {
                val wrapper = ColorStateList.valueOf(drawable.getColor())
                wrapper
            } else if (Build.VERSION.SDK_INT < 29 || drawable !is ColorStateListDrawable) {
                null
            } else {
                val colorStateList = drawable.getColorStateList()
                colorStateList
            }
        }

        /**
         * Volatile, so a write from one thread is seen by reads on other threads without extra
         * locking.
         */
        @JvmField
        @Volatile
        var sharedValue: SharedHolder? = null

        /**
         * Returns source itself when its context already reports isShared(); otherwise wraps it in
         * a SharedWrapper.
         */
        @JvmStatic
        fun ensureShared(source: StateSource): StateSource {
            val context = source.context()
            return if (context.isShared()) source else SharedWrapper(source)
        }

        /**
         * Two node arrays count as compatible only when both are non-null, have the same length,
         * and every pair at the same index matches in type and in params count; the param values
         * themselves are never compared. For example, [M with 2 params, L with 2] against [M with
         * 2, C with 6] fails at index 1.
         */
        @JvmStatic
        fun canInterpolatePaths(from: Array<PathNode>?, to: Array<PathNode>?): Boolean {
            return if (from == null || to == null) {
                false
            } else if (from.size != to.size) {
                false
            } else {
                var allCompatible = true
                var index = 0
                while (index < from.size) {
                    // The scan stops at the first mismatch, because one bad pair is enough to make
                    // the arrays incompatible.
                    if (from[index].type != to[index].type) {
                        allCompatible = false
                        break
                    }
                    val fromParams = from.get(index).params
                    val paramCount = fromParams.size
                    val toParams = to.get(index).params
                    if (paramCount != toParams.size) {
                        allCompatible = false
                        break
                    }
                    index += 1
                }
                allCompatible
            }
        }

        /**
         * Returns a new array of newSize. It holds the first min(newSize, source.size) values, and
         * any extra slots keep FloatArray's default of 0. A 5-element source with newSize 3 keeps
         * 3 values; with newSize 7 it copies 5 and adds 2 zeros. A negative newSize throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun copyOfFloatArray(source: FloatArray, newSize: Int): FloatArray {
            if (newSize < 0) {
                throw IllegalArgumentException()
            }
            val oldSize = source.size
            if (oldSize < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            val copyLength = Math.min(newSize, oldSize)
            val destination = FloatArray(newSize)
            val sourcePos = 0
            val destinationPos = 0
            System.arraycopy(source, sourcePos, destination, destinationPos, copyLength)
            return destination
        }

        /**
         * Cuts the text into segments, each running from one command letter up to the next, and
         * turns each segment into a PathNode of its letter and numbers. end starts at 1, so the
         * first character is always the first segment's command. Trace of "M1,2L3-4z": "M1,2"
         * gives M [1,2], "L3-4" gives L [3,-4], and the trailing z is added after the loop with no
         * params.
         */
        @JvmStatic
        fun parsePathNodes(pathData: String): Array<PathNode> {
            val dataList = ArrayList<PathNode>()
            var start = 0
            var end = 1
            while (end < pathData.length) {
                // Advance to the next command letter; 'e'/'E' belong to exponents
                while (end < pathData.length) {
                    val c = pathData.get(end)
                    // Each product is zero or negative exactly when the code lies between 'A' and
                    // 'Z', or between 'a' and 'z'.
                    if (((c.code - 90) * (c.code - 65) <= 0 || (c.code - 122) * (c.code - 97) <= 0) &&
                        c != 'e' && c != 'E'
                    ) {
                        break
                    }
                    end++
                }
                // Trimming removes every character at or below a space, so spaces and control
                // characters around a segment are dropped.
                val trimmed = pathData.substring(start, end).trim { it <= ' ' }
                if (trimmed.isNotEmpty()) {
                    val firstChar = trimmed.get(0)
                    // A close command takes no numbers, so its text is not scanned.
                    val params = if (firstChar == 'z' || firstChar == 'Z') {
                        FloatArray(0)
                    } else {
                        try {
                            // Sized to the segment length because each number takes at least one
                            // character; the array is cut to the count actually read at 240.
                            val floats = FloatArray(trimmed.length)
                            val length = trimmed.length
                            var elementIndex = 0
                            // Starts at 1 to skip the command letter.
                            var cursor = 1
                            while (cursor < length) {
                                // Whether the previous character started an exponent
                                var isExponent = false
                                var pointSeen = false
                                // Whether the current number has ended
                                var comma = false
                                // Whether the next number starts at the terminating character
                                var nextComma = false
                                // Scans one number. A space or comma ends it and is skipped. A '-'
                                // that is neither first nor right after an exponent letter, or a
                                // second '.', ends it and also starts the next number. For
                                // example, "1e-5" stays one number, and ".5.5" reads as .5 and .5.
                                var intStart = cursor
                                while (intStart < trimmed.length) {
                                    val charAt = trimmed.get(intStart)
                                    if (charAt != ' ') {
                                        if (charAt != 'E' && charAt != 'e') {
                                            when (charAt) {
                                                ',' -> {
                                                    isExponent = false
                                                    comma = true
                                                }
                                                '-' -> if (intStart != cursor && !isExponent) {
                                                    isExponent = false
                                                    comma = true
                                                    nextComma = true
                                                } else {
                                                    isExponent = false
                                                }
                                                '.' -> if (!pointSeen) {
                                                    isExponent = false
                                                    pointSeen = true
                                                } else {
                                                    isExponent = false
                                                    comma = true
                                                    nextComma = true
                                                }
                                                else -> isExponent = false
                                            }
                                        } else {
                                            isExponent = true
                                        }
                                    } else {
                                        isExponent = false
                                        comma = true
                                    }
                                    if (comma) break else intStart++
                                }
                                // Back-to-back separators, such as ", ", give an empty span here,
                                // and no value is stored for it.
                                if (cursor < intStart) {
                                    val number = trimmed.substring(cursor, intStart).toFloat()
                                    floats[elementIndex] = number
                                    elementIndex++
                                }
                                // A space or comma is stepped over, but a '-' or '.' that ended
                                // the number is kept as the first character of the next one.
                                cursor = if (nextComma) intStart else intStart + 1
                            }
                            copyOfFloatArray(floats, elementIndex)
                        } catch (e: NumberFormatException) {
                            throw RuntimeException("error in parsing \"" + trimmed + "\"", e)
                        }
                    }
                    val node = PathNode(trimmed.get(0), params)
                    dataList.add(node)
                }
                // The next segment begins at the letter that stopped the scan, and end moves one
                // past it.
                start = end
                end++
            }
            val remaining = end - start
            // Adds a lone final command letter that the loop never reached. An empty string gives
            // start 0, which is not less than 0, so the result is an empty array, while "z" gives
            // a single z node.
            if (remaining == 1 && start < pathData.length) {
                val node = PathNode(pathData.get(start), FloatArray(0))
                dataList.add(node)
            }
            val array = dataList.toTypedArray()
            return array
        }

        /**
         * The result is a new array, and each element is built with PathNode's copy constructor
         * rather than taken from source.
         */
        @JvmStatic
        fun deepCopyNodes(source: Array<PathNode>): Array<PathNode> {
            val result = Array(source.size) { index ->
                val node = PathNode(source.get(index))
                node
            }
            return result
        }

        @JvmStatic
        fun createPathFromData(pathData: String): Path {
            val path = Path()
            val nodes = parsePathNodes(pathData)
            try {
                PathNode.toPath(nodes, path)
                return path
            } catch (runtimeException: RuntimeException) {
                throw RuntimeException("Error in parsing $pathData", runtimeException)
            }
        }

        @JvmStatic
        suspend fun runAllSuspending(coroutineScope: ProducerScope<*>, closeable: () -> Unit) {
            val contextKey = coroutineContext[Job]
            if (contextKey !== coroutineScope) {
                throw IllegalStateException("awaitClose() can only be invoked from the producer context")
            } else {
                try {
                    // Resumes only through the close handler, so the wait lasts until the channel
                    // is closed or this coroutine is cancelled.
                    suspendCancellableCoroutine<Unit> { cont ->
                        coroutineScope.invokeOnClose { cont.resume(Unit) }
                    }
                } catch (throwable: Throwable) {
                    // closeable still runs when the wait ends by cancellation or any other
                    // throwable, and that throwable is then rethrown.
                    closeable.invoke()
                    throw throwable
                }
                closeable.invoke()
            }
        }

        /**
         * Accepts only a future that is already done, so get() has its result ready. An
         * InterruptedException is swallowed and get() is retried, and the thread's interrupt flag
         * is set again before the method returns or throws. The future's value is discarded.
         */
        @JvmStatic
        @Throws(ExecutionException::class)
        fun getUninterruptibly(future: Future<*>) {
            if (!future.isDone()) {
                throw IllegalStateException(String.format("Future was expected to be done: %s", future))
            } else {
                var interrupted = false
                while (true) {
                    try {
                        future.get()
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                        break
                    } catch (e: InterruptedException) {
                        interrupted = true
                    } catch (throwable: Throwable) {
                        if (interrupted) {
                            val currentThread = Thread.currentThread()
                            currentThread.interrupt()
                        }
                        throw throwable
                    }
                }
            }
        }

        @JvmStatic
        suspend fun runAll(items: List<*>, action: ScopeRunner) {
            val errors = ArrayList<suspend () -> Unit>()
            val scope = ElementCollector(items, errors, null)
            action.run(scope)
            val iterator = errors.iterator()
            var accumulatedError: Throwable? = null
            // Every collected action runs; failures are combined into one throwable
            while (iterator.hasNext()) {
                try {
                    iterator.next().invoke()
                } catch (throwable: Throwable) {
                    val existing = accumulatedError
                    // The first failure becomes the thrown error, and each later one is passed to
                    // addSuppressedSafely together with it. For example, failures A then B end
                    // with A thrown and B handed over as suppressed.
                    accumulatedError = existing?.also {
                        AppUtils.addSuppressedSafely(
                            it,
                            throwable
                        )
                    } ?: throwable
                }
            }
            // Throws only after all functions have run. With no failures, or an empty list, the
            // method returns normally.
            if (accumulatedError != null) {
                val throwable = accumulatedError
                throw throwable
            }
        }
    }

    abstract fun collapseActionView()

    abstract fun findViewById(id: Int): View

    abstract fun getDisplayOptions(): Int

    abstract fun getThemedContext(): Context

    /**
     * Both queries default to false, so a subclass without an expanded view or an overflow menu
     * need not override them.
     */
    open fun hasExpandedView(): Boolean {
        return false
    }

    open fun hasOverflowMenu(): Boolean {
        return false
    }

    abstract fun invalidateMenu()

    abstract fun isShowing(): Boolean

    abstract fun setHomeAsUpEnabled(enabled: Boolean)

    abstract fun setHomeEnabled(enabled: Boolean)

    abstract fun setShowHideEnabled(enabled: Boolean)

    abstract fun setTitle(title: CharSequence)

    abstract fun setWindowVisible(visible: Boolean)

    abstract fun isActionModeActive(): Boolean

    /** Called when the activity drops this bar (for example for a toolbar); frees what it holds. */
    open fun onDestroy() {
    }

    /**
     * The default ignores callback and returns null.
     */
    open fun createSupportActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    open fun shouldHandleBack(): Boolean {
        return false
    }

    /**
     * Abstract, unlike onKeyEvent below, so every subclass must decide how shortcut keys are
     * handled; onKeyEvent defaults to false.
     */
    abstract fun onKeyShortcut(keyCode: Int, event: KeyEvent): Boolean

    open fun onKeyEvent(event: KeyEvent): Boolean {
        return false
    }
}
