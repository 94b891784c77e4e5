package com.solvero.exejia.util.ImagePhoto;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds the camera intent that writes the photo to a new file in StorageUtil's folder, and
 * remembers that file for the result.
 */
public class ImageCaptureManager {

    private final Context mContext;
    private String mCurrentPhotoPath;
    private Uri mCurrentPhotoUri;

    public ImageCaptureManager(Context context) {
        this.mContext = context;
    }

    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        File dir = StorageUtil.getImageDir(mContext);
        if (!dir.isDirectory()) {
            throw new IOException("no image folder " + dir);
        }
        File image = new File(dir, "JPEG_" + timeStamp + ".jpg");
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * An ACTION_IMAGE_CAPTURE intent whose output is a new photo file in the image folder. From Android 7 the
     * file is handed to the camera as a content URI of the app's file provider.
     */
    public Intent dispatchTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = createImageFile();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = mContext.getApplicationContext().getPackageName() + ".fileProvider";
            mCurrentPhotoUri = FileProvider.getUriForFile(mContext, authority, photoFile);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            mCurrentPhotoUri = Uri.fromFile(photoFile);
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCurrentPhotoUri);
        return takePictureIntent;
    }

    /** Path of the file the last camera intent writes to, or null before one was made. */
    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    /** URI given to the camera for that file, or null before one was made. */
    public Uri getCurrentPhotoPathUri() {
        return mCurrentPhotoUri;
    }
}
