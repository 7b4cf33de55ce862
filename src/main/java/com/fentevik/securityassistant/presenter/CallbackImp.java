/*
 * Adapts a Retrofit callback to PresenterView. The response body is passed on as a string tagged
 * with the request type, so one view can tell its several requests apart.
 */
package com.fentevik.securityassistant.presenter;

import com.fentevik.securityassistant.interf.PresenterView;
import com.fentevik.securityassistant.utils.MyUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 定义网络返回处理（字符串）
 */
public class CallbackImp implements Callback<ResponseBody> {

    private PresenterView presenterView;
    private final int type;

    public CallbackImp(int type, PresenterView presenterView) {
        this.type = type;
        this.presenterView = presenterView;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // Codes 200 to 399 count as success. Any other code goes to onReceiveDataFailure along
            // with the error body after MyUtils.decodeUnicode.
            if (response.code() >= 200 && response.code() < 400) {
                presenterView.onReceiveDataFromNetSuccess(type, response.body().string());
            } else {
                presenterView.onReceiveDataFailure(type, response.code(),
                        MyUtils.decodeUnicode(response.errorBody().string()));
            }
        } catch (IOException e) {
            // Reading either body can throw IOException, which is then reported like a network
            // failure, without the type.
            e.printStackTrace();
            presenterView.onReceiveDataFromNetFailure();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Transport failures carry no type, so the view cannot tell which of its requests failed.
        presenterView.onReceiveDataFromNetFailure();
    }
}
