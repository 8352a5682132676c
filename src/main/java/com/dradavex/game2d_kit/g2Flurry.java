/*
 * Wraps the Flurry analytics agent with static calls for native code and ties Flurry sessions to
 * activity start and stop through the application delegate. startSession only stores the API key;
 * the FlurryAgent session begins on the next onActivityStarted. The key should therefore be set
 * before an activity starts, or that start passes a null key. Event parameters arrive as JSON
 * object strings and are converted to maps by jsonStringToMap.
 */
package com.dradavex.game2d_kit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class g2Flurry implements g2ApplicationDelegate {
    
    private static g2Flurry s_instance;
    public  static synchronized g2Flurry getInstance() {
        if (s_instance == null) {
            s_instance = new g2Flurry();
        }
        return s_instance;
    }
    
    private g2Flurry() 
    {
        //Add Delegate
        g2Application.getInstance().addDelegate(this);
    }
    
    /**
     * Uses the cocos2d-x context rather than the activity given to the delegate callbacks, so
     * onStartSession and onEndSession receive the same context.
     */
    protected Context getContext() {
        return (Cocos2dxActivity)Cocos2dxActivity.getContext();
    }
    
    /**
     * Read on each onActivityStarted, so a new key affects only later starts.
     */
    private String m_apiKey;
    
    public void setApiKey(final String apiKey) {
        m_apiKey = apiKey;
    }
    
    /**
     * Despite its name, this does not call Flurry; it only stores the key for the next activity
     * start.
     */
    public static void startSession(final String apiKey)
    {
        getInstance().setApiKey(apiKey);
    }
    
    public static void setContinueSessionMillis(final long milliseconds) {
        FlurryAgent.setContinueSessionMillis(milliseconds);
    }
    
    public static void setLogEnabled(final boolean enabled) {
        FlurryAgent.setLogEnabled(enabled);
    }
    
    /**
     * Converts a flat JSON object to a map, with values coerced by getString; for example,
     * {"level":3} gives level→"3". Malformed JSON is printed and gives an empty map, so the event
     * is still logged, just without parameters.
     */
    public static Map<String, String> jsonStringToMap(final String json) {
        Map<String, String> result = new HashMap<String, String>();
        
        try {
            JSONObject paramsJSON = new JSONObject(json.trim());
            for(final Iterator<?> keysIterator = paramsJSON.keys(); keysIterator.hasNext();) {
                String key = (String)keysIterator.next();
                String value = paramsJSON.getString(key);
                result.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    public static void logEvent(final String eventId) {
        FlurryAgent.logEvent(eventId);
    }
    
    /**
     * With timed true, the event stays open until endTimedEvent is called with the same id.
     */
    public static void logEvent(final String eventId, final boolean timed) {
        FlurryAgent.logEvent(eventId, timed);
    }
    
    public static void logEvent(final String eventId, final String jsonParams) {
        Map<String, String> params = jsonStringToMap(jsonParams);
        FlurryAgent.logEvent(eventId, params);
    }
    
    /**
     * Combines parameters and timing; the JSON string goes through the same conversion as the
     * untimed overload.
     */
    public static void logEvent(final String eventId, final String jsonParams, final boolean timed) {
        Map<String, String> params = jsonStringToMap(jsonParams);
        FlurryAgent.logEvent(eventId, params, timed);
    }
    
    public static void endTimedEvent (final String eventId) {
        FlurryAgent.endTimedEvent(eventId);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    
    @Override
    public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onActivityRestarted(Activity activity) {}
    
    /**
     * Each activity start opens a Flurry session and each stop ends it. setContinueSessionMillis
     * decides whether a quick restart continues the earlier session instead of starting a new one.
     */
    @Override
    public void onActivityStarted(Activity activity) 
    {
        FlurryAgent.onStartSession(getContext(), m_apiKey);
    }
    
    @Override
    public void onActivityStopped(Activity activity) 
    {
        FlurryAgent.onEndSession(getContext());
    }

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
    
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public boolean onBackPressed(Activity activity) { return false; }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) { return false; }
}
