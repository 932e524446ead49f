package com.ixvonor.doors2015guide;

import javax.swing.JOptionPane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop launcher, and the host's side of Communicator. Ads are a service that is not rebuilt
 * here: showAds is a plain stand-in that only logs whether the banner would be shown.
 */
public class Main implements Communicator {
	/**
	 * The window matches the layout's 480x800 units, the size the tests give their taps in.
	 */
	public static void main(String[] args){
		Lwjgl3ApplicationConfiguration config=new Lwjgl3ApplicationConfiguration();
		config.setTitle("doors2015guide");
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new Game(new Main()), config);
	}

	@Override
	public void showAds(boolean show) {
		Gdx.app.log("Ads", show ? "banner shown" : "banner hidden");
	}

	@Override
	public void openURL(String url) {
		Gdx.net.openURI(url);
	}

	/**
	 * Asks with Download, Later and No; closing the dialog counts as Later.
	 */
	@Override
	public void confirm(ConfirmInterface confirmInterface) {
		String[] options={"Download","Later","No"};
		int answer=JOptionPane.showOptionDialog(null, "Download our other game?", "doors2015guide",
				JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		// showOptionDialog returns the index of the chosen option, or CLOSED_OPTION (-1) when the
		// dialog is closed. Any other value falls to Later, so closing never counts as No.
		if(answer==0){
			confirmInterface.download();
		}else if(answer==2){
			confirmInterface.no();
		}else{
			confirmInterface.later();
		}
	}
}
