package com.solranex.ceramicofficialwebsite.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check helper that keeps its last result and manager in static fields.
 */
public class WangLuoJianCe {
	private static Boolean isConnected;
	private static ConnectivityManager manager;
	
	/**
	 * Returns true when the mobile network or Wi-Fi reports connected; a null NetworkInfo counts as
	 * not connected.
	 */
	public static boolean isNetWorkConnectivity(Context ct){
		isConnected = true;
		manager = (ConnectivityManager) ct.getSystemService(Context.CONNECTIVITY_SERVICE);
		
	   NetworkInfo  mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//获取网络1
	   NetworkInfo  wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//获取网络2
	   if(mobileInfo != null && mobileInfo.isConnected() || wifiInfo != null && wifiInfo.isConnected())
	   {
		   isConnected = true;
	   }else
	   {
		   isConnected = false;
	   }
	   return isConnected;
	}
}
