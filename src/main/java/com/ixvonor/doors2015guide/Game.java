/*
 * Runs the guide's app lifecycle: create() builds a sprite batch, turns ads on, captures back and
 * menu keys, loads the art and builds the renderer, then may ask whether to download another app.
 * Each frame handles the back or menu key with a short lockout, clamps the frame time and hands
 * drawing to RenderGame. It also forwards every Communicator call to the wrapped platform object,
 * and a preference remembers the dialog answer.
 */
package com.ixvonor.doors2015guide;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Game implements ApplicationListener,Communicator{
	int state = 1;
	private Communicator communicator;
	AssetLoader assets;
	SpriteBatch batch;
	RenderGame rendergame;
	private float inputWait;
	Preferences prefs;
			
	public Game(Communicator communicator){
		this.communicator=communicator;
	}
	
	@Override
	public void create() {
		
		batch = new SpriteBatch();
		
		communicator.showAds(true);
		
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		
		assets=new AssetLoader();
		rendergame=new RenderGame(communicator,assets);

		prefs=Gdx.app.getPreferences("100doors2015guide"); 
		// The default of true shows the dialog on first launch and keeps showing it until download
		// or no stores false.
		if(prefs.getBoolean("promptdownload", true)){
			showConfirmDialog();
		}
		
	}

	@Override
	public void render() {
		// Back or menu key: leave the current level, or quit from the level list
		if((Gdx.input.isKeyPressed(Input.Keys.BACK)||Gdx.input.isKeyPressed(Input.Keys.MENU))&&inputWait<0f){
			// A 0.4 second lockout makes a held key act once; with delta capped at 0.06, at least
			// seven frames pass (0.4 - 7 x 0.06 = -0.02) before the key is accepted again.
			inputWait=0.4f;
			if(rendergame.currentLevel==0){
				Gdx.app.exit();
			}else{
				// The renderer frees by level number, so this must run before currentLevel is
				// reset to 0.
				rendergame.dispose(rendergame.currentLevel);
				rendergame.currentLevel=0;
			}
		}
		
		// A long stall, such as returning from pause, counts as only 0.06 seconds.
		float delta = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		if(inputWait>=0f)
			inputWait-=delta;
		
		// Clears through GL20, which every libGDX 1.x backend provides.
		Gdx.graphics.getGL20().glClearColor(0, 0, 0, 1);
		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		
		rendergame.render(delta);	
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		// Key capture is requested again on resume, as it was in create().
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
	}

	@Override
	public void dispose() {
		// Release both batches, the open level's picture and the menu art.
		batch.dispose();
		rendergame.batch.dispose();
		// Level 0 is the level list, which holds no separate picture to release.
		if(rendergame.currentLevel>0)
			rendergame.dispose(rendergame.currentLevel);
		assets.menuT.dispose();
		assets.lvl1_20T.dispose();
		assets.lvl21_40T.dispose();
		assets.lvl41_60T.dispose();
		assets.lvl61_80T.dispose();
		assets.lvl81_100T.dispose();
	}

	@Override
	public void showAds(boolean show) {
		communicator.showAds(show);
	}

	@Override
	public void openURL(String url) {
		communicator.openURL(url);
	}

	private void showConfirmDialog(){
		communicator.confirm(new ConfirmInterface() {

			@Override
			public void download() {
				
				communicator.openURL("https://play.google.com/store/apps/details?id=com.example.blockslider");
				// The flush writes the choice to storage so it survives a restart.
				prefs.putBoolean("promptdownload", false);
				prefs.flush();
			}

			
			@Override
			public void later() {
				// Keeping true means the dialog appears again on the next launch.
				prefs.putBoolean("promptdownload", true);
				prefs.flush();
			}
			
			@Override
			public void no() {
				prefs.putBoolean("promptdownload", false);
				prefs.flush();
			}
		});
		
	}
	@Override
	public void confirm(ConfirmInterface confirmInterface) {
		communicator.confirm(confirmInterface);
	}
}
