/*
 * Blurs a bitmap with RenderScript's intrinsic blur, optionally rescaling it first so its longer
 * side is 400 pixels, then copies the blurred allocation into a new bitmap and destroys every
 * RenderScript object.
 */
package com.belvaro.app.util

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import kotlin.math.roundToInt

fun Bitmap.blur(
    context: Context,
    radius: Float,
    scaleDown: Boolean = true
): Bitmap {
    // Radii below 1 return the original bitmap itself, uncopied.
    if (radius < 1.0)
        return this

    // ScriptIntrinsicBlur accepts a radius of at most 25
    var radiusVar = Math.min(radius.toDouble(), 25.0).toFloat()

    val image = if (scaleDown) {
        this.scaledDown()
    } else this!!

    val rs = RenderScript.create(context)
    val input = Allocation.createFromBitmap(rs, image)
    val output = Allocation.createTyped(rs, input!!.type)

    val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
    script.setRadius(radiusVar)
    script.setInput(input)
    script.forEach(output)

    // Sized like the scaled image but with the source's config, so a 1000x500 source gives a
    // 400x200 result.
    var result = this!!.getConfig()?.let { Bitmap.createBitmap(image.width, image.height, it) }
    output.copyTo(result)

    input!!.destroy()
    output!!.destroy()
    script!!.destroy()
    rs!!.destroy()

    return result ?: image
}


// Shrinks the bitmap so that it fits within 400x400, keeping the aspect ratio
private fun Bitmap.scaledDown(): Bitmap {
    val maxImageSize = 400f
    // Example: 800x200 gives min(0.5, 2.0) = 0.5, hence 400x100.
    val scale = Math.min(
        maxImageSize / this!!.width,
        maxImageSize / this.height
    )

    return Bitmap.createScaledBitmap(
        this,
        (width * scale).roundToInt(),
        (height * scale).roundToInt(),
        true
    )
}
