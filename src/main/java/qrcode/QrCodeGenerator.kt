package qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

/**
 * Draws dataToEncode as a square black-on-white barcode of dimensionInPixels, in barcodeFormat.
 * With no data, there is no bitmap. useCache is kept for the caller; each call draws anew.
 */
class QrCodeGenerator {
    var dataToEncode: String? = null
    var barcodeFormat: BarcodeFormat? = null
    var useCache = false
    var dimensionInPixels = 0

    @Throws(WriterException::class)
    fun encodeAsBitmap(): Bitmap? {
        val data = dataToEncode ?: return null
        val matrix = MultiFormatWriter().encode(data, barcodeFormat, dimensionInPixels, dimensionInPixels)
        val pixels = IntArray(matrix.width * matrix.height)
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                pixels[y * matrix.width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
