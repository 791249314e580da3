/*
 * Asks the message web service over SOAP, on a background thread, for the message red-point count
 * of the login name stored through SPUtil, and forwards the reply text unparsed to the caller's
 * Handler. The constructor only keeps the handler. Each getJsonFromInternet call reads the login
 * name afresh and starts its own thread and request, and the activity passed in is used from that
 * thread for its context and for the error toast.
 */
package com.cynelio.baogui.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cynelio.baogui.SPUtil;
import com.cynelio.baogui.activity.HomeActivity;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Fetches HomemessageRedPointCount for the stored login name and posts the raw reply text with
 * what = PARSESUCCESS.
 */
public class HomeActiveGetMessageRedPointService {
    /**
     * Same value as in the other services here, so a shared handler cannot tell these replies
     * apart by what alone.
     */
    public static final int PARSESUCCESS = 8193;

    private Handler handler;

    public HomeActiveGetMessageRedPointService(Handler handler) {
        this.handler = handler;
    }

    public void getJsonFromInternet(final Activity activity) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String serviceUrl = HomeActivity.connectUrl + "/bpdm/services/IbpdmMessageServicejson";
                String methodName = "HomemessageRedPointCount";  //具体调用方法
                String SOAP_ACTION = "http://cxf.bpdm.com/" + methodName;

                SoapObject request = new SoapObject("http://cxf.bpdm.com/", methodName);  //命名空间

                // Read on the worker thread when the request is built; String.valueOf turns the
                // stored value into text.
                String username = String.valueOf(SPUtil.get(activity.getApplicationContext(), "loginName", ""));

                // The SOAP parameter is named "Loginname", unlike the "loginName" preference key.
                request.addProperty("Loginname", username);

                //创建SoapSerializationEnvelope 对象，同时指定soap版本号
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.bodyOut = request;

                HttpTransportSE ht = new HttpTransportSE(serviceUrl);
                try {
                    ht.call(SOAP_ACTION, envelope);
                    //判断服务器是否有返回
                    if (envelope.getResponse() != null) {
                        SoapObject soapObject = (SoapObject) envelope.bodyIn;
                        SoapPrimitive result = (SoapPrimitive) soapObject.getProperty("return");
                        Message msg = new Message();
                        msg.what = PARSESUCCESS;
                        // The text is posted unparsed: a reply of 5 reaches the handler as the
                        // String "5".
                        msg.obj = result.toString();
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //在主线程显示提示，本线程随即结束
                    activity.runOnUiThread(() -> Toast.makeText(activity.getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show());
                }
            }

        }).start();
    }
}
