/*
 * Registers a combined bind ID and phone number with the message service's
 * BindInsertPhoneAndRegister operation, on a thread started by the constructor. Unlike the other
 * services, it owns its Handler, which only logs the server's "return" value. Nothing is passed
 * back to the caller. Exceptions show a network error toast on the activity's UI thread.
 */
package com.cynelio.baogui.service;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.cynelio.baogui.activity.HomeActivity;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PushMessageService {

    private String phone="";
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * service. Construction must therefore happen on a thread that has a Looper, such as the main
     * thread, or the constructor throws.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //在这里接收消息，并记录请求结果
            super.handleMessage(msg);
            // Reads the same "value" key that networkTask fills; a message without it logs "null".
            String val= msg.getData().getString("value");
            Log.i("mylog", "请求结果为-->" + val);
        }

    };


    Activity activity;

    public PushMessageService(Activity activity,String bindIdAndPhoneNumber){
        phone=bindIdAndPhoneNumber;
        this.activity=activity;
        // The field initializers for handler and networkTask have already run, so the request
        // starts as soon as the object exists.
        new Thread(networkTask).start();
    }

    Runnable networkTask = new Runnable() {

        @Override
        public void run() {
            // 在这里进行 http request.网络请求相关操作
            String serviceUrl = HomeActivity.connectUrl + "/bpdm/services/IbpdmMessageServicejson";
            String methodName = "BindInsertPhoneAndRegister";  //具体调用方法
            String SOAP_ACTION = "http://cxf.bpdm.com/" + methodName;

            SoapObject request = new SoapObject("http://cxf.bpdm.com/", methodName);  //命名空间

            // The whole combined string is sent as the single "name" parameter, unsplit.
            request.addProperty("name", phone);
            //创建SoapSerializationEnvelope 对象，同时指定soap版本号
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;

            HttpTransportSE ht = new HttpTransportSE(serviceUrl);
            try {
                ht.call(SOAP_ACTION, envelope);
                //判断服务器是否有返回
                if (envelope.getResponse() != null) {
                    SoapObject soapObject = (SoapObject) envelope.bodyIn;
                    //XML节点下的值
                    String result = soapObject.getProperty("return") + "";
                    Message msg=new Message();
                    Bundle data = new Bundle();
                    data.putString("value", result);
                    msg.setData(data);
                    // The message lands in the Handler above and is logged; the caller never sees
                    // the result.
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
