/*
 * Receives results keyed by methodCode: a success as a stream, bytes or text; an HTTP error with
 * its code and message; a transport failure; and a finish signal.
 */
package com.fentevik.securityassistant.interf;

import java.io.InputStream;

/**
 * 定义 View 层的接口
 */
public interface PresenterView {

    void onReceiveDataFromNetSuccess(int methodCode, InputStream inputStream);

    void onReceiveDataFromNetSuccess(int methodCode, byte[] bytes);

    void onReceiveDataFromNetSuccess(int methodCode, String data);

    void onReceiveDataFromNetFailure();

    void onReceiveDataFailure(int methodCode, int code, String message);

    void onReceiveFinish();
}
