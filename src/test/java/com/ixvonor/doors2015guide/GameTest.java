/*
 * Tests check the game's section paging, level viewer, texture disposal, menu-key exit, banner
 * link, download prompt and Main's dialog mapping. setUp replaces the static Gdx fields with fresh
 * mocks before each test, and start() builds a Game around the spied Main, runs create, swaps in a
 * mock batch and renders one frame. tap and draws then each render one more frame, either as a
 * touch or to inspect the batch calls. Preferences live in a per-test temp file, so several start
 * calls in one test share what earlier starts stored.
 */
package com.ixvonor.doors2015guide;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.io.File;
import java.nio.IntBuffer;
import java.util.function.Consumer;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.InOrder;
import org.mockito.MockedStatic;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxNativesLoader;

/**
 * Drives the real Game, joined to Main as the launcher joins them, over mocked GL, input and
 * application; the art is the real placeholder art. Taps are given in the layout's 480x800
 * units, y counting up from the bottom.
 */
class GameTest {
	Input input;
	Application app;
	Main main;
	SpriteBatch batch;
	@TempDir
	File dir;
	/**
	 * Counter behind the mocked glGenTexture, so every texture gets its own nonzero handle; a
	 * disposed libGDX texture reports handle 0, which the tests assert.
	 */
	int textures;

	@BeforeAll
	static void natives() {
		// Loaded once per class because the real art is decoded from disk before upload to the
		// mocked GL; Gdx.files stays real for the same reason.
		GdxNativesLoader.load();
		Gdx.files = new Lwjgl3Files();
	}

	@BeforeEach
	void setUp() {
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenTexture()).thenAnswer(i -> ++textures);
		// Reports success for every shader query, so shader compilation succeeds over the mock.
		doAnswer(i -> i.getArgument(2, IntBuffer.class).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		// Link status reads 1 and every other program query 0, so a shader program links and finds
		// no attributes or uniforms to look up.
		doAnswer(i -> i.getArgument(2, IntBuffer.class).put(0, i.getArgument(1).equals(GL20.GL_LINK_STATUS) ? 1 : 0))
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(480);
		when(Gdx.graphics.getHeight()).thenReturn(800);
		when(Gdx.graphics.getDeltaTime()).thenReturn(0.05f);
		when(Gdx.graphics.getGL20()).thenReturn(gl);
		Gdx.input = input = mock(Input.class);
		Gdx.app = app = mock(Application.class);
		Gdx.net = mock(Net.class);
		main = spy(new Main());
		// Keeps the launch prompt from opening a Swing dialog; answer() replaces this stub when a
		// test needs a button pressed.
		doNothing().when(main).confirm(any());
		batch = mock(SpriteBatch.class);
	}

	/** The preferences as stored on disk. */
	Lwjgl3Preferences stored() {
		// A new instance each call reads the file again, so it sees what the game wrote rather
		// than a cached copy.
		return new Lwjgl3Preferences(Gdx.files.absolute(new File(dir, "prefs").getPath()));
	}

	Game start() {
		when(app.getPreferences("100doors2015guide")).thenReturn(stored());
		Game game = new Game(main);
		game.create();
		// Swapped in after create so the frames rendered from here on record their draw calls on
		// the mock.
		game.rendergame.batch = batch;
		game.render();
		return game;
	}

	/**
	 * Example: tap(game, 417, 216) makes getY return 584, since libGDX input counts y down from
	 * the top. justTouched is true for this one frame only, so later renders are not taken as
	 * taps.
	 */
	void tap(Game game, float x, float y) {
		when(input.getX()).thenReturn((int) x);
		when(input.getY()).thenReturn((int) (800 - y));
		when(input.justTouched()).thenReturn(true);
		game.render();
		when(input.justTouched()).thenReturn(false);
	}

	void answer(Consumer<ConfirmInterface> button) {
		// Presses the chosen button on whatever ConfirmInterface the game passes to confirm.
		doAnswer(i -> {
			button.accept(i.getArgument(0));
			return null;
		}).when(main).confirm(any());
	}

	/** Draws one frame and tells whether it drew the region. */
	boolean draws(Game game, TextureRegion region) {
		clearInvocations(batch);
		game.render();
		// Matches the first argument by identity and skips calls with no arguments, such as begin
		// and end.
		return mockingDetails(batch).getInvocations().stream().anyMatch(i -> i.getArguments().length > 0 && i.getArgument(0) == region);
	}

	@Test
	void startShowsAdsCatchesKeysAndLoadsTheArt() {
		Game game = start();
		verify(main).showAds(true);
		verify(input).setCatchBackKey(true);
		verify(input).setCatchMenuKey(true);
		assertEquals(512, game.assets.menuT.getWidth());
		assertEquals(0, game.rendergame.currentLevel);
	}

	@Test
	void menuCoversEachCellOfALevelNotMade() {
		Game game = start();
		assertTrue(draws(game, game.assets.menu));
		assertTrue(draws(game, game.assets.lvl1_20R));
		// levels 16 to 20 of the first section; the cell of level 16 ends its fourth row
		verify(batch, times(5)).draw(same(game.assets.levelOverlay), anyFloat(), anyFloat(), eq(97f), eq(90f));
		verify(batch).draw(game.assets.levelOverlay, 17 + 114 * 3, 277f + 104.5f * 3, 97, 90);
		// The right arrow; the next section has no level made, so all 20 of its cells are covered.
		tap(game, 417, 216);
		clearInvocations(batch);
		game.render();
		verify(batch, times(20)).draw(same(game.assets.levelOverlay), anyFloat(), anyFloat(), eq(97f), eq(90f));
	}

	@Test
	void arrowsPageThroughFiveSectionsAndNoFurther() {
		Game game = start();
		// Six taps but only four moves are possible; the extra ones must leave the menu on the
		// fifth section.
		for (int i = 0; i < 6; i++) {
			tap(game, 417, 216);
		}
		assertTrue(draws(game, game.assets.lvl81_100R));
		assertFalse(draws(game, game.assets.arrowRight));
		assertEquals(0, game.rendergame.currentLevel);
		tap(game, 59, 216);
		assertTrue(draws(game, game.assets.lvl61_80R));
		for (int i = 0; i < 5; i++) {
			tap(game, 59, 216);
		}
		assertTrue(draws(game, game.assets.lvl1_20R));
		assertFalse(draws(game, game.assets.arrowLeft));
		assertEquals(0, game.rendergame.currentLevel);
	}

	@Test
	void aTapOnACellOpensItsLevelFullScreen() {
		Game game = start();
		// Lands at x 245 to 342 and y 590.5 to 680.5, the cell just left of level 16's.
		tap(game, 287, 644);
		assertEquals(15, game.rendergame.currentLevel);
		clearInvocations(batch);
		game.render();
		verify(batch).draw(game.assets.lvl[15], 0, 0, 480, 800);
		assertEquals(800, game.assets.lvlT[15].getHeight());
	}

	@Test
	void aTapOnALevelNotMadeOrBesideTheGridDoesNothing() {
		Game game = start();
		// Inside level 16's cell, which is not made; the next tap is left of the grid's first
		// column at x 17.
		tap(game, 399, 644);
		tap(game, 5, 500);
		assertEquals(0, game.rendergame.currentLevel);
		tap(game, 417, 216);
		// The bottom-left cell, which opens level 1 in the first section, here holds level 21, so
		// no texture is loaded for it.
		tap(game, 63, 325);
		assertEquals(0, game.rendergame.currentLevel);
		assertNull(game.assets.lvlT[21]);
	}

	@Test
	void levelArrowsStepWithinTheLevelsMadeAndTheMenuButtonGoesBack() {
		Game game = start();
		tap(game, 287, 644);
		Texture fifteen = game.assets.lvlT[15];
		// Stepping forward from the last level made stays put, while 448,134 steps back.
		tap(game, 448, 197);
		assertEquals(15, game.rendergame.currentLevel);
		tap(game, 448, 134);
		assertEquals(14, game.rendergame.currentLevel);
		// Stepping away disposes the texture of the level left.
		assertEquals(0, fifteen.getTextureObjectHandle());
		assertTrue(draws(game, game.assets.lvl[14]));
		tap(game, 45, 134);
		assertEquals(0, game.rendergame.currentLevel);
		assertEquals(0, game.assets.lvlT[14].getTextureObjectHandle());
		tap(game, 63, 325);
		// Stepping back from level 1 stays at 1, the lower bound.
		tap(game, 448, 134);
		assertEquals(1, game.rendergame.currentLevel);
		tap(game, 448, 197);
		assertEquals(2, game.rendergame.currentLevel);
	}

	@Test
	void menuKeyLeavesALevelThenQuits() {
		Game game = start();
		tap(game, 63, 325);
		when(input.isKeyPressed(Input.Keys.MENU)).thenReturn(true);
		// The key stays held: the first frame leaves the level, and exit only comes on the tenth
		// frame after that.
		game.render();
		assertEquals(0, game.rendergame.currentLevel);
		assertEquals(0, game.assets.lvlT[1].getTextureObjectHandle());
		game.render();
		verify(app, never()).exit();
		for (int i = 0; i < 9; i++) {
			game.render();
		}
		verify(app).exit();
		// Reopens level 1 so dispose must free it along with the menu and section art.
		tap(game, 63, 325);
		game.dispose();
		verify(batch).dispose();
		assertEquals(0, game.assets.lvlT[1].getTextureObjectHandle());
		assertEquals(0, game.assets.menuT.getTextureObjectHandle());
		assertEquals(0, game.assets.lvl81_100T.getTextureObjectHandle());
	}

	@Test
	void bannerTapOpensTheStorePage() {
		Game game = start();
		// The banner; it opens the store page and leaves the menu showing.
		tap(game, 240, 135);
		verify(Gdx.net).openURI("http://market.android.com/details?id=com.ixvonor.doors2015");
		assertEquals(0, game.rendergame.currentLevel);
	}

	@Test
	void gameForwardsItsCommunicatorMembersToTheInjectedOne() {
		Communicator host = mock(Communicator.class);
		ConfirmInterface answers = mock(ConfirmInterface.class);
		// No create call is needed, as each Communicator call is passed straight to the host.
		Game game = new Game(host);
		game.showAds(false);
		game.openURL("http://example.com/");
		game.confirm(answers);
		verify(host).showAds(false);
		verify(host).openURL("http://example.com/");
		verify(host).confirm(answers);
	}

	@Test
	void promptComesAtEachStartUntilAnsweredNo() {
		// Later keeps the flag true so the next start asks again; No clears it, so the third start
		// does not ask.
		answer(ConfirmInterface::later);
		start();
		verify(main).confirm(any());
		assertTrue(stored().getBoolean("promptdownload", false));
		answer(ConfirmInterface::no);
		start();
		verify(main, times(2)).confirm(any());
		assertFalse(stored().getBoolean("promptdownload", true));
		start();
		verify(main, times(2)).confirm(any());
	}

	@Test
	void downloadOpensTheOtherGamesPageAndStopsThePrompt() {
		// Download opens the other game's page and clears the flag, the same as No.
		answer(ConfirmInterface::download);
		start();
		verify(Gdx.net).openURI("https://play.google.com/store/apps/details?id=com.example.blockslider");
		assertFalse(stored().getBoolean("promptdownload", true));
	}

	@Test
	void dialogButtonsAnswerDownloadLaterNoAndClosingCountsAsLater() {
		ConfirmInterface answers = mock(ConfirmInterface.class);
		try (MockedStatic<JOptionPane> dialog = mockStatic(JOptionPane.class)) {
			// CLOSED_OPTION is what showOptionDialog returns when the dialog is closed; Main sends
			// it and 1 to later.
			for (int button : new int[] { 0, 1, 2, JOptionPane.CLOSED_OPTION }) {
				dialog.when(() -> JOptionPane.showOptionDialog(any(), any(), any(), anyInt(), anyInt(), any(), any(), any()))
						.thenReturn(button);
				new Main().confirm(answers);
			}
		}
		InOrder order = inOrder(answers);
		order.verify(answers).download();
		order.verify(answers).later();
		order.verify(answers).no();
		order.verify(answers).later();
	}
}
