package com.fentevik.securityassistant.interf;

/**
 * 定义 Presenter 层的接口
 */
public interface Presenter extends PresenterModel, PresenterView {
}
