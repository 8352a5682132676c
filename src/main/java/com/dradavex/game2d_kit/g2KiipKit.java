/*
 * Connects native game code to the Kiip rewards SDK. Static init and saveMoment calls forward to
 * the singleton, which runs the SDK call on the UI thread of the activity holding a
 * KiipFragmentCompat. Each result and each poptart UI event is relayed back to native code on the
 * GL thread. The fragment is created or recovered in onActivityCreated, so that callback must have
 * run for a FragmentActivity before saveMoment is used. init must also come before an activity
 * start, because onActivityStarted opens a session on Kiip.getInstance().
 */
package com.dradavex.game2d_kit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import me.kiip.sdk.Kiip;
import me.kiip.sdk.KiipFragmentCompat;
import me.kiip.sdk.Modal;
import me.kiip.sdk.Notification;
import me.kiip.sdk.Poptart;

public class g2KiipKit implements g2ApplicationDelegate {
    
    private static g2KiipKit s_instance;
 
    public static synchronized g2KiipKit getInstance() {
        if (s_instance == null) {
            s_instance = new g2KiipKit();
        }
        return s_instance;
    }

    /**
     * Registration is what delivers onActivityCreated, onActivityStarted and onActivityStopped
     * here; those callbacks create the fragment and open and close Kiip sessions.
     */
    private g2KiipKit()
    {
        //Add Delegate
        g2Application.getInstance().addDelegate(this);
    }
    
    public static void init(final String appKey, final String appSecret)
    {
        g2KiipKit.getInstance().initImpl(appKey, appSecret);
    }
    
    public static void saveMoment(final String momentId)
    {
        g2KiipKit.getInstance().saveMomentImpl(momentId);
    }

    public static void saveMoment(final String momentId, final float value)
    {
        g2KiipKit.getInstance().saveMomentImpl(momentId, value);
    }
    
    /**
     * Tag under which the headless fragment is added, so that a recreated activity finds the
     * existing fragment by tag instead of adding a second one.
     */
    private static final String KIIP_TAG = "kiip_fragment_tag";
    
    /**
     * Carries the moment id, and optionally a value, into the posted Runnable. The one-argument
     * constructor leaves m_value at 0.0f, which the one-argument saveMomentImpl never reads.
     */
    private abstract class g2KiipRunnable implements Runnable
    {
        private String m_momentId;
        public String getMomentId()
        {
            return m_momentId;
        }
        g2KiipRunnable(final String momentId)
        {
            m_momentId = momentId;
        }

        private float m_value = 0.0f;
        g2KiipRunnable(final String momentId, final float value)
        {
            m_momentId = momentId;
            m_value    = value;
        }
        public float getValue()
        {
            return m_value;
        }
    }
    
    /**
     * Always returns true. It dispatches through the fragment's activity, so it depends on
     * m_fragment having been set and attached.
     */
    private boolean runOnUIThread(Runnable runnable)
    {
        m_fragment.getActivity().runOnUiThread(runnable);
        return true;
    }
    
    /**
     * Returns false and drops the runnable when the fragment's activity is not a g2Activity, so
     * native callbacks are delivered only inside a g2Activity.
     */
    private boolean runOnGLThread(Runnable runnable)
    {
        boolean result = false;
        
        if(m_fragment.getActivity() instanceof g2Activity)
        {
            g2Activity activity = (g2Activity)m_fragment.getActivity();
            activity.runOnGLThread(runnable);
            result = true;
        }
        
        return result;
    }
    
    /**
     * Builds the Kiip client from the application object and installs it as the shared instance.
     * Every later Kiip.getInstance() call depends on it, including the session start in
     * onActivityStarted.
     */
    private void initImpl(final String appKey, final String appSecret)
    {
        Kiip kiip = Kiip.init(g2Application.getInstance(), appKey, appSecret);
        Kiip.setInstance(kiip);
    }
    
    /**
     * The SDK call is made on the UI thread. On finish, listeners are attached before showPoptart
     * so that the poptart's show event is not missed. Success is reported whether or not a poptart
     * came back, because setupListeners skips a null poptart.
     */
    private void saveMomentImpl(final String momentId)
    {
        runOnUIThread(new g2KiipRunnable(momentId)
        {
            @Override
            public void run()
            {
                Kiip.getInstance().saveMoment(getMomentId(), new Kiip.Callback() {
                    @Override
                    public void onFinished(Kiip k, Poptart poptart) {
                        g2KiipKit.getInstance().setupListeners(poptart);
                        m_fragment.showPoptart(poptart);
                        
                        g2KiipKit.getInstance().runOnGLThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                native_onSaveMomentSucceeded();
                            }
                        });
                    }
                    
                    @Override
                    public void onFailed(Kiip k, Exception e) {
                        g2KiipKit.getInstance().runOnGLThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                native_onSaveMomentFailed();
                            }
                        });
                    }
                });
            }
        });
    }
    
    /**
     * Same flow as the one-argument overload, but passes the value with the moment, for example
     * saveMoment("score", 120f).
     */
    private void saveMomentImpl(final String momentId, final float value)
    {        
        runOnUIThread(new g2KiipRunnable(momentId, value)
        {
            @Override
            public void run()
            {
                Kiip.getInstance().saveMoment(getMomentId(), getValue(), new Kiip.Callback() {
                    @Override
                    public void onFinished(Kiip k, Poptart poptart) {
                        g2KiipKit.getInstance().setupListeners(poptart);
                        m_fragment.showPoptart(poptart);
                        
                        g2KiipKit.getInstance().runOnGLThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                native_onSaveMomentSucceeded();
                            }
                        });
                    }
                    
                    @Override
                    public void onFailed(Kiip k, Exception e) {
                        g2KiipKit.getInstance().runOnGLThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                native_onSaveMomentFailed();
                            }
                        });
                    }
                });
            }
        });
    }
    
    /**
     * Set only in onActivityCreated, and only for a FragmentActivity; otherwise it stays null.
     */
    private KiipFragmentCompat m_fragment = null;
    
    /**
     * Connects the poptart's show and dismiss events, and those of its optional notification and
     * modal, to the matching native callbacks on the GL thread. The notification and the modal are
     * checked for null separately because either may be absent.
     */
    private void setupListeners(Poptart poptart)
    {
        if(poptart != null)
        {            
            poptart.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) { 
                    g2KiipKit.getInstance().runOnGLThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            native_onPoptartShow();
                        }
                    });
                }
            });
            
            poptart.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    g2KiipKit.getInstance().runOnGLThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            native_onPoptartDismiss();
                        }
                    });
                }
            });
            
            Notification notification = poptart.getNotification();
            if(notification != null)
            {
                notification.setOnShowListener(new Notification.OnShowListener() {
                    @Override
                    public void onShow(Notification n) 
                    {
                        g2KiipKit.getInstance().runOnGLThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                native_onNotificationShow();
                            }
                        });
                    }
                });
                
                notification.setOnClickListener(new Notification.OnClickListener() {
                    @Override
                    public void onClick(Notification n) 
                    {
                        g2KiipKit.getInstance().runOnGLThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                native_onNotificationClick();
                            }
                        });
                    }
                });
                
                notification.setOnDismissListener(new Notification.OnDismissListener() {
                    @Override
                    public void onDismiss(Notification n) 
                    {
                        g2KiipKit.getInstance().runOnGLThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                native_onNotificationDismiss();
                            }
                        });
                    }
                });
            }
            
            Modal modal = poptart.getModal();
            if(modal != null)
            {
                modal.setOnShowListener(new Modal.OnShowListener() {
                    @Override
                    public void onShow(Modal m) 
                    {
                        g2KiipKit.getInstance().runOnGLThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                native_onModalShow();
                            }
                        });
                    }
                });
                
                modal.setOnDismissListener(new Modal.OnDismissListener() {
                    @Override
                    public void onDismiss(Modal m) 
                    {
                        g2KiipKit.getInstance().runOnGLThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                native_onModalDismiss();
                            }
                        });
                    }
                });
            }
        }
    }
    
    /**
     * Implemented in the native library and always reached through runOnGLThread, so native
     * handlers run on the GL thread.
     */
    protected static native void native_onPoptartShow();
    protected static native void native_onPoptartDismiss();
    
    protected static native void native_onNotificationShow();
    protected static native void native_onNotificationClick();
    protected static native void native_onNotificationDismiss();
    
    protected static native void native_onModalShow();
    protected static native void native_onModalDismiss();
    
    protected static native void native_onSaveMomentSucceeded();
    protected static native void native_onSaveMomentFailed();
    
    /**
     * A non-null savedInstanceState means the system recreated the activity and restored its
     * fragments, so the fragment is looked up by tag. A fresh start adds a new fragment, and
     * m_fragment is assigned before the asynchronous commit is applied.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) 
    {
        if(activity instanceof FragmentActivity)
        {
            FragmentActivity fragmentActivity = (FragmentActivity)activity;
            
            if (savedInstanceState != null) 
            {
                m_fragment = (KiipFragmentCompat)fragmentActivity.getSupportFragmentManager().findFragmentByTag(KIIP_TAG);
            } 
            else 
            {
                m_fragment = new KiipFragmentCompat();
                fragmentActivity.getSupportFragmentManager().beginTransaction().add(m_fragment, KIIP_TAG).commit();
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onActivityRestarted(Activity activity) {}
    
    /**
     * Starts a Kiip session on every activity start with empty callbacks, so session results are
     * not reported; Kiip.getInstance() must already have been set by init.
     */
    @Override
    public void onActivityStarted(Activity activity) 
    {
        Kiip.getInstance().startSession(new Kiip.Callback() {
              @Override
              public void onFinished(Kiip k, Poptart p) {}
              
              @Override
              public void onFailed(Kiip k, Exception e) {}            
          });
    }
    
    @Override
    public void onActivityStopped(Activity activity) 
    {
        // Ends the session started in onActivityStarted, again ignoring the result.
        Kiip.getInstance().endSession(new Kiip.Callback() {
              @Override
              public void onFinished(Kiip k, Poptart p) {}
              
              @Override
              public void onFailed(Kiip k, Exception e) {}            
          });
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
