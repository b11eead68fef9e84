// Stand-in for the SpinKit library (com.github.ybq.android.spinkit; not served by any registry
// here): the "wave" loading animation, five bars whose heights rise and fall one after the other.
package com.github.ybq.android.spinkit.style

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import kotlin.math.abs
import kotlin.math.min

class Wave : Drawable(), Animatable {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rect = RectF()
    private var phase = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1200
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            phase = it.animatedValue as Float
            invalidateSelf()
        }
    }

    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val size = min(b.width(), b.height()).toFloat()
        if (size <= 0f) return
        val left = b.exactCenterX() - size / 2
        val top = b.exactCenterY() - size / 2
        val slot = size / BARS
        for (i in 0 until BARS) {
            // Each bar's height follows a triangle wave between 40% and 100%, a little later than
            // the bar before it.
            val t = ((phase - i * 0.1f) % 1f + 1f) % 1f
            // In SpinKit's own Wave each bar keeps 40% height for most of its 1.2 s cycle, rising
            // to full height and back only in the first 40% with ease-in-out timing; here the
            // height changes linearly over the whole cycle.
            val scale = 0.4f + 0.6f * (1f - abs(2f * t - 1f))
            val h = size * scale
            rect.set(left + i * slot + slot * 0.15f, top + (size - h) / 2, left + (i + 1) * slot - slot * 0.15f, top + (size + h) / 2)
            canvas.drawRect(rect, paint)
        }
    }

    override fun start() {
        if (!animator.isStarted) animator.start()
    }

    override fun stop() {
        animator.cancel()
    }

    override fun isRunning(): Boolean = animator.isRunning

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        const val BARS = 5
    }
}
