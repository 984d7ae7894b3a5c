/*
 * Checks the helpers that the game jobs rely on: distances, collisions, rounding, the score file,
 * star and point movement, and star adding and arming. Before each test a fresh harness installs
 * the mocked host and deletes the score file. The static screen size, aspect ratio and star array
 * are then reset, so no test depends on another's leftovers.
 */
package com.elvelin.game;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on, on the 480x800 screen that the launcher opens. */
class RulesTest {
	addingFuncs add;

	@BeforeEach
	void host() {
		// The harness is built only for its side effects: the mocked Gdx host and a deleted score
		// file.
		new GameHarness();
		Elvelin.GameSection = "game";
		Elvelin.w = GameHarness.W;
		Elvelin.h = GameHarness.H;
		Elvelin.ASPECT_RATIO = 80;
		// The stars array is static, so every slot gets a new, disabled star.
		for (int i = 0; i < Elvelin.stars.length; i++)
			Elvelin.stars[i] = new Stars(null);
		add = new addingFuncs(null);
	}

	@Test
	void distanceCollisionsAndRounding() {
		// A 3-4 right triangle gives a distance of 5.
		assertEquals(5, Functions.distance(1, 1, 4, 5), 1e-9);
		// Radii 2 and 3 with centres 5 apart only touch, and touching counts as a collision.
		assertTrue(Functions.arc_collision(0, 0, 2, 5, 0, 3), "circles touching");
		assertFalse(Functions.arc_collision(0, 0, 2, 5.01f, 0, 3));
		assertTrue(Functions.rect_collision(0, 0, 10, 10, 10, 10, 1, 1), "corners touching");
		assertFalse(Functions.rect_collision(0, 0, 10, 10, 10.01f, 5, 1, 1));
		// The small rectangle's top edge sits at -0.01, just below the other's bottom edge at 0.
		assertFalse(Functions.rect_collision(0, 0, 10, 10, 5, -1.01f, 1, 1));
		assertEquals("2.13", Functions.decimalRound(2.125f, 2).toString(), "halves round up");
	}

	@Test
	void theScoreFileStartsWithDefaultsAndAWriteKeepsTheOtherFields() {
		assertEquals("", add.getData(0), "no file yet");
		add.writeData(3, "7.5");
		// The first write creates the defaults "0;1;1;0;0;0" and replaces only field 3.
		assertEquals("0;1;1;7.5;0;0", Gdx.files.local(GameHarness.SCORE_FILE).readString());
		add.writeData(1, "0");
		assertEquals("0;0;1;7.5;0;0", Gdx.files.local(GameHarness.SCORE_FILE).readString());
		assertEquals("7.5", add.getData(3));
		assertEquals("0", add.getData(6), "a field past the end reads as 0");
	}

	Stars star(float x, float y, boolean side) {
		Stars s = new Stars(null);
		s.x = x;
		s.y = y;
		s.side = side;
		return s;
	}

	@Test
	void starsMoveByTheirMode() {
		Elvelin.gameMode = "normal";
		Stars s = star(100, 500, true);
		// With delta 0.5, speed 80 and factor 2, the star falls 0.5*80*2=80, from 500 to 420.
		s.update(0.5f, 80, 2);
		assertEquals(100, s.x);
		assertEquals(420, s.y);

		Elvelin.gameMode = "fast";
		s = star(100, 500, true);
		s.update(0.5f, 80, 3);
		assertEquals(100, s.x);
		assertEquals(380, s.y);

		Elvelin.gameMode = "across";
		s = star(100, 500, true);
		// Across mode moves 40 on each axis; side true moves the star left, side false right.
		s.update(0.5f, 80, 1);
		assertEquals(60, s.x);
		assertEquals(460, s.y);
		s = star(100, 500, false);
		s.update(0.5f, 80, 1);
		assertEquals(140, s.x);

		Elvelin.gameMode = "opposite";
		s = star(100, 500, false);
		s.update(0.5f, 80, 1);
		assertEquals(140, s.x);
		assertEquals(500, s.y, "straight across");
	}

	@Test
	void thePointFollowsTheMouseOnTheDesktop() {
		mainPoint p = new mainPoint(null);
		p.x = 100;
		p.y = 100;
		// The mouse at (300,200) becomes the target (300,600), and with delta 0.5 the point covers
		// half of each gap: x 100 to 200 and y 100 to 350.
		p.update(0.5f, 300, 200, false, 1);
		assertEquals(200, p.x);
		assertEquals(350, p.y, "the mouse 200 from the top is 600 up");
	}

	@Test
	void thePointTiltsWithThePhoneOnAndroid() {
		when(Gdx.app.getType()).thenReturn(Application.ApplicationType.Android);
		mainPoint p = new mainPoint(null);
		p.AR = 80;
		p.x = 100;
		p.y = 100;
		// A tilt reading of 2 moves x 60 left and a reading of -1 moves y 30 up.
		p.update(0.5f, 2, -1, false, 1);
		assertEquals(40, p.x);
		assertEquals(130, p.y);
	}

	@Test
	void afterGameOverThePointStaysGrowsAndFadesOut() {
		mainPoint p = new mainPoint(null);
		p.x = 100;
		// After game over, delta 1 leaves x where it was, drops alpha from 1 to 0.85 and sets
		// scale to 2.
		p.update(1, 300, 200, true, 1);
		assertEquals(100, p.x);
		assertEquals(0.85f, p.alpha, 1e-6);
		assertEquals(2, p.scale);
		p.alpha = 0.1f;
		// Alpha stops at 0 rather than going negative.
		p.update(1, 300, 200, true, 1);
		assertEquals(0, p.alpha);
	}

	int enabledStars() {
		int n = 0;
		for (Stars s : Elvelin.stars)
			if (s.enable)
				n++;
		return n;
	}

	@Test
	void aStarTooNearAnotherIsNotAdded() {
		// A star 33 from the first one is rejected, but one at x=-50 is accepted. Added stars take
		// slots from the end of the array, so the first lands at 999 and the next at 998.
		add.addStar(200, 500, 1, 2);
		add.addStar(233, 500, 1, 2);
		assertEquals(1, enabledStars());
		add.addStar(-50, 500, 1, 2);
		assertEquals(2, enabledStars());
		assertFalse(Elvelin.stars[998].side, "a star from the left flies right");
		assertTrue(Elvelin.stars[999].side);
	}

	@Test
	void onlyAnEnabledStarInTheUpperHalfIsArmed() {
		// Only y above 400, the upper half of 800, arms a star, and only when the star is enabled;
		// the star at 700 is not enabled.
		Elvelin.stars[0] = star(100, 401, false);
		Elvelin.stars[0].enable = true;
		Elvelin.stars[1] = star(100, 399, false);
		Elvelin.stars[1].enable = true;
		Elvelin.stars[2] = star(100, 700, false);
		for (int i = 0; i < 3; i++)
			add.addBomb(i);
		assertTrue(Elvelin.stars[0].bomb);
		assertFalse(Elvelin.stars[1].bomb);
		assertFalse(Elvelin.stars[2].bomb);
	}
}
