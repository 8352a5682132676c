/*
 * Starts a TestFlight session for the application with the given token.
 */
package com.dradavex.game2d_kit;

import com.testflightapp.lib.TestFlight;

public class g2TestFlight {
    
    public static void startSession(final String appToken)
    {
        TestFlight.takeOff(g2Application.getInstance(), appToken);
    }
}
