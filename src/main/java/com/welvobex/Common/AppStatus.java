/*
 * Connectivity checks behind one shared instance. getInstance stores the application context in a
 * static field, so it must be called before either check. isWifiAvailable reads the system's
 * connection state for Wi-Fi and mobile, while isInternetAccessible makes a real HTTPS request to
 * test reachability.
 */
package com.welvobex.Common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

public class AppStatus {
    private static AppStatus instance = new AppStatus();
    static Context context;
    ConnectivityManager connManager;
    NetworkInfo mob ;
    NetworkInfo wifi ;
    boolean connected = false;
    String Value ="false";
    public static AppStatus getInstance(Context ctx) {
        context = ctx.getApplicationContext();
        return instance;
    }

    /**
     * Returns true when either Wi-Fi or mobile data is connected. The NetworkInfo results are kept
     * in instance fields, so the catch block answers from whatever was read before the failure, or
     * from an earlier call.
     */
    public boolean isWifiAvailable()
    {
        try
        {
            connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            mob = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            Integer linkSpeed = null;
            if (wifiInfo != null) {
                linkSpeed = wifiInfo.getLinkSpeed(); //measured using WifiInfo.LINK_SPEED_UNITS
            }
            if ((wifi != null && wifi.isConnected()) || (mob != null && mob.isConnected()))
                return true;
            else
                return false;
        }
        catch (Exception e)
        {
            if((wifi != null && wifi.isConnected()) || (mob != null && mob.isConnected()))
                return true;
            else return false;
        }
    }

    /**
     * Blocks on a network request. On Android's main thread this throws
     * NetworkOnMainThreadException, which the catch turns into false.
     */
    public boolean isInternetAccessible() {
        boolean value = false;
        HttpURLConnection httpUrlConn = null;
        try {
            URL url = new URL("https://www.google.com/");
            httpUrlConn = (HttpURLConnection) url.openConnection();
            int status = httpUrlConn.getResponseCode();
            // Only an exact 200 counts as reachable; any other status, or any exception, gives
            // false.
            if (status == 200) {
                value = true;
            } else {
                value = false;
            }
            return value;
        }
        catch(Exception e)
        {
            Log.d("",e.toString());
            value = false;
        }
        finally
        {
            if (httpUrlConn != null) {
                httpUrlConn.disconnect();
            }
        }
        return value;
    }

}
