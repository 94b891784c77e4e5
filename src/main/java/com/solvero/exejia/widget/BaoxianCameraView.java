/*
 * Runs photo capture, file preparation and upload for one Activity, which must route its result
 * callbacks here. popupDialog leads to the camera, after a permission request when needed, or to
 * the gallery. onActivityResult writes the camera's bitmap as JPEG or copies the picked image into
 * a cache file, and upload posts that file with OkHttp's asynchronous enqueue. Toasts are moved to
 * the UI thread through runOnUiThread; the success callback is not.
 */
package com.solvero.exejia.widget;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.ImageUploadModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The photo step of the insurance claim, bank-card and invoice screens: popupDialog offers taking
 * a photo or picking one; the screen forwards its onActivityResult and onRequestPermissionsResult
 * here. The image is uploaded (multipart part "file", with "student_id" and the screen's `type`,
 * such as the ID number a bank card must match) to insurance/uploadImage.action, and a reply with
 * status 0 goes to IBaoxianListener.onUploadSuccess, on the upload's thread.
 */
public class BaoxianCameraView {

    public interface IBaoxianListener {
        void onUploadSuccess(ImageUploadModel imageUploadModel);
    }

    private static final String UPLOAD_URL = "https://api.app.example/xc/insurance/uploadImage.action";
    /**
     * Request codes that onActivityResult and onRequestPermissionsResult match against; results
     * under any other code are ignored.
     */
    private static final int REQUEST_CAMERA = 2101;
    private static final int REQUEST_GALLERY = 2102;
    private static final int REQUEST_CAMERA_PERMISSION = 2103;

    private final Activity activity;
    private final IBaoxianListener listener;
    /** Sent with the upload; the screen sets it before forwarding a result. */
    public String type;

    public BaoxianCameraView(Activity activity, IBaoxianListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Asks whether to take a photo or pick one from the gallery. */
    public void popupDialog() {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first entry of the list, the camera; any other index
                        // picks from the gallery.
                        if (which == 0) {
                            takePhoto();
                        } else {
                            pickPhoto();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void takePhoto() {
        // Without the camera permission the capture is put off: the answer comes back through
        // onRequestPermissionsResult, which calls takePhoto again if it was granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        // No output URI is given, so the camera returns only a small bitmap in the extras under
        // "data", which onActivityResult reads.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        // An empty grantResults, which the system sends when the request is interrupted, counts as
        // denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            Toast.makeText(activity, "需要相机权限才能拍照", Toast.LENGTH_SHORT).show();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers and results without an Intent stop here without a message.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                if (photo != null) {
                    File file = newImageFile();
                    // A file that cannot be created throws FileNotFoundException, an IOException,
                    // which the catch below turns into a toast.
                    OutputStream out = new FileOutputStream(file);
                    // Quality 90 of 100 is the JPEG level written to the cache file before upload.
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    upload(file);
                }
            } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
                // Gallery results are content URIs, so the bytes are copied into a cache file that
                // OkHttp can send as a File.
                upload(copyToFile(data.getData()));
            }
        } catch (IOException e) {
            Toast.makeText(activity, "读取图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    private File newImageFile() {
        // Files go in the app's cache directory, named by the current millisecond.
        return new File(activity.getCacheDir(), "baoxian_" + System.currentTimeMillis() + ".jpg");
    }

    private File copyToFile(Uri uri) throws IOException {
        File file = newImageFile();
        InputStream in = activity.getContentResolver().openInputStream(uri);
        // openInputStream can return null; that is treated like a read failure and reaches the
        // toast in onActivityResult.
        if (in == null) {
            throw new IOException("no image at " + uri);
        }
        // Nested finally blocks close the output, then the input, even when a read or write
        // throws.
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file;
    }

    private void upload(File file) {
        // Every file part is labeled image/jpeg and carries the cache file's name.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        // student_id is added only when a student is set in MyApplication, and type only when set,
        // so either may be absent from the form.
        if (MyApplication.student != null) {
            builder.addFormDataPart("student_id", String.valueOf(MyApplication.student.getStudent_id()));
        }
        if (type != null) {
            builder.addFormDataPart("type", type);
        }
        Request request = new Request.Builder().url(UPLOAD_URL).post(builder.build()).build();
        // enqueue sends the request on OkHttp's own threads, so both callbacks below run off the
        // UI thread.
        com.solvero.exejia.api.Retrofit.okHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toast("上传失败,请稍后重试...");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx code or a missing body counts as failure; the body is closed to
                // release the connection before the toast.
                if (!response.isSuccessful() || response.body() == null) {
                    if (response.body() != null) {
                        response.body().close();
                    }
                    toast("上传失败,请稍后重试...");
                    return;
                }
                // string() reads and closes the body; Gson returns null for an empty reply, which
                // the branch below handles.
                ImageUploadModel model = new Gson().fromJson(response.body().string(), ImageUploadModel.class);
                // Status 0 means success; any other status shows the server's msg text.
                if (model != null && model.getStatus() == 0) {
                    listener.onUploadSuccess(model);
                } else {
                    toast(model == null ? "上传失败" : model.getMsg());
                }
            }
        });
    }

    private void toast(final String text) {
        // Toasts need the UI thread, so calls from the OkHttp callbacks are posted to the
        // Activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
