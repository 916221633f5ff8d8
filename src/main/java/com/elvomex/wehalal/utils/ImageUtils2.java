/*
 * Bitmap helpers for picked and stored photos: sampled and thumbnail decoding from paths and
 * content Uris, EXIF-based rotation, and JPEG saving to a given path or to a timestamped file. The
 * thumbnail decoders run two passes: a bounds-only decode feeds calculateInSampleSize, then a
 * sampled decode is cropped by ThumbnailUtils. Most failures are logged and turned into a null,
 * zero or empty result rather than thrown; only decodeThumbnailFromUri declares
 * FileNotFoundException.
 */
package com.elvomex.wehalal.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtils2 {

    /**
     * 计算图片缩放比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Reads the sizes left by a bounds-only decode; both are 0 if that decode failed, which
        // keeps the sample size at 1.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;


        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Each ratio is rounded and the smaller one is kept, so neither side drops far below
            // its target: 4000x3000 against 800x600 gives 5, while 1000x3000 against 500x500 gives
            // min(6, 2) = 2.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * 解析文件成bitmap
     */
    public static Bitmap decodeFile(String f) {
    	BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = false;

        // Full-size decode with no sampling; BitmapFactory returns null when the file cannot be
        // decoded.
        return BitmapFactory.decodeFile(f, o);
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotateBitmap(Bitmap b, int degrees) {
        // create a matrix object
        Matrix matrix = new Matrix();
        // rotate the Bitmap
        matrix.setRotate(degrees, (float) b.getWidth() / 2, (float) b.getHeight() / 2);

        try {
            // Rotates about the centre with filtering; a 90 or 270 degree turn swaps the output's
            // width and height.
            Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);

            // createBitmap can hand back the same instance, for example for 0 degrees; the source
            // bitmap is not recycled here.
            if (b != b2) {
                b = b2;
            }
        } catch (OutOfMemoryError ex) {
            // we have no memory to rotate
            // return b as it is
        }

        return b;
    }

    // 读取图片的方向
    /**
     * 读取图片属性：旋转角度
     */
    public static int readExifRotation(String filePath) {
        int rotate = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotation tags map to degrees; mirrored or transposed tags, a
            // missing tag and read errors all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;

                default:
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotate;
    }

    /**
     * 根据时间戳创建不重名的文件名
     */
    public static String generateImageFileName() {
        long dateTaken = System.currentTimeMillis();
        Date date = new Date(dateTaken);
        // The quoted IMG is literal. Names have one-second resolution, so two calls in the same
        // second return the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String filename = dateFormat.format(date) + ".jpg";

        return filename;
    }

    /**
     * Reads the _data column of the given media Uri.
     */
    public static String getRealPathFromUri(Context c, Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // The context must be an Activity, since managedQuery ties the cursor to its lifecycle;
        // only the first row's path is read.
        Cursor cursor = ((Activity) c).managedQuery(uri, proj, null, null, null);
        int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
        cursor.moveToFirst();
        return cursor.getString(idx);
    }

    /**
     * 文件路径缩略图
     */
    //从本地路径读取缩略图
    @SuppressLint("NewApi")
	public static Bitmap decodeThumbnailFromFile(String path,int width,int height){
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds=true;
        // Bounds only: no pixels are allocated, and only outWidth and outHeight are filled in.
        BitmapFactory.decodeFile(path,options);
        //值越大，缩略图越小
        options.inSampleSize=calculateInSampleSize(options,width,height);
        options.inJustDecodeBounds=false;
        Bitmap decoded=BitmapFactory.decodeFile(path,options);
        // extractThumbnail centre-crops to exactly width by height, and OPTIONS_RECYCLE_INPUT
        // recycles the intermediate sampled bitmap.
        return ThumbnailUtils.extractThumbnail(decoded,width,height,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * 文件Uri缩略图
     */
    //从Uri读取缩略图
    @SuppressLint("NewApi")
	public static Bitmap decodeThumbnailFromUri(Uri uri,int width,int height,Context context)
            throws FileNotFoundException {
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds=true;
        ContentResolver cr = context.getContentResolver();
        InputStream in = cr.openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in,null,options);
        } finally {
            closeQuietly(in);
        }

        //值越大，缩略图越小
        options.inSampleSize=calculateInSampleSize(options, width, height);//2=二分之一，4=四分之一。。。
        options.inJustDecodeBounds=false;
        Bitmap decoded;
        // A second stream is opened because the bounds pass consumed the first one; each stream is
        // closed in its own finally block.
        InputStream in2 = cr.openInputStream(uri);
        try {
            // The new Rect receives any padding the image declares and is then discarded.
            decoded=BitmapFactory.decodeStream(in2,new Rect(),options);
        } finally {
            closeQuietly(in2);
        }
        return ThumbnailUtils.extractThumbnail(decoded,width,height,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    private static void closeQuietly(InputStream in) {
        // Accepts null so callers need no check; errors on close are only logged.
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 保存Bitmap到本地
     */
    public static String saveBitmapToFile(Bitmap bitmap, String path){
        String str=null;
        // The parent is everything before the last '/', so path must contain one; this line runs
        // outside the try, so its exception reaches the caller.
        File fileTemp=new File(path.substring(0, path.lastIndexOf("/")));
        File file=new File(path);
        try{

            // A missing parent directory is created; otherwise any existing file is deleted first,
            // so the new JPEG replaces earlier content.
            if(!fileTemp.exists()){
                fileTemp.mkdirs();
                file.createNewFile();
            }else{
                file.delete();
                file.createNewFile();
            }
            file=new File(path);
            BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(file));
            // Quality is 80. The absolute path is returned only after the stream closes, and any
            // failure along the way leaves the result null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);

            bos.flush();
            bos.close();
            str=file.getAbsolutePath();
        }catch(Exception e){
            e.printStackTrace();
        }
        return str;
    }

    public static Bitmap loadBitmapFromUri(Uri uri, Context context) {
        Bitmap bitmap=null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(
                    context.getContentResolver(),
                    uri);
        } catch (Exception ee) {
            // Failures are logged together with the Uri and turn into a null return.
            Log.e("[Android]", ee.getMessage());
            Log.e("[Android]", "目录为：" + uri);
            ee.printStackTrace();
        }
        return bitmap;
    }



    /*bitmap转换成文件保存，并且返回绝对路径*/
    public static String saveToTempFolder(Bitmap bitmap) {

        ByteArrayOutputStream baos = null;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        String filePath = "";
        try {
            // 将bitmap 转换成字节数组
            baos = new ByteArrayOutputStream();
            // The bitmap is encoded at full quality into memory first, so the file is written in a
            // single call.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bitmapByte = baos.toByteArray();

            //如果SDcard不存在该文件夹则创建
            String path = Environment.getExternalStorageDirectory() + "/temple";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdir();
            }
            // 将文件已yyyy-MM-dd-HHmmss的格式命名
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd-HHmmss", Locale.SIMPLIFIED_CHINESE);
            // Names have one-second resolution, so a second save in the same second deletes and
            // overwrites the first file.
            file = new File(path, format.format(new Date()) + ".jpg");
            // 把图片保存到sd中
            file.delete();
            if (!file.exists())
                file.createNewFile();
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bitmapByte);
            // If anything fails before this line, the caller gets the empty string.
            filePath = file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭字节流
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The buffered stream is closed before the file stream, so its buffered bytes reach
            // the file first.
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return filePath;
    }

    /**
     * 根据路径获得图片并压缩 ，返回bitmap用于显示
     */
    public static Bitmap decodeScaledBitmap(String filePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;

        final float reqHeight = 1280;
        final float reqWidth = 720;
        int h = options.outHeight;
        int w = options.outWidth;
        int inSampleSize = 1;

        // Sampling targets 720px width for landscape or square images and 1280px height for
        // portrait ones, with truncation: 3000x2000 gives 4, 1500x3000 gives 2, and an image
        // within bounds keeps 1.
        if (w >= h && w > reqWidth) {
            inSampleSize = (int) (options.outWidth / reqWidth);
        }else if (w < h && h > reqHeight) {
            inSampleSize = (int) (options.outHeight / reqHeight);
        }
        if (inSampleSize <= 0){
            inSampleSize = 1;
        }
        options.inSampleSize = inSampleSize;
        //压缩处理
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeFile(filePath, options);
    }

}
