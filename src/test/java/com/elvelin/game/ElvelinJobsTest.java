/*
 * Drives the real game through GameHarness by tapping points in drawing coordinates and rendering
 * frames, then checks Elvelin's static state and the score file. Each test starts from
 * host.start(), which resets the statics a round touches. A tap at the screen centre skips the
 * intro, so most tests begin in the menu. Tests that read saved times write a zeroed six-field
 * score file first, so only the field under test can change.
 */
package com.elvelin.game;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** One test a job, tapping where the game draws its buttons on a 480x800 screen. */
class ElvelinJobsTest {
	// Centres of the buttons in drawing coordinates (y up), as menuProgress lays them out.
	static final float PLAY_Y = 560, SWITCHES_Y = 336, EXIT_Y = 104, BACK = 60;
	static final float SOUND_X = 96, SCORES_X = 240, VIBRATION_X = 384;

	final GameHarness host = new GameHarness();

	/**
	 * Centre height of the i-th mode button, counted from 1: i=1 gives 800-128+60=732 and i=4
	 * gives 348.
	 */
	static float modeButtonY(int i) {
		return GameHarness.H - 128 * i + 60;
	}

	void startPastIntro() {
		host.start();
		host.tap(240, 400);
	}

	@Test
	void introEndsInTheMenuByItselfAndAtOnceOnATap() {
		host.start();
		// Counts the frames until the intro leaves "ad", stopping at 2000 so a stuck intro fails
		// the test instead of hanging it.
		int frames = host.renderUntil(() -> Elvelin.GameSection != "ad", 2000);
		assertEquals("menu", Elvelin.GameSection);
		assertTrue(frames > 60, "the intro's animation plays first");

		host.start();
		host.render(5);
		host.tap(240, 400);
		assertEquals("menu", Elvelin.GameSection);
	}

	@ParameterizedTest
	@CsvSource({"1, normal, 0", "2, fast, 3", "3, across, 4", "4, opposite, 5"})
	void aRoundEndsInGameOverKeepsTheTimeAndReturnsToTheMenu(int button, String mode, int field) {
		// The row maps each mode button to the one score field that should hold its time: normal
		// 0, fast 3, across 4, opposite 5.
		Gdx.files.local(GameHarness.SCORE_FILE).writeString("0;0;0;0;0;0", false);
		startPastIntro();
		host.tap(240, PLAY_Y);
		host.tap(240, modeButtonY(button));
		assertEquals(mode, Elvelin.gameMode);
		host.tap(240, 400);
		host.render(1);
		assertEquals("game", Elvelin.GameSection);
		host.render(30);
		assertFalse(Elvelin.GO);

		// The point follows the mouse on the desktop, so moving it to x=-1000 should end the round
		// within 120 frames.
		host.mouseX = -1000;
		host.renderUntil(() -> Elvelin.GO, 120);
		assertTrue(Elvelin.GO);
		String[] fields = host.scoreFile();
		// Switch fields 1 and 2 are "0" here only because the file was zeroed above, so every
		// field but the mode's must stay "0".
		for (int i = 0; i < 6; i++)
			if (i == field)
				assertTrue(Float.parseFloat(fields[i]) > 0.4f, "time kept: " + fields[i]);
			else
				assertEquals("0", fields[i]);

		host.renderUntil(() -> Elvelin.GameSection == "menu", 1000);
		assertEquals("menu", Elvelin.GameSection);
		verify(Elvelin.music, never()).play();
	}

	void playNormal() {
		host.tap(240, PLAY_Y);
		host.tap(240, modeButtonY(1));
		host.tap(240, 400);
		host.render(10);
	}

	@Test
	void aTapPausesTheRoundAndASecondResumesItAfterTheCountdown() {
		startPastIntro();
		playNormal();
		float sunY = Elvelin.sun.getY();
		// Taps at height 600 land on open play area rather than on a button.
		host.tap(240, 600);
		assertTrue(host.game.pause);
		assertEquals(sunY, Elvelin.sun.getY(), 1, "the sun stays where it was");
		float time = Elvelin.curScore;
		host.render(60);
		assertEquals(time, Elvelin.curScore);

		host.tap(240, 600);
		// The countdown must still be running after 170 frames and over within 185, which at 1/60
		// s a frame is about 3 s.
		host.render(170);
		assertTrue(host.game.pause, "still counting down");
		host.render(15);
		assertFalse(host.game.pause);
		host.render(5);
		assertTrue(Elvelin.curScore > time);
	}

	@Test
	void aHitOnTheFirstFrameAfterAPauseKeepsTheRoundsTime() {
		Gdx.files.local(GameHarness.SCORE_FILE).writeString("0;0;0;0;0;0", false);
		startPastIntro();
		playNormal();
		host.render(50);
		host.tap(240, 600);
		host.tap(240, 600);
		host.renderUntil(() -> !host.game.pause, 300);
		// Putting an enabled star exactly on the point forces a hit on the very next frame.
		Stars star = Elvelin.stars[0];
		star.enable = true;
		star.x = Elvelin.Mpoint.x;
		star.y = Elvelin.Mpoint.y;
		host.render(1);
		assertTrue(Elvelin.GO);
		// The saved time is the round's time rounded to two places, written to field 0 for normal
		// mode.
		assertEquals(Functions.decimalRound(Elvelin.curScore, 2).toString(), host.scoreFile()[0]);
	}

	@Test
	void aTapWhileTheRoundFadesOutLeavesTheNextRoundsPauseHeld() {
		startPastIntro();
		playNormal();
		host.mouseX = -1000;
		host.renderUntil(() -> Elvelin.GO, 120);
		// This tap lands after game over and before the menu comes back.
		host.tap(240, 600);
		host.renderUntil(() -> Elvelin.GameSection == "menu", 1000);
		host.mouseX = 240;
		playNormal();
		// After that stray tap, one tap in the new round must hold the pause for 300 frames,
		// because no resume countdown starts.
		host.tap(240, 600);
		host.render(300);
		assertTrue(host.game.pause, "held until a second tap");
	}

	@Test
	void theSwitchesFlipAreKeptAndAreReadBackOnANewStart() {
		startPastIntro();
		assertTrue(Elvelin.__sound && Elvelin.__vibrations, "both on at the first start");
		host.tap(SOUND_X, SWITCHES_Y);
		host.tap(VIBRATION_X, SWITCHES_Y);
		assertFalse(Elvelin.__sound || Elvelin.__vibrations);
		// Fields 1 and 2 hold the sound and vibration switches as "0" or "1".
		assertEquals("0", host.scoreFile()[1]);
		assertEquals("0", host.scoreFile()[2]);

		// A new start must read the switches back from the file rather than default them to on.
		host.start();
		assertFalse(Elvelin.__sound || Elvelin.__vibrations);
		host.tap(240, 400);
		host.tap(SOUND_X, SWITCHES_Y);
		assertTrue(Elvelin.__sound);
		assertEquals("1", host.scoreFile()[1]);
	}

	@Test
	void theScoresButtonListsTheBestTimesAndBackClosesIt() {
		Gdx.files.local(GameHarness.SCORE_FILE).writeString("1.5;1;1;2.5;3.5;4.5", false);
		startPastIntro();
		// A spy keeps the real text drawing and records each draw call for verification.
		Elvelin.text = spy(Elvelin.text);
		host.tap(SCORES_X, SWITCHES_Y);
		assertTrue(Elvelin.choosingScoreMode);
		for (String time : new String[] {"1.5", "2.5", "3.5", "4.5"})
			verify(Elvelin.text).draw(any(), eq("SCORE: " + time + " s"), anyFloat(), anyFloat());

		// The back button sits 60 in from the bottom-left corner.
		host.tap(BACK, BACK);
		assertFalse(Elvelin.choosingScoreMode);
	}

	@Test
	void theExitButtonEndsTheAppOnTheDesktop() {
		startPastIntro();
		host.tap(240, EXIT_Y);
		verify(Gdx.app).exit();
	}
}
