// Stands in for the JD Kepler SDK's open-app status callback type.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    void onStatus(int status, String url);
}
