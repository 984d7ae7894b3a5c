package com.elvelin.game;

import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;
import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Runs the real game as DesktopLauncher makes it, with the host's graphics, input and audio mocked. */
class GameHarness {
	static final int W = 480, H = 800;
	static final String SCORE_FILE = "com.elvelin.game.android/high_score.txt";

	Elvelin game;
	InputProcessor input;
	int mouseX = W / 2, mouseY = H / 2;

	static {
		GdxNativesLoader.load();
		Gdx.files = new Lwjgl3Files();
	}

	/** A fresh host with no score file, as on a first start. */
	GameHarness() {
		Gdx.files.local(SCORE_FILE).delete();
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenBuffer()).thenReturn(1);
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(W);
		when(Gdx.graphics.getHeight()).thenReturn(H);
		when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.input = mock(Input.class);
		doAnswer(i -> input = i.getArgument(0)).when(Gdx.input).setInputProcessor(any());
		when(Gdx.input.getX()).thenAnswer(i -> mouseX);
		when(Gdx.input.getY()).thenAnswer(i -> mouseY);
		Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
		Gdx.app = mock(Application.class);
		when(Gdx.app.getType()).thenReturn(Application.ApplicationType.Desktop);
		when(Gdx.app.getInput()).thenReturn(Gdx.input);
	}

	/** Starts the game as the backend does, from the state a new JVM has. */
	Elvelin start() {
		Elvelin.GameSection = "ad";
		Elvelin.gameMode = "none";
		Elvelin.GO = Elvelin.choosingGameMode = Elvelin.choosingScoreMode = Elvelin.soundNewScorePlayed = false;
		Elvelin.starTimerCount = 300;
		Elvelin.ABTimer = 60;
		Elvelin.shakeTimer = 0;
		Elvelin.curScore = 0;
		Arrays.fill(Elvelin.fade, null);
		game = new Elvelin(null);
		game.create();
		game.resize(W, H);
		return game;
	}

	void render(int frames) {
		for (int i = 0; i < frames; i++)
			game.render();
	}

	/** Renders until the condition holds, at most the given number of frames; returns the frames rendered. */
	int renderUntil(BooleanSupplier done, int most) {
		int frames = 0;
		while (!done.getAsBoolean() && frames < most) {
			game.render();
			frames++;
		}
		return frames;
	}

	/** A tap at a point in the game's drawing coordinates (y up). */
	void tap(float x, float y) {
		input.touchDown((int) x, (int) (H - y), 0, Input.Buttons.LEFT);
		game.render();
	}

	String[] scoreFile() {
		return Gdx.files.local(SCORE_FILE).readString().split(";");
	}
}
