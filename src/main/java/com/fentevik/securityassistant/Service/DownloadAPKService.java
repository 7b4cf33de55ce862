/*
 * Downloads a file from the address passed in an intent and saves it to external storage. Each
 * intent reaches onHandleIntent, which reads the "url" extra and passes it, tagged with
 * DOWNLOAD_FILE_TYPE, to a PresenterImp built in onCreate with this service as its PresenterView.
 * On Android O and above it also posts an ongoing notification with id 1. When the presenter hands
 * back bytes with that tag, they are written to test.jpg at the storage root, the media scanner is
 * told about the file, and notification 1 is cancelled. The manager field links the posting and
 * the cancelling step.
 */
package com.fentevik.securityassistant.Service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.interf.PresenterView;
import com.fentevik.securityassistant.presenter.PresenterImp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadAPKService extends IntentService implements PresenterView {
    public static final String TAG = DownloadAPKService.class.getSimpleName();
    /**
     * Tag passed to downloadFile and checked in the byte callback, so only results of this request
     * are written to disk.
     */
    private final int DOWNLOAD_FILE_TYPE = 100;
    private PresenterImp presenterImp;
    /**
     * Set only in the Android O branch of onHandleIntent and null on older versions, which is why
     * the byte callback checks it before cancelling.
     */
    private NotificationManager manager;

    public DownloadAPKService() {
        super("DownloadAPKService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.v("执行DownloadAPKService的onCreate方法: ");
        // onHandleIntent calls the presenter without a null check, so it must exist first;
        // onCreate runs before any intent is handled.
        presenterImp = new PresenterImp(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.v("执行DownloadAPKService的onHandleIntent方法: ");
        String address = intent.getStringExtra("url");
        presenterImp.downloadFile(DOWNLOAD_FILE_TYPE, address);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist from Android O on; the channel id "download" must match
            // the id given to the builder below.
            NotificationChannel channel = new NotificationChannel("download", "下载通知"
                    , NotificationManager.IMPORTANCE_HIGH);
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }

            Notification notification = new NotificationCompat.Builder(this, "download")
                    .setContentTitle("下载进度通知")
                    .setContentText("这里是通知进度")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.app_logo)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo))
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .build();//创建通知
            // Id 1 is the id cancelled once the downloaded bytes have been saved.
            manager.notify(1, notification);//发动通知
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, byte[] data) {
        if (type == DOWNLOAD_FILE_TYPE) {
            Logger.v("下载文件返回数据: " + data);
            // The path is fixed, so each download deletes and replaces the file written by the
            // previous one.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/test.jpg");
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(file);
                outputStream.write(data, 0, data.length);
                outputStream.close();
                // The scan broadcast lets media apps index the newly written file.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                sendBroadcast(intent);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // the notification manager is only set up on Android O and above
            if (manager != null) {
                manager.cancel(1);
            }
        }
    }

    @Override
    public void onReceiveDataFailure(int type, int errorCode, String errorMsg) {
    }

    /**
     * Only the byte-array success callback does any work; this and the other PresenterView
     * callbacks here do nothing.
     */
    @Override
    public void onReceiveDataFromNetSuccess(int type, InputStream inputStream) {

    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String result) {

    }

    @Override
    public void onReceiveDataFromNetFailure() {

    }

    @Override
    public void onReceiveFinish() {

    }
}
