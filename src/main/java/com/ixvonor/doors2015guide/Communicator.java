package com.ixvonor.doors2015guide;

/**
 * Hands platform actions to the host app.
 */
public interface Communicator {
	public void showAds(boolean b);

	public void openURL(String string);

	public void confirm(ConfirmInterface confirmInterface);
}
