/*
 * Starts the game on desktop: builds an LWJGL3 window configuration, then runs an Elvelin instance
 * inside it.
 */
package com.elvelin.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.elvelin.game.Elvelin;

public class DesktopLauncher {
	public static void main (String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Elvelin");
		// Width 480 and height 800 give a portrait-shaped window.
		config.setWindowedMode(480, 800);
		config.setForegroundFPS(60);
		new Lwjgl3Application(new Elvelin(null), config);
	}
}
