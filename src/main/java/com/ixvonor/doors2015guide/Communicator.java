/*
 * Platform services the game calls: ads, opening links, confirmation dialogs.
 */
package com.ixvonor.doors2015guide;

public interface Communicator {
	public void showAds(boolean show);

	public void openURL(String url);

	public void confirm(ConfirmInterface confirmInterface);
}
