/*
 * Drives capture, upload and submission of two identity photos for an Activity or one of its
 * Fragments. Each take…Photo call starts a capture into one shared cache file, onActivityResult
 * hands an OK result to ImageUploader, and SinglePhotoUploadListener stores the returned URL in
 * uploadedLinks under the request code. submit saves both URLs and, once that save succeeds, posts
 * a second request; setUploadedUrls skips capture and posts one request carrying URLs given by the
 * caller. uploadedLinks survives recreation only through saveState and the savedState constructor
 * argument, and release must be the last call.
 */
package com.daldetec.loan.photoupload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.daldetec.loan.R;
import com.daldetec.loan.auth.ApiClient;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.core.LoadingDialogManager;
import com.daldetec.loan.v3.ui.ImageCaptureActivity;
import com.daldetec.maf.util.ToastUtil;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdCardPhotoHelper {

    /**
     * Serve both as activity request codes and as keys in uploadedLinks, so a capture result is
     * stored under its own code; the values work out to 65 and 67.
     */
    public final static int TAKE_ID_CARD_FRONT = 0x40|0x01;
    public final static int TAKE_ID_CARD_BACK = 0x40|0x03;

    private IdCardPhotoCallback callback;
    private Activity activity;
    private Fragment fragment;
    private File photoFile;
    private ImageUploader uploader;

    /**
     * Maps photo type to its uploaded URL string; written by SinglePhotoUploadListener, cleared
     * after any submitToServer response or error, and set to null by release.
     */
    SparseArray uploadedLinks;

    public IdCardPhotoHelper(Activity activity, IdCardPhotoCallback callback, Bundle savedState) {
        this(activity, null, callback, savedState);
    }

    public IdCardPhotoHelper(Activity activity, Fragment fragment, IdCardPhotoCallback callback, Bundle savedState) {
        this.activity = activity;
        this.fragment = fragment;
        this.callback = callback;
        uploadedLinks = new SparseArray(3);
        uploader = new ImageUploader();
        prepareTempFile(activity);
        // Restoring runs notifyPhotosReady, so the callback can fire from inside this constructor
        // when saved links exist; that is why callback is assigned first.
        restoreState(savedState);
    }

    private void restoreState(Bundle state) {
        // Absent keys mean saveState had nothing to write; the two arrays are read as parallel and
        // must have equal length, as saveState writes them.
        if(state==null||!state.containsKey("UploadedLinkValue"))return;
        int[] keys = state.getIntArray("UploadedLinkKey");
        String[] values = state.getStringArray("UploadedLinkValue");
        for(int i=0,l=keys.length; i<l; i++){
            uploadedLinks.put(keys[i], values[i]);
        }
        notifyPhotosReady();
    }

    public void saveState(Bundle outState) {
        int size = uploadedLinks.size();
        // Writes nothing when empty, so a later restore returns early instead of firing the
        // callback with two nulls.
        if(size==0)return;
        int[] keys = new int[size];
        String[] values = new String[size];
        for(int i=0; i<size; i++){
            keys[i] = uploadedLinks.keyAt(i);
            values[i] = (String) uploadedLinks.valueAt(i);
        }
        outState.putIntArray("UploadedLinkKey", keys);
        outState.putStringArray("UploadedLinkValue", values);
    }

    private void prepareTempFile(Context context) {
        // Every capture uses the same file, cache/upload_temp/tmp.jpg, so each new capture
        // overwrites the last and the upload reads the most recent one.
        File dir = new File(context.getCacheDir(), "upload_temp");
        if(!dir.exists()){
            dir.mkdirs();
        }
        photoFile = new File(dir, "tmp.jpg");
    }

    /**
     * 照片信息：JSON数组经Base64编码
     */
    private String buildPhotoInfo() {
        JSONArray photos = new JSONArray();
        photos.put(buildPhotoJson(TAKE_ID_CARD_FRONT));
        photos.put(buildPhotoJson(TAKE_ID_CARD_BACK));
        // NO_WRAP keeps the Base64 text on one line; the encoded text is the array [front item,
        // back item] built below.
        return Base64.encodeToString(photos.toString().getBytes(), Base64.NO_WRAP);
    }

    public JSONObject buildPhotoJson(int photoType){
        // Any type other than the front one maps to "3"; when no URL is stored, org.json drops the
        // url key rather than writing null.
        String value = "3";
        if (TAKE_ID_CARD_FRONT == photoType) {
            value="1";
        }
        JSONObject item = new JSONObject();
        try {
            item.put("imgType", value);
            item.put("url", uploadedLinks.get(photoType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * 身份证正面
     */
    public void takeFrontPhoto() {
        if(activity==null){
            return;
        }
        startCapture(ImageCaptureActivity.createIntent(activity, Uri.fromFile(photoFile), R.drawable.ppd_front), TAKE_ID_CARD_FRONT);
    }

    /**
     * 本人手持身份证照
     */
    public void takeBackPhoto() {
        if(activity==null){
            return;
        }
        Intent intent = ImageCaptureActivity.createIntent(activity, Uri.fromFile(photoFile), R.drawable.ppd_hand_card);
        // Asks the capture screen to start on camera id 1 through its extra.
        intent.putExtra(ImageCaptureActivity.defaultCameraIdExtra, 1);
        startCapture(intent, TAKE_ID_CARD_BACK);
    }

    private void startCapture(Intent intent, int requestCode) {
        // With a fragment, the result is routed to the fragment's onActivityResult; the activity
        // must then be a FragmentActivity or the cast fails.
        if (usesFragment()) {
            ((FragmentActivity) activity).startActivityFromFragment(fragment, intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private boolean usesFragment() {
        return fragment != null;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        // True only for an OK result of one of the two request codes; a cancelled capture returns
        // false and uploads nothing.
        if (resultCode == Activity.RESULT_OK && (requestCode == TAKE_ID_CARD_FRONT || requestCode == TAKE_ID_CARD_BACK)) {
            uploadPhoto(requestCode);
            handled = true;
        }
        return handled;
    }

    private void uploadPhoto(int requestCode){
        LoadingDialogManager.getInstance().show(activity);
        // The listener is bound to the request code, so the returned URL lands under the key that
        // started the capture.
        uploader.startUpload(activity, photoFile , new SinglePhotoUploadListener(this, requestCode));
    }

    final void notifyPhotosReady(){
        if(null != callback){
            // The middle URL is always passed as null.
            callback.onPhotosUploaded((String) uploadedLinks.get(TAKE_ID_CARD_FRONT),
                    null,
                    (String) uploadedLinks.get(TAKE_ID_CARD_BACK));
        }
    }

    /**
     * 提交照片链接数据到服务器
     */
    public void submit() {
        // Front is checked before back, so with both missing only the front prompt shows.
        if(TextUtils.isEmpty((String) uploadedLinks.get(TAKE_ID_CARD_FRONT))){
            ToastUtil.getInstance().show("请先拍摄身份证正面照");
        }else if(TextUtils.isEmpty((String) uploadedLinks.get(TAKE_ID_CARD_BACK))){
            ToastUtil.getInstance().show("请先拍摄本人手持身份证照");
        }else {
            LoadingDialogManager.getInstance().show(activity);
            HashMap parameters = new HashMap();
            parameters.put("SaveType", "0");
            parameters.put("PhotoInfo", buildPhotoInfo());
            ApiClient.getInstance().request(activity,
                    ApiEndpoints.getInstance().savePhotoUrl,
                    parameters,
                    new SaveResponseCallback(this),
                    new SaveErrorCallback(this));
        }
    }

    final void onSubmitSuccess(){
        if(callback!=null){
            callback.onSubmitted();
        }
        // A successful save triggers a second request to the face-auth endpoint with IsThirdUrl
        // False and no PhotoInfo; its response then clears uploadedLinks.
        submitToServer(null);
    }

    /**
     * 提交第三方链接
     */
    public void setUploadedUrls(String thirdUrl1, String thirdUrl2, PhotoSubmitCallback callback){
        // If either URL is empty the method returns without contacting the server or calling
        // callback.
        if(TextUtils.isEmpty(thirdUrl1)
                ||TextUtils.isEmpty(thirdUrl2)){
            return;
        }
        uploadedLinks.put(TAKE_ID_CARD_FRONT, thirdUrl1);
        uploadedLinks.put(TAKE_ID_CARD_BACK, thirdUrl2);
        submitToServer(callback);
    }
    private void submitToServer(PhotoSubmitCallback callback){
        HashMap params = new HashMap(2);
        // A non-null callback marks the request as carrying the caller's URLs and adds PhotoInfo;
        // TargetUrl is always the back photo URL.
        params.put("IsThirdUrl", callback!=null?"True":"False");
        params.put("AuthType", "1");
        params.put("TargetUrl", uploadedLinks.get(TAKE_ID_CARD_BACK));
        if(callback!=null){
            params.put("SaveType", "0");
            params.put("PhotoInfo", buildPhotoInfo());
        }
        // Uses the application context for the request, but activity must still be non-null to
        // reach it.
        ApiClient.getInstance().request(activity.getApplicationContext(),
                ApiEndpoints.getInstance().sdkFaceAuthUrl,
                params,
                new SubmitResponseCallback(this, callback),
                new SubmitErrorCallback(this, callback));
    }

    final void clearUploadedPhotos(){
        // The null check covers responses that arrive after release has set the array to null.
        if(uploadedLinks!=null) {
            uploadedLinks.clear();
        }
    }

    public void release(){
        // cancel also stops the uploader's queue, so this helper cannot upload again; after
        // release no other method should be called.
        uploader.cancel();
        activity = null;
        fragment = null;
        callback = null;
        photoFile = null;
        uploadedLinks.clear();
        uploadedLinks = null;
    }
}
