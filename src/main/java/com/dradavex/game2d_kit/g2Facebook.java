/*
 * Posts a Facebook feed story on request from native game code and reports the outcome back to
 * native code. share queues shareImpl on the UI thread. shareImpl opens a session, with login if
 * needed, when none is open, and then calls shareToFacebook. shareToFacebook posts
 * shareToFacebookImpl to the UI thread, which turns the JSON parameter string into a Bundle and
 * shows a feed WebDialog. Outcomes go through finishWithError, which posts either a failure code
 * string or a success call to the GL thread. The singleton registers as an application delegate so
 * that activity results reach the active session, which login depends on.
 */
package com.dradavex.game2d_kit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;

import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class g2Facebook implements g2ApplicationDelegate{

    /**
     * Each constant carries the string passed to native_onFacebookShareFailed, and toString
     * returns that string rather than the constant name, so native code receives values such as
     * "error_code_cancelled". NONE is never sent as a failure; finishWithError uses it to choose
     * the success callback.
     */
    private enum ErrorCode
    {
        NONE("error_code_none"),
        UNKNOWN("error_code_unknown"),
        LOGIN_FAILED("error_code_login_failed"),
        PUBLISHING_FAILED("error_code_publishing_failed"),
        CANCELLED("error_code_cancelled"),
        ;
        
        private String m_string;
        ErrorCode(final String string)
        {
            m_string = string;
        }
        public String toString()
        {
            return m_string;
        }
    };
    
    private static g2Facebook s_instance;
    /**
     * Creates the instance lazily. It is synchronized so that two threads cannot each build an
     * instance and register two delegates.
     */
    public static synchronized g2Facebook getInstance() {
        if (s_instance == null) {
            s_instance = new g2Facebook();
        }
        return s_instance;
    }
    
    private g2Facebook() 
    {
        // Registering here is what routes onActivityResult into the Facebook session; the login
        // started by openActiveSession completes through that path.
        g2Application.getInstance().addDelegate(this);
    }
    
    /**
     * Returns as soon as the work is queued. true means only that a current activity existed to
     * queue it on, not that the post succeeded; the real result arrives later through the native
     * callbacks.
     */
    public static boolean share(final String params)
    {
        boolean result = false;
        
        final Activity activity = getActivity();
        if(activity != null)
        {
            // Local Runnable subclass that holds the parameter string for the anonymous run()
            // below, which reads it through getString.
            abstract class g2FacebookRunnable implements Runnable
            {
                private String m_string;
                public final String getString()
                {
                    return m_string;
                }
                public g2FacebookRunnable(final String string)
                {
                    m_string = string;
                }
            }
            
            activity.runOnUiThread(new g2FacebookRunnable(params) {
                @Override
                public void run() {
                    g2Facebook.getInstance().shareImpl(getString());
                }
            });
        
            result = true;
        }
        
        return result;
    }
    
    /**
     * Activity tracked by g2Application; it can be null, which is why callers check it before use.
     */
    private static Activity getActivity()
    {
        return g2Application.getInstance().getCurrentActivity();
    }
    
    private void shareImpl(final String params)
    {
        Session session = Session.getActiveSession();
        
        // A session that is already open skips login and goes straight to the dialog.
        if (session == null || session.isOpened() == false) 
        {
            abstract class g2StatusCallback implements Session.StatusCallback
            {
                private String m_string;
                public final String getString()
                {
                    return m_string;
                }
                public g2StatusCallback(final String string)
                {
                    m_string = string;
                }
            }
            
            // allowLoginUI is true, so this may show the login UI. The callback runs as the
            // session state changes, and only the three branches below report anything. Other
            // states, such as OPENING, fall through without a callback.
            Session.openActiveSession(getActivity(), true, new g2StatusCallback(params) {
                @Override
                public void call(Session session, SessionState state, Exception exception) {
                    
                    // An exception takes precedence over whatever state is passed and is reported
                    // as UNKNOWN.
                    if(exception != null)
                    {
                        g2Facebook.getInstance().finishWithError(g2Facebook.ErrorCode.UNKNOWN);
                    }
                    else if(SessionState.OPENED == state && session.isOpened())
                    {
                        g2Facebook.getInstance().shareToFacebook(getString());
                    }
                    else if(SessionState.CLOSED_LOGIN_FAILED == state)
                    {
                        g2Facebook.getInstance().finishWithError(ErrorCode.LOGIN_FAILED);
                    }
                }
            });
        }
        else
        {
            shareToFacebook(params);
        }
    }
    
    /**
     * Reached both from shareImpl and from the session status callback, and in each case it posts
     * the dialog work to the UI thread. If no activity is current, nothing is posted and native
     * code receives no callback.
     */
    private void shareToFacebook(final String params)
    {
        Activity activity = getActivity();
        
        if(activity != null)
        {
            activity.runOnUiThread(new Runnable(){
                @Override
                public void run()
                {
                    g2Facebook.getInstance().shareToFacebookImpl(params);
                }
            });
        }
    }
    
    private void shareToFacebookImpl(final String params)
    {
        Session session = Session.getActiveSession();
        Activity activity = getActivity();
        Bundle bundle = prepareShareBundle(params);
        
        // All four conditions must hold. Malformed JSON, which gives a null bundle, a missing
        // activity or a closed session each end in UNKNOWN.
        if (activity != null && session != null && session.isOpened() && bundle != null) 
        {
            WebDialog.FeedDialogBuilder builder = new WebDialog.FeedDialogBuilder(activity, session, bundle);
            builder.setOnCompleteListener(new WebDialog.OnCompleteListener() {
                @Override
                public void onComplete(Bundle values, FacebookException error) {
                    // Starts from success and downgrades it: a cancel exception becomes CANCELLED,
                    // any other exception becomes PUBLISHING_FAILED.
                    ErrorCode errorCode = ErrorCode.NONE;
                    
                    if(error != null) 
                    {
                        if(error instanceof FacebookOperationCanceledException)
                        {
                            errorCode = ErrorCode.CANCELLED;
                        }
                        else 
                        {
                            errorCode = ErrorCode.PUBLISHING_FAILED;
                        }
                    } 
                    else 
                    {
                        // A completion with no error but no post_id still counts as CANCELLED, so
                        // success requires a post id in the returned values.
                        final String postId = values.getString("post_id");
                        if(postId == null) 
                        {
                            errorCode = ErrorCode.CANCELLED;
                        }
                    }
                    
                    g2Facebook.getInstance().finishWithError(errorCode);
                }
            });
            
            final WebDialog dialog = builder.build();
            dialog.show();
        }
        else
        {
             finishWithError(ErrorCode.UNKNOWN);
        }
    }
    
    /**
     * Flattens a top-level JSON object into string extras. For example, {"name":"Hi","count":5}
     * gives the extras name="Hi" and count="5", because getString coerces values, and nested
     * objects become their JSON text. Malformed JSON is printed and null is returned.
     */
    private Bundle prepareShareBundle(final String params)
    {
        try {
            Bundle bundle = new Bundle();
            JSONObject jsonObj = new JSONObject(params.trim());
            for(final Iterator<?> keysIterator = jsonObj.keys(); keysIterator.hasNext();)
            {
                String key = (String)keysIterator.next();
                String value = jsonObj.getString(key);
                bundle.putString(key, value);
            }
            
            return bundle;
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return null;
    }

    /**
     * Reports both outcomes: NONE calls native_onFacebookShareSucceeded, and any other code sends
     * its string to native_onFacebookShareFailed. Both calls run on the GL thread, not the UI
     * thread that reaches this method.
     */
    private void finishWithError(final ErrorCode errorCode)
    {
        Cocos2dxActivity activity = (Cocos2dxActivity)getActivity();
        if(activity != null)
        {
            if(ErrorCode.NONE != errorCode)
            {  
                abstract class g2FacebookRunnable implements Runnable
                {
                    private String m_string;
                    public final String getString()
                    {
                        return m_string;
                    }
                    public g2FacebookRunnable(final String string)
                    {
                        m_string = string;
                    }
                }
                
                activity.runOnGLThread(new g2FacebookRunnable(errorCode.toString())
                {
                    @Override
                    public void run() 
                    {
                        native_onFacebookShareFailed(getString());
                    }
                });
            }
            else
            {
                activity.runOnGLThread(new Runnable()
                {
                    @Override
                    public void run() 
                    {
                         native_onFacebookShareSucceeded();
                    }
                });
            }
        }
    }
    
    /**
     * Implemented in the native library; this class calls them only through runOnGLThread.
     */
    protected static native void native_onFacebookShareFailed(final String errorCode);
    protected static native void native_onFacebookShareSucceeded();
    
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onActivityRestarted(Activity activity) {}
    
    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}
    
    /**
     * Passes every activity result to the active session, if there is one. This is how the login
     * activity's result reaches openActiveSession's callback.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) 
    {
        Session session = Session.getActiveSession();
        if(session != null)
        {
            session.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
    
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    /**
     * Returning false leaves back-key handling to other delegates or the activity.
     */
    @Override
    public boolean onBackPressed(Activity activity) { return false; }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) { return false; }
}
