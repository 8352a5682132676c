/*
 * Reports whether a network is connected by checking Wi-Fi, then mobile, then the active network,
 * and returning true at the first connected one. It returns false when the cocos2d-x context is
 * null.
 */
package com.dradavex.game2d_kit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.cocos2dx.lib.Cocos2dxActivity;

public class g2NetworkStatus {
        
    public static boolean getInternetConnected() {
        boolean result = false;
        
        Context context = Cocos2dxActivity.getContext();
        if(context != null) 
        {
            ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            
            // Single-pass loop used as a breakable block, so the first connected network skips the
            // remaining checks.
            do {
                NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if(wifi != null && wifi.isConnected()) 
                {
                    result = true;
                    break;
                }
                
                NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if(mobile != null && mobile.isConnected()) 
                {
                    result = true;
                    break;
                }
                
                NetworkInfo active = conMgr.getActiveNetworkInfo();
                if(active != null && active.isConnected()) 
                {
                    result = true;
                    break;
                }
            } while (false);
        }
        
        return result;
    }
}
