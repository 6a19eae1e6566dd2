/*
 * Runs the picker's crop step synchronously on the calling thread: it decodes the source, cuts the
 * square, writes it to the destination path, and then reports back through the fragment's own
 * onActivityResult under the request code the picker passed in.
 */
package com.fenvolin.common.core

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.luck.picture.lib.engine.CropFileEngine
import java.io.FileOutputStream

/**
 * Crops the picked picture to the largest centred square and hands it back to the picker as its
 * crop result (no crop screen: uCrop is not served).
 */
class ImageFileCropEngine : CropFileEngine {
    override fun onStartCrop(
        fragment: Fragment, srcUri: Uri, destinationUri: Uri, dataSource: ArrayList<String>?, requestCode: Int
    ) {
        val source = fragment.requireContext().contentResolver.openInputStream(srcUri)
            ?.use { BitmapFactory.decodeStream(it) }
        // A source that cannot be opened or decoded is reported as a cancelled crop with no data.
        if (source == null) {
            fragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null)
            return
        }
        val side = minOf(source.width, source.height)
        // For a 400 by 300 picture, side is 300 and the square starts at x 50, y 0.
        val square = Bitmap.createBitmap(source, (source.width - side) / 2, (source.height - side) / 2, side, side)
        // The format follows the destination's extension, and anything that does not end in .png
        // is written as JPEG; PNG ignores the quality of 90.
        val format = if (destinationUri.path!!.endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        FileOutputStream(destinationUri.path!!).use { square.compress(format, 90, it) }
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, Intent().putExtra(MediaStore.EXTRA_OUTPUT, destinationUri))
    }
}
