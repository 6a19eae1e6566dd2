/*
 * Provides file and storage helpers: choosing cache directories, copying asset trees to disk,
 * reading an asset into memory, creating temporary JPEG files, and building fixed paths for
 * mini-program files and saved pictures. getCacheDirectory falls back from the external disk cache
 * to the internal cache, then to a hard-coded path. createTmpFile uses it when the DCIM folders
 * are missing or storage is not mounted. copyAssets walks the asset tree recursively, running each
 * level's work through an RxJava Observable composed with NetworkScheduler. Two private helpers
 * sum a folder's byte count and format a byte count with units.
 */
package com.fenvolin.common.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.text.TextUtils
import com.fenvolin.common.base.BaseApp
import com.fenvolin.common.extension.d
import com.fenvolin.common.network.NetworkScheduler
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import io.reactivex.rxjava3.core.Observable

object FileUtil {

    private const val DEFAULT_DISK_CACHE_DIR = "img_cache"
    private const val JPEG_FILE_PREFIX = "IMG_"
    private const val JPEG_FILE_SUFFIX = ".jpg"
    /**
     * Resolved once when the object initializes. If getExternalFilesDir returns null, createFile
     * builds a path from the file name alone.
     */
    val MINI_APP_File: File? = BaseApp.appContext.getExternalFilesDir("uni_app")

    /**
     * 保存路径
     */
    val SD_PATH = (Environment.getExternalStorageDirectory().toString() + "/base_line_bus/")

    /**
     * The external cache is chosen when storage is mounted, when it is not removable, or when
     * externalCacheDir exists. Otherwise the internal cacheDir is used. The returned directory is
     * only a path and is not created here.
     */
    @JvmStatic
    fun getDiskCacheDir(context: Context, uniqueName: String): File {
        val cachePath: String
        val externalCacheDir = context.externalCacheDir
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
                || !Environment.isExternalStorageRemovable() || externalCacheDir != null) {
            cachePath = externalCacheDir!!.path
        } else {
            val cacheDir = context.cacheDir
            cachePath = cacheDir.path
        }
        return File(cachePath + File.separator + uniqueName)
    }

    /**
     * 取得文件夹大小
     * @param file
     * @return
     */
    private fun getFolderSize(file: File?): Long {
        // Recurses into subdirectories and adds up file lengths. A null file or unreadable listing
        // throws inside the try, so the total gathered so far is returned.
        var size: Long = 0
        try {
            for (temp in file!!.listFiles())
            //遍历获取文件大小
                size += if (temp.isDirectory) getFolderSize(temp) else temp.length()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    /**
     *
     *  格式化文件大小
     */
    private fun getFormatSize(size: Double): String {
        // For example, 500.0 gives "500.0Byte", and 1536.0 gives kiloByte 1.5 and megaByte under
        // 1, so the result is "1.50KB".
        val kiloByte = size / 1024
        if (kiloByte < 1) {
            return size.toString() + "Byte"
        }
        val megaByte = kiloByte / 1024
        if (megaByte < 1) {
            return BigDecimal(kiloByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB"
        }
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            return BigDecimal(megaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB"
        }
        val teraByte = gigaByte / 1024
        if (teraByte < 1) {
            return BigDecimal(gigaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB"
        }
        return BigDecimal(teraByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB"
    }

    private fun hasExternalStoragePermission(context: Context): Boolean {
        // True only when the caller or this app holds WRITE_EXTERNAL_STORAGE.
        val perm = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return perm == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 复制assets目录下的文件到指定目录
     *
     * @param oldPath 原来文件名路径
     * @param newPath 要复制到的新路径
     */
    @Throws(IOException::class)
    fun copyAssets(
        context: Context, oldPath: String, newPath: String
    ) {
        // May throw IOException synchronously, before any Observable is built.
        val fileNames = context.assets.list(
            oldPath
        ) // 获取assets目录下的所有文件及目录名
        // A plain asset file, or a missing path, lists no children, so a non-empty listing is
        // taken to mean a directory.
        val observable = if (!fileNames.isNullOrEmpty()) { // 如果是目录
            // The target directory is created before the children are copied into it.
            File(newPath).mkdirs()
            Observable.fromArray(*fileNames)
                .map {
                    // Each child path runs its own copyAssets call, building and subscribing its
                    // own Observable.
                    copyAssets(context, "$oldPath/$it", "$newPath/$it")
                }
        } else {
            Observable.just(oldPath)
                .map {
                    val ins = context.assets.open(it)
                    val fos: FileOutputStream = FileOutputStream(File(newPath))
                    val buffer = ByteArray(1024)
                    var byteCount: Int
                    // Copies in 1 KB chunks until read returns -1 at end of stream.
                    while ((ins.read(buffer).also { byteCount = it }) != -1) {  // 循环从输入流读取 buffer字节
                        fos.write(buffer, 0, byteCount)
                        // 将读取的输入流写入到输出流
                    }
                    fos.flush()
                    ins.close()
                    fos.close()
                }
        }
        // Success is ignored and errors go to d(); the returned subscription is not kept.
        observable.compose(NetworkScheduler.compose())
            .subscribe({},{
                it.d()
            })
    }


    fun createFile(fileName:String): File {
        return File(MINI_APP_File, fileName)
    }

    @Throws(IOException::class)
    fun createTmpFile(context: Context): File {

        var pictureDir: File? = null

        // True only when external storage is mounted read-write.
        val publicDCIM = TextUtils.equals(Environment.getExternalStorageState(),
            Environment.MEDIA_MOUNTED)
        if (publicDCIM) {
            // 创建于/storage/emulated/0/DCIM
            pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            // Falls back to DCIM/Camera if DCIM itself is absent, then to the app cache directory.
            if (!pictureDir.exists()) {
                // 创建于/storage/emulated/0/DCIM/Camera
                pictureDir = Environment.getExternalStoragePublicDirectory("${Environment.DIRECTORY_DCIM}/Camera")
                if (!pictureDir.exists()) {
                    pictureDir = this.getCacheDirectory(context, true)
                }
            }
        } else {
            pictureDir = this.getCacheDirectory(context, true)
        }
        // Creates a file named IMG_ plus a random part plus .jpg, and throws IOException if the
        // directory cannot be written.
        val tempFile = File.createTempFile(JPEG_FILE_PREFIX, JPEG_FILE_SUFFIX, pictureDir)
        return tempFile
    }


    /**
     * Uses available() as the asset's size and fills the buffer with a single read call.
     */
    fun getAssetsData(context: Context, fileName: String): ByteArray {
        var result: ByteArray? = null
        var ims: InputStream? = null
        try {
            //读取assets目录下的内容
            ims = context.assets.open(fileName)
            //获取文件的字节数
            val length: Int = ims.available()

            //创建byte数组
            result = ByteArray(length)
            "length:$length"
            //将文件中的字节读取到byte数组中
            ims.read(result)
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Any failure clears the result, so the caller receives an empty array and never null.
            result = null
        } finally {
            if (ims != null) {
                try {
                    ims.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        if (result != null) {
            return result
        }
        return ByteArray(0)
    }

    fun getCacheDirectory(context: Context, preferExternal: Boolean): File {
        var appCacheDir: File? = null
        var externalStorageState: String
        // A NullPointerException or IncompatibleClassChangeError while reading the state is
        // treated as storage not mounted.
        try {
            externalStorageState = Environment.getExternalStorageState()
        } catch (e: NullPointerException) {
            externalStorageState = ""
        } catch (e: IncompatibleClassChangeError) {
            externalStorageState = ""
        }
        // External cache is used only when preferred, mounted and permitted, as img_cache under
        // the external cache.
        if (preferExternal && Environment.MEDIA_MOUNTED == externalStorageState && hasExternalStoragePermission(
                context
            )
        ) {
            appCacheDir = getDiskCacheDir(
                context, DEFAULT_DISK_CACHE_DIR
            )
        }
        if (appCacheDir == null) {
            appCacheDir = context.cacheDir
        }
        if (appCacheDir == null) {
            // Last resort when cacheDir is null: the path is built from the package name.
            val cacheDirPath = "/data/data/" + context.packageName + "/cache/"
            appCacheDir = File(cacheDirPath)
        }
        return appCacheDir
    }

    /**
     *  获取图片存储File
     */
    fun getSaveFile(context: Context): File {
        // Always the same path, so each save replaces the previous pic.jpg.
        return File(context.filesDir, "pic.jpg")
    }

    fun isExitsSdcard(): Boolean {
        // A read-only mount also returns false.
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

}
