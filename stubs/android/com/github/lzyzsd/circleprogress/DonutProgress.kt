// Stand-in for the circleprogress library's DonutProgress, its ring progress view: a ring
// that draws its progress (0 to 100) in finishedStrokeColor over a light full ring.
package com.github.lzyzsd.circleprogress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class DonutProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val oval = RectF()

    var progress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 100f)
            invalidate()
        }

    var finishedStrokeColor: Int = Color.DKGRAY
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Only the two arcs are drawn here, whereas the library's DonutProgress by default also writes
     * the progress as text in the middle.
     */
    override fun onDraw(canvas: Canvas) {
        val stroke = minOf(width, height) / 8f
        paint.strokeWidth = stroke
        oval.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
        paint.color = Color.LTGRAY
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = finishedStrokeColor
        canvas.drawArc(oval, -90f, 3.6f * progress, false, paint)
    }
}
