/*
 * Declares the app's push service as a plain JPush common service subclass.
 */
package com.fentevik.securityassistant.sdk.jiguang;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
