/*
 * Lets the user get one image from the camera or the gallery and returns its file path to the
 * caller. A click starts the chosen source with its own request code. onActivityResult then turns
 * the reply into a path, taken from the prepared file for the camera or looked up in the media
 * store for the gallery, sets the result and finishes.
 */
package com.bx.hmm.shipper.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.bx.hmm.shipper.R;

import java.io.File;

/**
 * 选择图片：拍照、从相册选取或取消。选好后以结果码1返回，"imgPath"为图片文件路径。
 */
public class UiSelectPhotoActivity extends UiFragmentBaseActivity {

    /** 选好图片时的结果码 */
    public static final int RESULT_PHOTO = 1;

    /**
     * The request codes tell onActivityResult which source replied.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    private View btnTakePhoto;
    private View btnPickPhoto;
    private View btnCancel;
    /** 拍照保存的文件 */
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_select_photo);
        btnTakePhoto = findViewById(R.id.btn_take_photo);
        btnPickPhoto = findViewById(R.id.btn_pick_photo);
        btnCancel = findViewById(R.id.btn_cancel);
        btnTakePhoto.setOnClickListener(this);
        btnPickPhoto.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnTakePhoto) {
            // 照片写入应用的外部图片目录，相机应用可以写，之后按路径读取
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            // A timestamp in the name gives each capture its own file.
            photoFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes the image to this file and may return no data,
            // so the camera branch reads photoFile instead of the reply.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(intent, REQUEST_CAMERA);
        } else if (view == btnPickPhoto) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_GALLERY);
        } else if (view == btnCancel) {
            // Finishing without setResult leaves the caller with RESULT_CANCELED.
            finish();
        }
        super.onClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user backs out of the camera or the gallery, this screen stays open so another
        // choice can be made.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CAMERA) {
            path = photoFile.getAbsolutePath();
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            path = getImagePath(data.getData());
        }
        // When no path can be found, nothing is returned and the screen stays open.
        if (path != null) {
            Intent intent = new Intent();
            intent.putExtra("imgPath", path);
            setResult(RESULT_PHOTO, intent);
            finish();
        }
    }

    /**
     * 相册返回的Uri对应的文件路径；file:直接取路径，content:从媒体库查询。
     */
    private String getImagePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // The DATA column holds the file path. Only the first row is read, and the result is null
        // when the query returns no rows.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
