/*
 * Lets the user take a photo or pick one from the gallery, then uploads the resulting file. Each
 * button starts an activity for a result, and onActivityResult passes successful results to
 * handleResult. handleResult resolves the image Uri to a file path through the MediaStore DATA
 * column and uploads only .png or .jpg paths by queueing an UploadRequest on RequestManager. For
 * camera captures the Uri is the MediaStore record that takePhoto inserts before the camera
 * starts, so imageUri must hold that value until the result arrives.
 */
package com.ixletra.shoushua.activity.login;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.net.UploadRequest;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.woshua.R;

import java.io.File;

public class SelectPicActivity extends Activity implements View.OnClickListener {
    private Button takePhotoButton;
    private Button pickPhotoButton;
    private String imagePath;// 储存拍照后获取的照片路径
    private Intent intent;
    private ImageView imageView;
    /**
     * takePhoto sets this before the camera starts, and a gallery result replaces it with the
     * picked Uri; handleResult queries whichever value is current.
     */
    private Uri imageUri;

    /*请求码*/
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Request code for the gallery pick. Any other successful request code, including
     * CAMERA_REQUEST_CODE, is handled as a camera result using the stored imageUri.
     */
    private static final int RESULT_REQUEST_CODE = 2;
    private static final String TAG = "SelectPicActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_pic_layout);

        initViews();
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        takePhotoButton = (Button) findViewById(R.id.btn_take_photo);
        // 拍照启动按钮
        takePhotoButton.setOnClickListener(this);

        pickPhotoButton = (Button) findViewById(R.id.btn_pick_photo);
        // 选择图片按钮
        pickPhotoButton.setOnClickListener(this);

        imageView = (ImageView) findViewById(R.id.iv);
        intent = getIntent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_photo:
                // 拍照
                takePhoto();
                break;

            case R.id.btn_pick_photo:
                // 选择图片
                pickPhoto();
                break;
            default:
                // Any other view using this listener closes the screen.
                finish();
                break;
        }
    }

    /**
     * 拍照获取图片
     */
    private void takePhoto() {
        // 执行拍照前，应该先判断SD卡是否存在
        String SDState = Environment.getExternalStorageState();
        if (SDState.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 在媒体库中插入一条记录，拍照结果写入该 Uri
            ContentValues values = new ContentValues();
            imageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // With EXTRA_OUTPUT the camera writes the image to imageUri, so the camera result is
            // read from that Uri and not from the returned Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } else {
            Toast.makeText(SelectPicActivity.this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 从相册中取图片
     */
    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity, one not consumed by a child view, closes the screen.
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as cancelled ones, are ignored.
        if (resultCode == RESULT_OK) this.handleResult(requestCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleResult(int requestCode, Intent data) {
        // Only gallery results carry their Uri in data; camera results skip this block and use the
        // imageUri stored by takePhoto.
        if (requestCode == RESULT_REQUEST_CODE) {
            // 得到图片的全路径
            if (data == null) {
                Toast.makeText(SelectPicActivity.this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }
            imageUri = data.getData();
            if (imageUri == null) {
                Toast.makeText(SelectPicActivity.this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }
        }
        final String[] pojo = {MediaStore.Images.Media.DATA};
        // If the query returns a null cursor, no DATA column or no rows, imagePath stays null, and
        // the file is then reported as incorrect.
        final Cursor cursor = this.getContentResolver().query(imageUri, pojo, null, null, null);
        imagePath = null;
        if (cursor != null) {
            final int columnIndex = cursor.getColumnIndex(pojo[0]);
            if (columnIndex >= 0 && cursor.moveToFirst()) {
                imagePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }

        Log.i(TAG, "imagePath = " + imagePath);
        // Only these four exact suffixes pass: "/x/a.JPG" is accepted, while "a.jpeg" or "a.Png"
        // are rejected.
        if (imagePath != null && (
            imagePath.endsWith(".png") || imagePath.endsWith(".PNG") ||
                imagePath.endsWith(".jpg") || imagePath.endsWith(".JPG")
        )) {
            LogUtil.logError("         sss            " + imagePath);
            BitmapFactory.decodeFile(imagePath);
            File file = new File(imagePath);
            this.uploadImage(file);
        } else {
            Toast.makeText(SelectPicActivity.this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the file under the form field "filedata" to the JSON upload URL; AvatarUploadCallback
     * and AvatarResultListener receive the outcome.
     */
    public void uploadImage(File f) {
        final UploadRequest request = new UploadRequest(ApiUrls.getJsonUploadUrl(),
            new AvatarUploadCallback(this),
            new AvatarResultListener(this),
            "filedata",
            f,
            null);
        RequestManager.addRequest(request);
    }

}
