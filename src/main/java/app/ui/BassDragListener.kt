package app.ui

import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import com.calretro.mezquitechromaticaccordion.activities.MainActivity
import kotlin.jvm.internal.Ref

/**
 * Touch listener that resizes the bass view while it is in translating mode.
 *
 * Behaviour:
 *   - On ACTION_DOWN, stores the touch's raw Y position.
 *   - On ACTION_MOVE, accumulates the drag offset and sets the bass view's
 *     height from the touch position.  Bounds enforced:
 *       - min: the drag handle's height
 *       - max: (screenHeight - handleHeight*2 - bannerHeight)
 *   - Within the bounds, stores touchLimitY on both ButtonsViews.
 *   - Always consumes the event.
 */
class BassDragListener(
    val activity: MainActivity,
    val startY: Ref.FloatRef,
    val offset: Ref.FloatRef,
    val metrics: DisplayMetrics,
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Only react while the bass view is in translating mode
        if (activity.bassView.translating) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> startY.element = event.rawY
                MotionEvent.ACTION_MOVE -> {
                    val lp = activity.bassView.layoutParams
                    val currentY = event.rawY
                    offset.element += currentY - startY.element
                    startY.element = currentY - activity.bannerHeight
                    // The height is the banner-relative touch Y minus half the handle height. For
                    // example, with Y 600 and an 80px handle, the height is 560.
                    val px = startY.element.toInt() -
                            activity.binding.C.content.resizeHandle.height / 2
                    // Lower clamp: the view never gets shorter than the drag handle.
                    if (px < activity.binding.C.content.resizeHandle.height) {
                        lp.height = activity.binding.C.content.resizeHandle.height
                    } else {
                        val pxTop = startY.element.toInt() -
                                activity.binding.C.content.resizeHandle.height / 2
                        // Upper clamp: leaves room for two handle heights plus the banner.
                        if (pxTop > metrics.heightPixels -
                                activity.binding.C.content.resizeHandle.height * 2 -
                                activity.bannerHeight
                        ) {
                            lp.height = metrics.heightPixels -
                                    activity.binding.C.content.resizeHandle.height * 2 -
                                    activity.bannerHeight.toInt()
                        } else {
                            val pxFinal = startY.element.toInt() -
                                    activity.binding.C.content.resizeHandle.height / 2
                            lp.height = pxFinal
                            // touchLimitY is only updated inside the bounds. Clamped drags leave
                            // both limits as they were. The keys view gets the full screen height.
                            activity.bassView.touchLimitY = pxFinal
                            activity.keysView.touchLimitY =
                                metrics.heightPixels
                        }
                    }
                    activity.bassView.layoutParams = lp
                }
            }
        }
        // Returning true consumes every event, even when the view is not translating.
        return true
    }
}
