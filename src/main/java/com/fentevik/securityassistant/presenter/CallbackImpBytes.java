/*
 * Retrofit callback that reads a whole response body into a byte array and hands it to the view
 * under the method code it was built with. Statuses 200 to 399 count as success. Any other status
 * sends the code and the error body, run through MyUtils.decodeUnicode, to onReceiveDataFailure,
 * and a transport error goes to onReceiveDataFromNetFailure.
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
 * 定义网络返回处理（字节数组）
 */
public class CallbackImpBytes implements Callback<ResponseBody> {

    private PresenterView presenterView;
    private final int type;

    public CallbackImpBytes(int type, PresenterView presenterView) {
        this.type = type;
        this.presenterView = presenterView;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // For example, 204 or 302 takes the success branch, while 401 and 500 go to
            // onReceiveDataFailure.
            if (response.code() >= 200 && response.code() < 400) {
                presenterView.onReceiveDataFromNetSuccess(type, response.body().bytes());
            } else {
                presenterView.onReceiveDataFailure(type, response.code(),
                        MyUtils.decodeUnicode(response.errorBody().string()));
            }
        } catch (IOException e) {
            // If reading a body throws, the view is told as for a network failure.
            e.printStackTrace();
            presenterView.onReceiveDataFromNetFailure();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        presenterView.onReceiveDataFromNetFailure();
    }
}
