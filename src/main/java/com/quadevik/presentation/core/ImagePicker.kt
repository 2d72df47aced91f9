/*
 * Lets the user pick an image from the camera or the gallery and reports a local file path through
 * the success and error listeners. showPickerDialog leads to startCamera or startGallery. Each one
 * first checks a runtime permission and requests it with code 101 or 102 if it is missing. The
 * host activity must forward onRequestPermissionsResult, which restarts the same flow once the
 * permission is granted. Otherwise the camera or gallery is launched with request code 1 or 2, and
 * the host must forward onActivityResult. The camera file path is kept in currentPhotoPath between
 * launch and result, so the same instance must receive both calls.
 */
package com.quadevik.presentation.core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.quadevik.presentation.R
import com.quadevik.presentation.support.BitmapUtils
import com.quadevik.presentation.support.DialogHelper
import com.quadevik.presentation.support.ImageFileUtil
import com.quadevik.scala.data.callback.ErrorListener
import com.quadevik.scala.data.callback.SuccessListener
import com.quadevik.scala.data.error.ApiException
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class ImagePicker {

    companion object {
        private val TAG: String = ImagePicker::class.java.simpleName
    }

    /**
     * Absolute path of the file the camera was told to write into. startCamera sets it before
     * launching, and the code 1 result reads it. It stays empty until a capture starts, and
     * processImage ignores an empty path.
     */
    private var currentPhotoPath = ""

    /**
     * The first dialog callback starts the camera flow and the second starts the gallery flow; the
     * arguments the dialog passes are ignored.
     */
    fun showPickerDialog(activity: Activity) {
        DialogHelper.showAvatarSourceDialog(activity,
            { _,_ ->
                startCamera(activity)
            }, { _, _ ->
                startGallery(activity)
            })
    }

    /**
     * Codes 101 and 102 match the requests made in startCamera and startGallery. Only the first
     * grant result is checked because each request asks for one permission. A denial does nothing
     * and calls no listener.
     */
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            101 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    startCamera(activity)
            }
            102 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startGallery(activity)
                }
            }
        }
    }

    /**
     * Codes 1 and 2 are the request codes used when launching the camera and the gallery. A non-OK
     * result, such as a cancel, or any other code returns without calling either listener.
     */
    fun onActivityResult(activity: Activity,
                         requestCode: Int,
                         resultCode: Int,
                         data: Intent?,
                         onSuccess: SuccessListener<String>?,
                         onError: ErrorListener?) {
        Log.d(TAG, "onActivityResult -> requestCode: $requestCode, resultCode: $resultCode")
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            1 -> {
                Log.d(TAG, "onActivityResult -> currentPhotoPath: $currentPhotoPath")
                // Passing true makes the rotated image overwrite the camera's file at the same
                // path.
                processImage(currentPhotoPath, true, onSuccess, onError)
            }
            2 -> {
                if (data == null) {
                    onError?.onError(ApiException("Fail to get image"))
                } else {
                    prepareChosenImage(activity, data, onSuccess, onError)
                }
            }
        }
    }

    private fun startCamera(activity: Activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), 101)
        } else {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Continues only if some app can handle the capture intent; otherwise it returns
            // silently with no callback.
            if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
                ImageFileUtil.createImageFile(activity.applicationContext)?.let {
                    val photoFile: File? = it

                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        val photoURI: Uri = FileProvider.getUriForFile(activity,
                            activity.resources.getString(R.string.app_file_provider),
                            photoFile)

                        // Recorded before launch because the capture result is read back through
                        // this field in onActivityResult, not from the returned intent.
                        currentPhotoPath = photoFile.absolutePath

                        val resInfoList: List<ResolveInfo> = activity.packageManager.queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY)
                        // Grants read and write access on the content URI to every app that can
                        // handle the intent, so the chosen camera app can write the photo.
                        for (resolveInfo in resInfoList) {
                            val packageName = resolveInfo.activityInfo.packageName
                            activity.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        // The front-camera hints are plain string extras. API 22 and later gets
                        // two extra keys besides CAMERA_FACING.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                            takePictureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                            takePictureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                        } else {
                            takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                        }

                        activity.startActivityForResult(takePictureIntent, 1)
                    }
                }
            }
        }
    }

    private fun startGallery(activity: Activity) {
        // The gallery path needs READ_EXTERNAL_STORAGE. If it is missing, the pick is retried from
        // onRequestPermissionsResult under code 102.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 102)
        } else {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            activity.startActivityForResult(intent, 2)
        }
    }

    /**
     * Copies the picked content into a fixed cache file named avatar, which overwrites any earlier
     * pick. It then downsamples the file and reports its path. data must not be null, because the
     * log line dereferences it with !!, so a null throws NullPointerException instead of reaching
     * onError.
     */
    fun prepareChosenImage(context: Context, data: Intent?, onSuccess: SuccessListener<String>?, onError: ErrorListener?) {
        Log.d(TAG, "prepareChosenImage -> data: ${data!!}")
        val uri = data.data
        if (uri != null) {
            var outputStream: OutputStream? = null
            var inputStream: InputStream? = null
            try {
                val file = File(context.cacheDir, "avatar")

                inputStream = context.contentResolver.openInputStream(uri)
                    ?: throw IOException("No stream for $uri")
                outputStream = FileOutputStream(file)

                // Copies in 4 KiB chunks until read returns -1. For example, a 10,000-byte image
                // takes reads of 4096, 4096 and 1808 bytes.
                val buffer = ByteArray(4 * 1024)
                var read: Int
                while (inputStream!!.read(buffer).also { read = it } != -1) {
                    outputStream.write(buffer, 0, read)
                }

                outputStream.flush()

                Log.d(TAG, "prepareChosenImage -> file: $file")
                if (file.exists()) {
                    Log.d(TAG, "prepareChosenImage -> file.getPath(): ${file.path}")
                    Log.d(TAG, "prepareChosenImage -> file.getAbsolutePath(): ${file.absolutePath}")
                    Log.d(TAG, "prepareChosenImage -> file.length(): ${file.length()}")

                    // Passes 1024 to ImageFileUtil.downsampleToFile, which works on the same file,
                    // so the path reported afterwards is unchanged.
                    ImageFileUtil.downsampleToFile(file, 1024)

                    onSuccess?.onSuccess(file.path)
                    // Returning here skips the onError call below, while the finally block still
                    // closes both streams.
                    return
                }
            } catch (e: IOException) {
                // Any IOException, including a missing input stream, is only printed, and control
                // falls through to onError after the streams close.
                e.printStackTrace()
            } finally {
                closeStreams(inputStream, outputStream)
            }
        }
        // Reached when there is no data URI, the copy failed or no file was written
        onError?.onError(ApiException("Fail to prepare image"))
    }

    /**
     * Decodes a scaled bitmap and rotates it by the file's EXIF orientation. When save is true it
     * recompresses the bitmap as JPEG at quality 75 over the same path, then reports that path. An
     * empty path or a failed decode returns without calling either listener.
     */
    fun processImage(imagePath: String, save: Boolean, onSuccess: SuccessListener<String>?, onError: ErrorListener?) {
        if (!TextUtils.isEmpty(imagePath)) {
            (BitmapUtils.decodeScaled(imagePath))?.let {
                val rotatedBitmap: Bitmap? = BitmapUtils.rotateByExif(it, imagePath)
                if (rotatedBitmap == null)
                    onError?.onError(ApiException("Rotation error"))
                else {
                    if (save) {
                        val stream = ByteArrayOutputStream()
                        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream)
                        val byteArray = stream.toByteArray()

                        try {
                            // A write failure is only logged; onSuccess is still called afterwards
                            // with the same path.
                            FileOutputStream(imagePath).use { fos ->
                                fos.write(byteArray)
                                fos.flush()
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, e.message.toString())
                        }
                    }

                    onSuccess?.onSuccess(imagePath)
                }
            }
        }
    }

    /**
     * Closes each stream in its own try so that one failing close does not skip the rest. Nulls
     * are allowed because a stream may never have been opened.
     */
    private fun closeStreams(vararg streams: Closeable?) {
        for (s in streams) {
            try {
                s?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

}
