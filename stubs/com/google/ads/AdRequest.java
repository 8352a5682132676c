/*
 * Stand-in for the AdMob SDK's AdRequest (com.google.ads), which is not served: it keeps the
 * devices that are to get test ads.
 */
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
	private Set<String> m_testDevices = new HashSet<String>();

	public AdRequest addTestDevice(String testDevice) {
		m_testDevices.add(testDevice);
		return this;
	}

	public Set<String> getTestDevices() {
		return m_testDevices;
	}
}
