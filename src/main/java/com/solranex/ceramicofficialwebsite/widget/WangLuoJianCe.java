package com.solranex.ceramicofficialwebsite.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check helper that keeps its last result and manager in static fields.
 */
public class WangLuoJianCe {
	private static Boolean ischoose;
	private static ConnectivityManager manager;
	
	/**
	 * Returns true when the mobile network or Wi-Fi reports connected; a null NetworkInfo counts as
	 * not connected.
	 */
	public static boolean isNetWorkConnectivity(Context ct){
		ischoose = true;
		manager = (ConnectivityManager) ct.getSystemService(Context.CONNECTIVITY_SERVICE);
		
	   NetworkInfo  gw_net_info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//获取网络1
	   NetworkInfo  cm_net_info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//获取网络2
	   if(gw_net_info != null && gw_net_info.isConnected() || cm_net_info != null && cm_net_info.isConnected())
	   {
		   ischoose = true;
	   }else
	   {
		   ischoose = false;
	   }
	   return ischoose;
	}
}
