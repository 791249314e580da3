/*
 * Sends a daily login request with the given name and password to the message web service over
 * SOAP, on a background thread, and passes the reply text back through the caller's Handler.
 * Creating the object is the only trigger: the constructor stores its arguments and at once starts
 * networkTask, which reads those fields on the new thread.
 */
package com.cynelio.baogui.service;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cynelio.baogui.activity.HomeActivity;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CheckEveryDayLoginService {

    /**
     * These defaults stand only until the constructor body overwrites them, before the thread is
     * started.
     */
    private String loginname="";
    private String password="";

    private Handler handler;
    Activity activity;

    public CheckEveryDayLoginService(Activity activity,String loginname,String password,Handler handler){
        this.loginname=loginname;
        this.password=password;
        this.handler=handler;
        this.activity=activity;
        // networkTask is a field initializer, so Java assigns it before this constructor body runs
        // and it is never null here; each new instance sends one request.
        new Thread(networkTask).start();
    }

    Runnable networkTask = new Runnable() {

        @Override
        public void run() {
            // 在这里进行 http request.网络请求相关操作
            String serviceUrl = HomeActivity.connectUrl + "/bpdm/services/IbpdmMessageServicejson";
            String methodName = "LoginEveryDayAndGiveBaoDou";  //具体调用方法
            String SOAP_ACTION = "http://cxf.bpdm.com/" + methodName;

            SoapObject request = new SoapObject("http://cxf.bpdm.com/", methodName);  //命名空间

            //该方法两个参数
            request.addProperty("name", loginname);
            request.addProperty("password", password);
            //创建SoapSerializationEnvelope 对象，同时指定soap版本号
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The request must be set as bodyOut before ht.call, which serializes it into the
            // outgoing envelope.
            envelope.bodyOut = request;

            HttpTransportSE ht = new HttpTransportSE(serviceUrl);
            try {
                ht.call(SOAP_ACTION, envelope);
                //判断服务器是否有返回
                if (envelope.getResponse() != null) {
                    SoapObject soapObject = (SoapObject) envelope.bodyIn;
                    //XML节点下的值
                    String result = soapObject.getProperty("return") + "";
                    // what stays 0, so the receiver tells this reply apart only by the "value" key
                    // in its bundle.
                    Message msg=new Message();
                    Bundle data = new Bundle();
                    data.putString("value", result);
                    msg.setData(data);
                    handler.sendMessage(msg);//将message对象传递给hander对象
                }
            } catch (Exception e) {
                e.printStackTrace();
                //在主线程显示提示，本线程随即结束
                activity.runOnUiThread(() -> Toast.makeText(activity.getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show());
            }
        }
    };

}
