/*
 * Fetches the home page content from the home web service over SOAP on a background thread, maps
 * the JSON reply onto a HomeJsonBean with Gson, and posts it to the caller's Handler. The
 * constructor only stores the handler. Each getJsonFromInternet call starts a separate thread and
 * request, and any failure on that thread shows a network error toast through the given activity
 * instead of posting a message.
 */
package com.cynelio.baogui.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynelio.baogui.activity.HomeActivity;
import com.cynelio.baogui.bean.HomeJsonBean;

import java.lang.reflect.Type;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Fetches IgetHomeContext, which takes no parameters, and posts a HomeJsonBean with what =
 * PARSESUCCESS.
 */
public class HomeActiveGetJsonService {
    public static final int PARSESUCCESS = 8193;

    private Handler handler;

    public HomeActiveGetJsonService(Handler handler) {
        this.handler = handler;
    }

    public void getJsonFromInternet(final Activity activity) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String serviceUrl = HomeActivity.connectUrl + "/bpdm/services/IbpdmHomeService";
                String methodName = "IgetHomeContext";  //具体调用方法
                String SOAP_ACTION = "http://cxf.bpdm.com/" + methodName;

                // No properties are added, so the body holds only the bare method element.
                SoapObject request = new SoapObject("http://cxf.bpdm.com/", methodName);  //命名空间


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
                        // Parsing into a JSONObject first makes reply text that is not a JSON
                        // object throw JSONException into the catch; toString then writes it back
                        // out for Gson.
                        JSONObject obj = new JSONObject(result.toString());
                        Gson gson = new Gson();
                        // For this non-generic class the TypeToken gives the same type as
                        // HomeJsonBean.class.
                        Type type = new TypeToken<HomeJsonBean>() {
                        }.getType();
                        // Gson fills the fields of HomeJsonBean from the matching JSON keys.
                        HomeJsonBean jsonBean = gson.fromJson(obj.toString(), type);
                        Message msg = new Message();
                        msg.what = PARSESUCCESS;
                        msg.obj = jsonBean;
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
