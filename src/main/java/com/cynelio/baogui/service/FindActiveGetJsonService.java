/*
 * Queries the find web service over SOAP with a latitude,longitude string on a background thread,
 * turns the JSON reply into a list of Business beans with Gson, and hands that list to the
 * caller's Handler. The constructor only stores the handler and the position. Nothing is sent
 * until getJsonFromInternet is called, and each call starts its own thread and request.
 */
package com.cynelio.baogui.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynelio.baogui.activity.HomeActivity;
import com.cynelio.baogui.bean.Business;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Looks up businesses for a position and posts a List<Business> with what = PARSESUCCESS.
 */
public class FindActiveGetJsonService {
    /**
     * Same value as in the other services here, so what alone cannot tell a handler which service
     * a message came from.
     */
    public static final int PARSESUCCESS = 8193;

    private Handler handler;

    /**
     * Joined as latitude first: lat 31.2 and lon 121.5 are sent as the single parameter
     * "31.2,121.5".
     */
    Double lat,lon;

    public FindActiveGetJsonService(Handler handler,Double lat,Double lon) {
        this.handler = handler;
        this.lat=lat;
        this.lon=lon;
    }
    public void getJsonFromInternet(final Activity activity) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String serviceUrl = HomeActivity.connectUrl + "/bpdm/services/IbpdmFindService";
                String methodName = "findBusiness";  //具体调用方法
                String SOAP_ACTION = "http://cxf.bpdm.com/" + methodName;

                SoapObject request = new SoapObject("http://cxf.bpdm.com/", methodName);  //命名空间

                //参数为 "纬度,经度"
                request.addProperty("name", lat+","+lon);

                //创建SoapSerializationEnvelope 对象，同时指定soap版本号
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.bodyOut = request;

                HttpTransportSE ht = new HttpTransportSE(serviceUrl);
                try {
                    ht.call(SOAP_ACTION, envelope);
                    //判断服务器是否有返回
                    if (envelope.getResponse() != null) {
                        SoapObject soapObject = (SoapObject) envelope.bodyIn;
                        // The return value is expected as plain text holding JSON; any other type
                        // fails the cast and goes to the catch.
                        SoapPrimitive result = (SoapPrimitive) soapObject.getProperty("return");
                        JSONObject obj = new JSONObject(result.toString());
                        // The "business" value is read as a string and parsed again as an array; a
                        // missing key throws JSONException, which also ends in the error toast.
                        JSONArray obj1 = new JSONArray(obj.getString("business"));
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic List<Business> type,
                        // which Gson needs to build Business elements rather than generic maps.
                        Type type = new TypeToken<List<Business>>() {
                        }.getType();
                        // obj1.toString() writes the array back out as JSON text for Gson to read.
                        List<Business> jsonBean = gson.fromJson(obj1.toString(), type);
                        Message msg = new Message();
                        msg.what = PARSESUCCESS;
                        msg.obj = jsonBean;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures land here too and show the same network error toast, on the
                    // main thread; this thread then ends.
                    activity.runOnUiThread(() -> Toast.makeText(activity.getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show());
                }
            }

        }).start();
    }
}
