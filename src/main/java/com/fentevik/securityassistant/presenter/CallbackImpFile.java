/*
 * Retrofit callback for file downloads. getFile writes a successful body to disk, and the view
 * gets a FileInputStream over the saved file, tagged with the method code given to the
 * constructor. Statuses outside 200 to 399 report the code and the decoded error body. Transport
 * errors, failed writes and read errors all end in onReceiveDataFromNetFailure.
 */
package com.fentevik.securityassistant.presenter;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.interf.PresenterView;
import com.fentevik.securityassistant.utils.MyUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 定义网络返回处理（流文件）
 */
public class CallbackImpFile implements Callback<ResponseBody> {

    private PresenterView presenterView;
    private final int type;
    private ResponseBody body;

    public CallbackImpFile(int type, PresenterView presenterView) {
        this.type = type;
        this.presenterView = presenterView;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.code() >= 200 && response.code() < 400) {
                // The body is saved to temp.xlsx, and the view reads the saved file.
                File file = getFile(response.body());
                // A null file means getFile caught an I/O error, so no partial result is passed
                // on.
                if (file == null) {
                    presenterView.onReceiveDataFromNetFailure();
                } else {
                    // The stream is opened here and this class never closes it, so the receiver
                    // owns it and must close it.
                    presenterView.onReceiveDataFromNetSuccess(type, new FileInputStream(file));
                }
            } else {
                presenterView.onReceiveDataFailure(type, response.code(),
                        MyUtils.decodeUnicode(response.errorBody().string()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            presenterView.onReceiveDataFromNetFailure();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        presenterView.onReceiveDataFromNetFailure();
    }

    /**
     * Copies the body into temp.xlsx under Constant.EXCEL_FILE_DIRECTORY in 2048-byte chunks.
     * Errors are printed, not thrown, and give null instead of an incomplete file.
     */
    public File getFile(ResponseBody responseBody) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;
        File file = null;
        try {
            is = responseBody.byteStream();
            File dir = new File(Constant.EXCEL_FILE_DIRECTORY);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is fixed, so each download replaces the previous temp.xlsx. A second
            // download running at the same time writes to the same file.
            file = new File(dir, "temp.xlsx");
            if (file.exists())
                file.delete();
            file.createNewFile();
            fos = new FileOutputStream(file);
            // read returns -1 at the end of the stream, and only the len bytes actually read are
            // written. The last chunk is usually shorter than 2048: a 5000-byte body gives chunks
            // of 2048, 2048 and 904.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file = null;
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        } finally {
            // Closing runs on every path, success or error. A failure while closing is only logged
            // and does not change the returned file.
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                Logger.e("saveFile", e.getMessage());
            }
        }
        return file;
    }
}
