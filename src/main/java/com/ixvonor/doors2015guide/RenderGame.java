/*
 * Shows a paged level-picker menu and full-screen level images with libGDX, and turns taps into
 * moves between them. Each render call reads the touch point, updates state, and then draws.
 * currentLevel 0 means the menu is showing. A positive value means that level's texture is loaded
 * into the shared AssetLoader arrays and drawn. The level code releases the old texture before it
 * changes currentLevel and loads the new one only after.
 */
package com.ixvonor.doors2015guide;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class RenderGame {
	protected static final int levelsMade = 15;
	/**
	 * Scale factors from the 480x800 design layout to the real screen. For example, on 1080x1920
	 * Sx is 2.25 and Sy is 2.4, so a design x of 8 becomes 18 pixels. Because they are static and
	 * read Gdx.graphics, the class must first be loaded once the libGDX graphics backend exists.
	 */
	protected static final float Sx=Gdx.graphics.getWidth()/480f,Sy=Gdx.graphics.getHeight()/800f;
	private boolean firstTimePlaying;
	private float firstTimeT;
	private int levelsunlocked, currSection;
	public boolean inv1,inv2,inv3,inv4;
	public int invSelected;
	Preferences prefs;
	Rectangle menuRect = new Rectangle(8*Sx,102*Sy,75*Sx,65*Sy);
	Rectangle gameRect = new Rectangle(30*Sx,100*Sy,420*Sx,71*Sy);
	Rectangle wiphomeRect = new Rectangle(194*Sx,124*Sy,93*Sx,83*Sy);
	Rectangle nealohubRect = new Rectangle(93*Sx,316*Sy,310*Sx,70*Sy);
	Rectangle prevSectRect = new Rectangle(12*Sx,171*Sy,94*Sx,90*Sy);
	Rectangle nextSectRect = new Rectangle(370*Sx,171*Sy,94*Sx,90*Sy);
	Rectangle firstTimePlayingRect = new Rectangle(80*Sx,347*Sy,330*Sx,332*Sy);
	/**
	 * lvl1 to lvl20 form a grid of 4 columns by 5 rows in design units. Because y grows upward,
	 * lvl1 to lvl4 are the bottom row at y 281 and lvl17 to lvl20 the top row at y 706.
	 */
	private Rectangle lvl1 = new Rectangle(20*Sx,281*Sy,86*Sx,88*Sy);
	private Rectangle lvl2 = new Rectangle(132*Sx,281*Sy,86*Sx,88*Sy);
	private Rectangle lvl3 = new Rectangle(244*Sx,281*Sy,86*Sx,88*Sy);
	private Rectangle lvl4 = new Rectangle(356*Sx,281*Sy,86*Sx,88*Sy);
	private Rectangle lvl5 = new Rectangle(20*Sx,388*Sy,86*Sx,88*Sy);
	private Rectangle lvl6 = new Rectangle(132*Sx,388*Sy,86*Sx,88*Sy);
	private Rectangle lvl7 = new Rectangle(244*Sx,388*Sy,86*Sx,88*Sy);
	private Rectangle lvl8 = new Rectangle(356*Sx,388*Sy,86*Sx,88*Sy);
	private Rectangle lvl9 = new Rectangle(20*Sx,494*Sy,86*Sx,88*Sy);
	private Rectangle lvl10 = new Rectangle(132*Sx,494*Sy,86*Sx,88*Sy);
	private Rectangle lvl11 = new Rectangle(244*Sx,494*Sy,86*Sx,88*Sy);
	private Rectangle lvl12 = new Rectangle(356*Sx,494*Sy,86*Sx,88*Sy);
	private Rectangle lvl13 = new Rectangle(20*Sx,600*Sy,86*Sx,88*Sy);
	private Rectangle lvl14 = new Rectangle(132*Sx,600*Sy,86*Sx,88*Sy);
	private Rectangle lvl15 = new Rectangle(244*Sx,600*Sy,86*Sx,88*Sy);
	private Rectangle lvl16 = new Rectangle(356*Sx,600*Sy,86*Sx,88*Sy);
	private Rectangle lvl17 = new Rectangle(20*Sx,706*Sy,86*Sx,88*Sy);
	private Rectangle lvl18 = new Rectangle(132*Sx,706*Sy,86*Sx,88*Sy);
	private Rectangle lvl19 = new Rectangle(244*Sx,706*Sy,86*Sx,88*Sy);
	private Rectangle lvl20 = new Rectangle(356*Sx,706*Sy,86*Sx,88*Sy);
	/**
	 * Stacked on the right edge with up above down, and checked only while a level is shown.
	 */
	private Rectangle upArrow = new Rectangle(416*Sx,167*Sy,64*Sx,60*Sy);
	private Rectangle downArrow = new Rectangle(416*Sx,104*Sy,64*Sx,60*Sy);
	Communicator com;
	AssetLoader assets;
	/**
	 * 0 is the menu; 1 to levelsMade also indexes assets.lvl and assets.lvlT.
	 */
	public int currentLevel;
	SpriteBatch batch;
	
	public RenderGame(Communicator communicator, AssetLoader assets){
		com=communicator;
		this.assets = assets;
		currentLevel=0;
		batch = new SpriteBatch();
	}
	
	public void render(float delta){
		float x = Gdx.input.getX();
	    // Input y counts from the top of the screen. Subtracting it from the height gives a
	    // bottom-origin y that matches the rectangles and the SpriteBatch coordinates.
	    float y = Gdx.graphics.getHeight() - Gdx.input.getY();
	    boolean justtouched = Gdx.input.justTouched();
	    if(Gdx.app.getType()==Application.ApplicationType.Desktop){
	    	System.out.println(""+x+" "+y);
	    }
	    if(currentLevel==0 && justtouched){
	    	if(!nextSectRect.contains(x, y) && !prevSectRect.contains(x, y)){
	    		selectLevel(x,y);
	    	}
	    	// currSection stays within 0 to 4, giving five pages of 20 cells.
	    	if(nextSectRect.contains(x, y) && currSection<4){
	    		currSection++;
	    	}
	    	if(prevSectRect.contains(x, y) && currSection>0){
	    		currSection--;
	    	}
	    	// Passes a fixed web address to the Communicator, which does the opening.
	    	if(gameRect.contains(x, y)){
	    		com.openURL("http://market.android.com/details?id=com.ixvonor.doors2015");
	    	}
	    	
	    }
	    if(currentLevel>0){
	    	if(justtouched && menuRect.contains(x,y)){
	    		// dispose uses the current index, so it must run before currentLevel changes.
	    		dispose(currentLevel);
	    		currentLevel = 0;
	    	}
	    	// Steps up one level until levelsMade. At 15 the tap is ignored, and down stops at
	    	// level 1. The old texture is freed before the new one is created.
	    	if(justtouched && upArrow.contains(x,y) && currentLevel<levelsMade){
	    		dispose(currentLevel);
	    		currentLevel++;
	    		createAsset(currentLevel);
	    	}	
	    	if(justtouched && downArrow.contains(x,y) && currentLevel>1){
	    		dispose(currentLevel);
	    		currentLevel--;
	    		createAsset(currentLevel);
	    	}
	    }

		// Drawing comes after the state updates, so a tap's result shows in the same frame.
		batch.begin();
		
		if(currentLevel>0){
			batch.draw(assets.lvl[currentLevel], 0*Sx,0*Sy,480*Sx,800*Sy);
		}
		if(currentLevel==0){
			batch.draw(assets.menu, 0*Sx,100*Sy,480*Sx,700*Sy);
			
			if(currSection==0){
				// Each page draws its grid image plus arrows and labels for its neighbours. Page 0
				// has no left arrow and page 4 has no right arrow, matching the limits on
				// currSection.
				batch.draw(assets.lvl1_20R, 15*Sx,271*Sy,446*Sx,516*Sy);
				batch.draw(assets.arrowRight, 365*Sx,190*Sy,94*Sx,71*Sy);
				batch.draw(assets.lvl21_40txt, 335*Sx,173*Sy,(127*Sx)*.8f,(38*Sy)*.8f);
			}else if(currSection==1){
				batch.draw(assets.lvl21_40R, 15*Sx,271*Sy,446*Sx,516*Sy);
				batch.draw(assets.arrowLeft, 20*Sx,190*Sy,94*Sx,71*Sy);
				batch.draw(assets.lvl1_20txt, 52*Sx,173*Sy,(127*Sx)*.8f,(38*Sy)*.8f);
				batch.draw(assets.arrowRight, 365*Sx,190*Sy,94*Sx,71*Sy);
				batch.draw(assets.lvl41_60txt, 335*Sx,173*Sy,(127*Sx)*.8f,(38*Sy)*.8f);
			}else if(currSection==2){
				batch.draw(assets.lvl41_60R, 15*Sx,271*Sy,446*Sx,516*Sy);
				batch.draw(assets.arrowLeft, 20*Sx,190*Sy,94*Sx,71*Sy);
				batch.draw(assets.lvl21_40txt, 52*Sx,173*Sy,(127*Sx)*.8f,(38*Sy)*.8f);
				batch.draw(assets.arrowRight, 365*Sx,190*Sy,94*Sx,71*Sy);
				batch.draw(assets.lvl61_80txt, 335*Sx,173*Sy,(127*Sx)*.8f,(38*Sy)*.8f);
			}else if(currSection==3){
				batch.draw(assets.lvl61_80R, 15*Sx,271*Sy,446*Sx,516*Sy);
				batch.draw(assets.arrowLeft, 20*Sx,190*Sy,94*Sx,71*Sy);
				batch.draw(assets.lvl41_60txt, 52*Sx,173*Sy,(127*Sx)*.8f,(38*Sy)*.8f);
				batch.draw(assets.arrowRight, 365*Sx,190*Sy,94*Sx,71*Sy);
				batch.draw(assets.lvl81_100txt, 327*Sx,173*Sy,(127*Sx)*.8f,(38*Sy)*.8f);
			}else if(currSection==4){
				batch.draw(assets.lvl81_100R, 15*Sx,271*Sy,446*Sx,516*Sy);
				batch.draw(assets.arrowLeft, 20*Sx,190*Sy,94*Sx,71*Sy);
				batch.draw(assets.lvl61_80txt, 52*Sx,173*Sy,(127*Sx)*.8f,(38*Sy)*.8f);
			}
			// cover the grid cells of levels that are not made yet
			int tmplvl=currSection*20;
			// tmplvl counts cells in the same bottom-up, left-to-right order as lvl1 to lvl20. On
			// page 0, tmplvl reaches 15 at i=3, j=3, the lvl16 cell, so that cell and the four
			// above it are covered; on page 1 it starts at 20, so all twenty are covered.
			for(int i=0;i<5;i++){
				for(int j=0;j<4;j++){
					if(tmplvl>=levelsMade){
						batch.draw(assets.levelOverlay, (17+(114*j))*Sx,(277f+(104.5f*i))*Sy,97*Sx,90*Sy);
					}
					tmplvl++;
				}
			}
		}
		
		batch.end();
	}

	/**
	 * Maps a tap to currSection*20 plus the cell number, and the first cell that contains the
	 * point wins. On page 0 a tap in lvl7 gives 7. On page 1 a tap in lvl3 gives 23, which is
	 * above levelsMade and is ignored.
	 */
	public void selectLevel(float x, float y) {
		int selectedLevel = 0;
		if (lvl1.contains(x, y)) {
			selectedLevel = currSection*20+1;
		} else if (lvl2.contains(x, y)) {
			selectedLevel = currSection*20+2;
		} else if (lvl3.contains(x, y)) {
			selectedLevel = currSection*20+3;
		} else if (lvl4.contains(x, y)) {
			selectedLevel = currSection*20+4;
		} else if (lvl5.contains(x, y)) {
			selectedLevel = currSection*20+5;
		} else if (lvl6.contains(x, y)) {
			selectedLevel = currSection*20+6;
		} else if (lvl7.contains(x, y)) {
			selectedLevel = currSection*20+7;
		} else if (lvl8.contains(x, y)) {
			selectedLevel = currSection*20+8;
		} else if (lvl9.contains(x, y)) {
			selectedLevel = currSection*20+9;
		} else if (lvl10.contains(x, y)) {
			selectedLevel = currSection*20+10;
		} else if (lvl11.contains(x, y)) {
			selectedLevel = currSection*20+11;
		} else if (lvl12.contains(x, y)) {
			selectedLevel = currSection*20+12;
		} else if (lvl13.contains(x, y)) {
			selectedLevel = currSection*20+13;
		} else if (lvl14.contains(x, y)) {
			selectedLevel = currSection*20+14;
		} else if (lvl15.contains(x, y)) {
			selectedLevel = currSection*20+15;
		} else if (lvl16.contains(x, y)) {
			selectedLevel = currSection*20+16;
		} else if (lvl17.contains(x, y)) {
			selectedLevel = currSection*20+17;
		} else if (lvl18.contains(x, y)) {
			selectedLevel = currSection*20+18;
		} else if (lvl19.contains(x, y)) {
			selectedLevel = currSection*20+19;
		} else if (lvl20.contains(x, y)) {
			selectedLevel = currSection*20+20;
		}
		// Only levels 1 to levelsMade can be opened. A tap that misses every cell leaves 0 and
		// does nothing.
		if(selectedLevel<=levelsMade && selectedLevel>0){
			currentLevel = selectedLevel; 
			createAsset(selectedLevel);
		}
	}
	
	/**
	 * Frees the texture at lvlT[level], which createAsset must have filled for that level.
	 */
	public void dispose(int level) { 
		assets.lvlT[level].dispose();
	}
	
	public void createAsset(int level){
		// Loads an internal file named from the number, such as lvl7.png for level 7. Linear
		// filtering smooths the stretch to screen size. The region takes a 480x800 pixel area from
		// the texture's corner, which is drawn stretched over the whole screen.
		assets.lvlT[level] = new Texture(Gdx.files.internal("lvl"+Integer.toString(level)+".png"));
		assets.lvlT[level].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		assets.lvl[level] = new TextureRegion(assets.lvlT[level] , 0, 0, 480, 800);
	}
	
}
