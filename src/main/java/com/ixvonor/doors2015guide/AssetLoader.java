/*
 * Loads the guide's artwork when constructed: five level-group pictures, each with its own texture
 * and a region, plus one menu sheet cut into a background, an overlay, two arrows and five group
 * labels. All textures get linear filtering. A texture is created in a field initializer, so
 * construction must happen after libGDX has started; Game builds it in create() and releases these
 * textures in its own dispose().
 */
package com.ixvonor.doors2015guide;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AssetLoader {
	Texture[] lvlT=new Texture[100];
	TextureRegion[] lvl=new TextureRegion[100];	
	
	TextureRegion lvl1,lvl2,lvl3,lvl4,lvl5,lvl6,lvl7,lvl8,lvl9,lvl10,lvl11,
	lvl12,lvl13,lvl14,lvl15,lvl16,lvl17,lvl18,lvl19,lvl20,guideR,welcomeR,wipR,wipOtherR;
	Texture lvl1T,lvl2T,lvl3T,lvl4T,lvl5T,lvl6T,lvl7T,lvl8T,lvl9T,lvl10T,lvl11T,lvl12T,lvl13T,
	lvl14T,lvl15T,lvl16T,lvl17T,lvl18T,lvl19T,lvl20T,welcomeT,wipT,wipOtherT;
	
	Texture lvl1_20T = new Texture(Gdx.files.internal("lvl1_20.png"));
	TextureRegion lvl1_20R;
	Texture lvl21_40T,lvl41_60T,lvl61_80T,lvl81_100T;
	TextureRegion lvl21_40R,lvl41_60R,lvl61_80R,lvl81_100R,menu;
	Texture menuT;
	TextureRegion levelOverlay,arrowLeft,arrowRight,lvl1_20txt,lvl21_40txt,lvl41_60txt,lvl61_80txt,lvl81_100txt;
		
	// Fonts
	
	BitmapFont font;
	Texture fontT;
	TextureRegion fontR;
	
	// Sound
	Music music;
	Sound impactSound;
	Sound platformclearedSound;
	
	TextureRegion openDoor;
	TextureRegion itemHighlight;
	
	public AssetLoader(){
		// Linear filtering on both minify and magnify smooths the picture when drawn at a size
		// other than its pixel size.
		lvl1_20T.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// Each group region takes the top-left 446x516 pixels of its sheet; the other four groups
		// use the same rectangle.
		lvl1_20R=new TextureRegion(lvl1_20T,0,0,446,516);
		
		lvl21_40T=new Texture(Gdx.files.internal("lvl21_40.png"));
		lvl21_40T.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		lvl21_40R=new TextureRegion(lvl21_40T,0,0,446,516);
		
		lvl41_60T=new Texture(Gdx.files.internal("lvl41_60.png"));
		lvl41_60T.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		lvl41_60R=new TextureRegion(lvl41_60T,0,0,446,516);
		
		lvl61_80T=new Texture(Gdx.files.internal("lvl61_80.png"));
		lvl61_80T.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		lvl61_80R=new TextureRegion(lvl61_80T,0,0,446,516);
		
		lvl81_100T=new Texture(Gdx.files.internal("lvl81_100.png"));
		lvl81_100T.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		lvl81_100R=new TextureRegion(lvl81_100T,0,0,446,516);
		
		menuT=new Texture(Gdx.files.internal("menu.png"));
		menuT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// The menu background spans 480x700 from the sheet's origin, so every piece cut below
		// starts at y 721 or lower on the sheet.
		menu=new TextureRegion(menuT,0,0,480,700);
		
		levelOverlay=new TextureRegion(menuT,278,721,97,90);		
		// Both arrows sit in the column at x 174, right at y 763 and left at y 833, each 94x71.
		arrowLeft=new TextureRegion(menuT,174,833,94,71);
		arrowRight=new TextureRegion(menuT,174,763,94,71);
		
		// The five labels share x 381 and size 127x38, stacked with tops at 731, 778, 826, 874 and
		// 922.
		lvl1_20txt=new TextureRegion(menuT,381,731,127,38);
		lvl21_40txt=new TextureRegion(menuT,381,778,127,38);
		lvl41_60txt=new TextureRegion(menuT,381,826,127,38);
		lvl61_80txt=new TextureRegion(menuT,381,874,127,38);
		lvl81_100txt=new TextureRegion(menuT,381,922,127,38);
	}
}
