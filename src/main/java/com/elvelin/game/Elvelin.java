/*
 * Runs a tilt-controlled survival game on libGDX, in which a player dot must dodge falling or
 * incoming stars for as long as possible. create loads every asset, reads saved settings and best
 * times through addingFuncs, builds the shared objects and installs one touch handler. render then
 * calls one section method each frame, chosen by the GameSection string: ad, menu, tutorial,
 * tutorial_put or game. Most state sits in static fields that the touch handler, render and the
 * section methods all read and write. Storage slots 0, 3, 4 and 5 hold the best times for the
 * normal, fast, across and opposite modes, slot 1 holds the sound setting and slot 2 the vibration
 * setting.
 */
package com.elvelin.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.math.BigDecimal;

/**
 * Serves as the libGDX entry point and also implements ActionResulter; most of its ActionResulter
 * methods at the end have empty bodies, and only setScoresGP stores anything.
 */
public class Elvelin extends ApplicationAdapter implements ActionResulter{

	/**
	 * Orthographic camera sized to the screen in create and updated each frame; the batch is never
	 * given its matrices, so drawing uses pixel coordinates.
	 */
	private Camera camera;
	/**
	 * Rectangle handed to glViewport at the start of every render; resize and shakeScreen replace
	 * it, so it stays null until resize has run once.
	 */
	private Rectangle viewport;
	/**
	 * Single batch shared by every draw call; all section methods draw only between the begin and
	 * end calls in render.
	 */
	static SpriteBatch ctx;
	/**
	 * Sprites loaded in create; change is not loaded itself but is pointed at s_on/s_off or
	 * v_on/v_off just before each toggle icon is drawn.
	 */
	static Sprite mainlogo,play,exit,star,point,FX,sun,s_off,s_on,v_off,v_on,change,
	explosion,implosion,star_explosion,star_implosion,ability,leaderboards,tutorial,tutorial_put,back,
	choosing_button,school;
	/**
	 * Indices 0 to 3 are the normal, fast, across and opposite mode icons, index 4 the
	 * achievements icon; row i of a list uses modes[i-1].
	 */
	static Sprite[] modes=new Sprite[5];
	static BitmapFont text;
	static ability AB;
	/**
	 * Two menu effects; menuProgress calls update on both without a null check, so both must exist
	 * before the menu renders.
	 */
	static FX[] points =new FX[2];
	/**
	 * Trail slots; every loop skips null entries, so unused slots cost nothing.
	 */
	static FX[] fade=new FX[200];
	/**
	 * Fixed pool of 1000 stars, all created in create; the enable flag marks which ones are in
	 * play.
	 */
	static Stars[] stars=new Stars[1000];
	static mainPoint Mpoint;
	
	/**
	 * Screen width and height captured once in create; layouts, hit tests and the resize math use
	 * these values, not the live window size.
	 */
	static float w,h;
	/**
	 * Current screen section; values are compared with == against string literals, so any new
	 * assignment must also use a literal for the checks to match.
	 */
	static String GameSection="ad";
	/**
	 * Mode picked in the mode list; it stays "none" until a mode row is tapped.
	 */
	static String gameMode="none";
	String[] data=new String[6];
	/**
	 * Base size unit: 10% of the longer screen side. On a 1920 by 1080 screen it is 192, and the
	 * frequent ASPECT_RATIO/80 factor is then 2.4.
	 */
	static float ASPECT_RATIO=0;
	/**
	 * Frame delta in seconds from getDeltaTime, set first thing in render and used by every timer.
	 */
	static float MS,store_MS;
	/**
	 * Local best times per mode, in the order normal, fast, across, opposite, mirrored from
	 * storage slots 0, 3, 4 and 5.
	 */
	static float[] scores=new float[4];
	/**
	 * Best times per mode set through setScoresGP; a zero entry makes the score list show the
	 * local value instead.
	 */
	static float[] scores_global=new float[4];
	/**
	 * Seconds survived in the current run plus 5 for each ability picked up.
	 */
	static float curScore;
	/**
	 * curScore rounded to two decimals; this value is what game over writes to storage.
	 */
	BigDecimal curScoreDec;
	/**
	 * Mirrors storage slot 1; toggling it rewrites the slot.
	 */
	static boolean __sound=false;
	/**
	 * Mirrors storage slot 2; every vibrate call in this class is gated on it.
	 */
	static boolean __vibrations=false;
	/**
	 * GO is the game-over flag: once set, the trail, score timer and game-over check all stop.
	 * soundNewScorePlayed makes the new-record sound play only once after it is first set.
	 */
	static boolean GO=false,soundNewScorePlayed=false;
	boolean pause=false,can;
	static boolean choosingGameMode=false,choosingScoreMode=false;
	/**
	 * pauseTimer uses -10 to mean paused with no countdown; a positive value is the seconds left
	 * until play resumes.
	 */
	float pauseTimer=-10,fadeTimer=0,starTimer=0,fadeCount=0,ABTimerON=0,x,y,bombTimer=1,
	scoreTimer=0,fadeCountTimer=2;
	
	/**
	 * starTimerCount starts at 300 and shrinks by 40*MS at each spawn, floored at 0; its ratio to
	 * 300 moves the sun, scales fast-mode speed and is passed to Mpoint.update. ABTimer counts
	 * down to the next ability, and shakeTimer holds the remaining shake time, capped at 0.5 s.
	 */
	static float starTimerCount=300,ABTimer=60,shakeTimer=0;
	/**
	 * Run counters passed to submitAchievements at game over.
	 */
	static int bombCatcher=0,abilityPicks=0;
	
	String nameOfFile="com.elvelin.game.android/";
	/**
	 * Never changed in this class, so the school sprite is drawn over every frame.
	 */
	boolean school_logo=true;
	
	static Sound endSound;
	static Sound soundExplosion;
	static Sound soundImplosion;
	Sound soundNewRecord;
	static Sound filfar;
	static Music music;
	/**
	 * Platform bridge; this class calls it only inside Android branches, and it is handed on to
	 * Stars, mainPoint, addingFuncs and ad.
	 */
	public ActionResulter actionResolver;
	public addingFuncs add;
	public ad AD;
	
	/**
	 * Only stores the bridge; all assets and state are built later in create, once libGDX is
	 * running.
	 */
	public Elvelin(ActionResulter actionResolver) {
        this.actionResolver = actionResolver;
    }
	
	@Override
	public void create () {
		school=new Sprite(new Texture("images/school.png"));
		mainlogo=new Sprite(new Texture("images/mainlogo.png"));
		play= new Sprite(new Texture("images/play.png"));
		exit=new Sprite(new Texture("images/exit.png"));
		star=new Sprite(new Texture("images/star.png"));
		point=new Sprite(new Texture("images/point.png"));
		FX=new Sprite(new Texture("images/FX.png"));
		sun=new Sprite(new Texture("images/sun.png"));
		explosion=new Sprite(new Texture("images/explosion.png"));
		implosion=new Sprite(new Texture("images/implosion.png"));
		star_implosion=new Sprite(new Texture("images/star_implosion.png"));
		star_explosion=new Sprite(new Texture("images/star_explosion.png"));
		ability=new Sprite(new Texture("images/ability.png"));
		leaderboards=new Sprite(new Texture("images/leaderboards.png"));
		tutorial=new Sprite(new Texture("images/tutorial.png"));
		tutorial_put=new Sprite(new Texture("images/wave.png"));
		back=new Sprite(new Texture("images/back.png"));
		choosing_button=new Sprite(new Texture("images/choosing-button.png"));
		modes[0]=new Sprite(new Texture("images/normal-mode.png"));
		modes[1]=new Sprite(new Texture("images/fast-mode.png"));
		modes[2]=new Sprite(new Texture("images/across-mode.png"));
		modes[3]=new Sprite(new Texture("images/opposite-mode.png"));
		modes[4]=new Sprite(new Texture("images/achievements.png"));
		// Linear filtering keeps these textures smooth when scaled by ASPECT_RATIO-based sizes.
		school.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		mainlogo.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		play.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		exit.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		star.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		point.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		FX.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		sun.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		explosion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		implosion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		star_implosion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		star_explosion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		ability.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		leaderboards.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		tutorial.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		tutorial_put.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		back.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		choosing_button.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		for(int i=0;i<modes.length;i++)
			modes[i].getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		s_off=new Sprite(new Texture("images/s_off.png"));
		s_on=new Sprite(new Texture("images/s_on.png"));
		v_off=new Sprite(new Texture("images/v_off.png"));
		v_on=new Sprite(new Texture("images/v_on.png"));
		s_off.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		s_on.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		v_off.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		v_on.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		endSound = Gdx.audio.newSound(Gdx.files.internal("sounds/endSound.mp3"));
		soundExplosion = Gdx.audio.newSound(Gdx.files.internal("sounds/explosion.mp3"));
		soundImplosion = Gdx.audio.newSound(Gdx.files.internal("sounds/implosion.mp3"));
		soundNewRecord=Gdx.audio.newSound(Gdx.files.internal("sounds/newRecord.mp3"));
		filfar=Gdx.audio.newSound(Gdx.files.internal("sounds/filfar.mp3"));
		music=Gdx.audio.newMusic(Gdx.files.internal("sounds/menuMusic.mp3"));
		music.setLooping(true);
		
		// Fills the whole pool up front so game loops can index any star without null checks.
		for(int i=0;i<stars.length;i++)
			stars[i]=new Stars(actionResolver);
			
		w=Gdx.graphics.getWidth();
		h=Gdx.graphics.getHeight();
		// The longer side wins, so for 720 by 1280 portrait h is used and ASPECT_RATIO is 128.
		if(w<h)
			ASPECT_RATIO=(float) (h*0.1);
		else
			ASPECT_RATIO=(float) (w*0.1);
		
		// Scale 1 when ASPECT_RATIO is 80; at 160 stars draw at twice their texture size.
		star.setScale(1*(ASPECT_RATIO/80));
		star_explosion.setScale(1*(ASPECT_RATIO/80));
		star_implosion.setScale(1*(ASPECT_RATIO/80));
		
		// The width is scaled as if the height were 1.5*ASPECT_RATIO, but the height is set to
		// 1.3*ASPECT_RATIO. A 100 by 50 texture with ASPECT_RATIO 100 gives 300 by 130.
		back.setSize((float)(back.getWidth()*((ASPECT_RATIO*1.5)/back.getHeight())),(float)(ASPECT_RATIO*1.3));
		choosing_button.setSize((float)(choosing_button.getWidth()*((ASPECT_RATIO*1.5)/choosing_button.getHeight())),ASPECT_RATIO*1.5f);
		for(int i=0;i<modes.length;i++)
			modes[i].setSize((float)(choosing_button.getHeight()*0.75),(float)(choosing_button.getHeight()*0.75));
		play.setSize(ASPECT_RATIO*2, ASPECT_RATIO*2);
		v_on.setSize((float)(ASPECT_RATIO*1.5), (float)(ASPECT_RATIO*1.5));
		v_off.setSize((float)(ASPECT_RATIO*1.5), (float)(ASPECT_RATIO*1.5));
			s_on.setSize((float)(ASPECT_RATIO*1.5), (float)(ASPECT_RATIO*1.5));
			s_off.setSize((float)(ASPECT_RATIO*1.5), (float)(ASPECT_RATIO*1.5));
		leaderboards.setSize((float)(ASPECT_RATIO*1.5), (float)(ASPECT_RATIO*1.5));
		exit.setSize(ASPECT_RATIO*2, ASPECT_RATIO*2);
		school.setSize((float)(ASPECT_RATIO*1.5), (float)(ASPECT_RATIO*1.5));
		// Puts the school logo in the top-right corner, with a gap of a tenth of its own size from
		// both edges.
		school.setPosition((float)(w-(school.getHeight()*1.1)), (float)(h-(school.getHeight()*1.1)));
		school.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		school.setColor(Color.WHITE);
		
		add=new addingFuncs(actionResolver);
		if(add.getData(1)=="")
			add.writeData(0, "0");
		// Any nonzero number in slot 1 enables sound; Integer.valueOf throws if the slot text is
		// not numeric, and the same applies to slot 2 below.
		if(Integer.valueOf(add.getData(1))==0)
			__sound=false;
		else
			__sound=true;
		if(Integer.valueOf(add.getData(2))==0)
			__vibrations=false;
		else
			__vibrations=true;
		
		// An empty slot means no best time yet, so the score starts at 0.
		if(add.getData(0)!="")
			scores[0]=Float.valueOf(add.getData(0));
		else
			scores[0]=0;
		
		if(add.getData(3)!="")
			scores[1]=Float.valueOf(add.getData(3));
		else
			scores[1]=0;
		
		if(add.getData(4)!="")
			scores[2]=Float.valueOf(add.getData(4));
		else
			scores[2]=0;
		
		if(add.getData(5)!="")
			scores[3]=Float.valueOf(add.getData(5));
		else
			scores[3]=0;
		
		ctx = new SpriteBatch();
		// Camera viewport matches the screen size, so world units are pixels.
		camera = new OrthographicCamera(w, h);
		
		text=new BitmapFont(Gdx.files.internal("fonts/zorque.fnt"),Gdx.files.internal("fonts/zorque.png"),false);
		// Font scale follows the screen height: h of 1900 gives scale 2.
		text.getData().setScale(1*h/950);
		text.setColor(1, 1, 1, 1);
		
		text.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		// The player starts at the centre of the screen and gets the shared size unit and point
		// sprite.
		Mpoint=new mainPoint(actionResolver);
		Mpoint.x=w/2;
		Mpoint.y=h/2;
		Mpoint.AR=ASPECT_RATIO;
		Mpoint.point=point;
		
		
		AB=new ability();
		AB.AR=ASPECT_RATIO;
		AB.speed=1;
		AB.ability=ability;

		AD=new ad(actionResolver);
		AD.createAd();
		
		// Passes 10% and 90% of the width and 80% of the height to build the menu background
		// effect.
		add.createBackgroundFX((float)(w*0.1), (float)(w-(w*0.1)), (float)(h*0.8), 1);
		
		// One handler for every touch. The branches form a single else-if chain, so only the first
		// match acts; reordering them changes which button wins where regions or sections overlap.
		Gdx.input.setInputProcessor(new InputAdapter() {
	            @Override
	            public boolean touchDown(int x, int y, int pointer, int button) {

					// flip the touch y axis to match the drawing coordinates
					y=(int)(y+h-(y*2));
					// After the flip, a touch at y=200 on a 1000-high screen becomes 800. Any
					// touch on the ad screen skips straight to the menu, the same switch render
					// makes when the ad finishes.
					if(GameSection=="ad"){
						GameSection="menu";
						filfar.stop();
						if(__sound){
							endSound.play();
						}
						switch(Gdx.app.getType()){
							case Android:
								actionResolver.connectWithAlert();
								break;
							case iOS:
								break;
							default:
								break;
						}
						if(__vibrations){
							Gdx.input.vibrate(50);
						}
					}else if(Functions.arc_collision(w/2, (float)(h*0.7), play.getHeight()/2, x, y, 1) && GameSection=="menu" && choosingGameMode==false && choosingScoreMode==false){
						choosingGameMode=true;
						if(__vibrations){
							Gdx.input.vibrate(50);
						}
					}else if(choosingScoreMode==true){
						// The back button hit box is a square of the sprite width at
						// (ASPECT_RATIO/10, ASPECT_RATIO/10), matching where menuProgress draws
						// it.
						if(Functions.rect_collision((ASPECT_RATIO/10),(ASPECT_RATIO/10),back.getWidth(),back.getWidth(),x,y,1,1)){
							choosingScoreMode=false;
							if(__vibrations){
								Gdx.input.vibrate(50);
							}
						}else{
							for(int i=1;i<=5;i++){
								// Row i spans from h - i*(buttonHeight + 0.1*ASPECT_RATIO) upward
								// by one button height. With h=1000, height 150 and ASPECT_RATIO
								// 100, row 1 covers 840 to 990 and row 2 covers 680 to 830.
								if(Functions.rect_collision((w/2)-(choosing_button.getWidth()/2),(h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i)),choosing_button.getWidth(),choosing_button.getHeight(),x,y,1,1)){
									
									switch(Gdx.app.getType()){
										case Android:
											switch(i){
												case 1:
													actionResolver.getLeaderboardGPGS("normal");
													break;
												case 2:
													actionResolver.getLeaderboardGPGS("fast");
													break;
												case 3:
													actionResolver.getLeaderboardGPGS("across");
													break;
												case 4:
													actionResolver.getLeaderboardGPGS("opposite");
													break;
												case 5:
													actionResolver.getAchievementsGPGS();
													break;
												default:
													break;
											}
											break;
										case iOS:
											break;
										default:
											break;
									}
									if(__vibrations){
										Gdx.input.vibrate(50);
									}
									// Stops at the first row hit, so one touch opens at most one
									// leaderboard.
									break;
								}
							
							}
							
						}
					}else if(choosingGameMode==true){
						
						// The back button is tested before the rows, so a touch in its box never
						// picks a mode.
						if(Functions.rect_collision((ASPECT_RATIO/10),(ASPECT_RATIO/10),back.getWidth(),back.getWidth(),x,y,1,1)){
							choosingGameMode=false;
							if(__vibrations){
								Gdx.input.vibrate(50);
							}
						}else{
							// Rows 1 to 4 map to the four modes in the same order as the modes
							// icons; picking one restarts the music from the start when sound is
							// on and moves to the tutorial.
							for(int i=1;i<=4;i++){
								if(Functions.rect_collision((w/2)-(choosing_button.getWidth()/2),(h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i)),choosing_button.getWidth(),choosing_button.getHeight(),x,y,1,1)){
									switch(i){
										case 1:
											gameMode="normal";
											break;
										case 2:
											gameMode="fast";
											break;
										case 3:
											gameMode="across";
											break;
										case 4:
											gameMode="opposite";
											break;
										default:
											break;
									}
									
									if(__sound){
										music.stop();
										music.play();
									}
									
									GameSection="tutorial";
									choosingGameMode=false;
									
									if(__vibrations){
										Gdx.input.vibrate(50);
									}
									break;
								}
							
							}
						}
					}else if(Functions.arc_collision(w/2, (float)(h*0.13), exit.getHeight()/2, x, y, 1) && GameSection=="menu" && choosingGameMode==false && choosingScoreMode==false){
						switch(Gdx.app.getType()){
							case Android:
								actionResolver.back();
								break;
							case iOS:
								break;
							default:
								Gdx.app.exit();
								break;
						}
						if(__vibrations){
							Gdx.input.vibrate(50);
						}
					}else if(Functions.arc_collision(w/2-(float)(w*0.3),(float)(h*0.42),s_off.getHeight()/2,x,y,1) && GameSection=="menu" && choosingGameMode==false && choosingScoreMode==false || Functions.arc_collision(w/2-(float)(w*0.3),(float)(h*0.5),s_off.getHeight()/2,x,y,1) && pause==true && choosingGameMode==false && choosingScoreMode==false){
						if(__sound){
							__sound=false;
							music.pause();
							endSound.pause();
							soundExplosion.stop();
							add.writeData(1, "0");
						}else{
							__sound=true;
							music.play();
							endSound.resume();
							add.writeData(1, "1");
						}
						if(__vibrations){
							Gdx.input.vibrate(50);
						}
					}else if(Functions.arc_collision(w/2+(float)(w*0.3),(float)(h*0.42),v_off.getHeight()/2,x,y,1) && GameSection=="menu" && choosingGameMode==false && choosingScoreMode==false || Functions.arc_collision(w/2+(float)(w*0.3),(float)(h*0.5),v_off.getHeight()/2,x,y,1) && pause==true && choosingGameMode==false && choosingScoreMode==false){
						if(__vibrations){
							__vibrations=false;
							add.writeData(2, "0");
						}else{
							__vibrations=true;
							add.writeData(2, "1");
						}
						
						if(__vibrations){
							Gdx.input.vibrate(50);
						}
					}else if(Functions.arc_collision(w/2,(float)(h*0.42),v_off.getHeight()/2,x,y,1) && GameSection=="menu" && choosingGameMode==false){
						
						// Zeroed first so the list shows local scores until setScoresGP stores
						// nonzero values.
						for(int i=0;i<scores_global.length;i++)
							scores_global[i]=0;
						
						switch(Gdx.app.getType()){
							case Android:
								actionResolver.getLeaderboardPlayerScore("normal");
								actionResolver.getLeaderboardPlayerScore("fast");
								actionResolver.getLeaderboardPlayerScore("across");
								actionResolver.getLeaderboardPlayerScore("opposite");
								break;
							case iOS:
								break;
							default:
								break;
						}
						
						choosingScoreMode=true;
						if(__vibrations){
							Gdx.input.vibrate(50);
						}
					}else if(GameSection=="game"){
						if(!pause && !GO){
							pause=true;
							music.pause();
							if(__vibrations){
								Gdx.input.vibrate(50);
							}
						}else if(pause){
							pauseTimer=3;
						}
					}else if(GameSection=="tutorial"){
						GameSection="tutorial_put";
						if(__vibrations){
							Gdx.input.vibrate(50);
						}
					}
	            return true; 
			}
		});
		// Music starts at launch only if the saved setting enabled sound.
		if(__sound){
			music.play();
		}
		
	}
	
	 /**
	  * Letterboxes the fixed w by h scene into the new window while keeping its ratio. For w=800,
	  * h=480 and a 1000 by 480 window, scale is 1 and crop.x is 100, giving the viewport (100, 0,
	  * 800, 480).
	  */
	 public void resize(int width, int height) {
		 float aspectRatio=(float)width/(float)height;
		 float scale=1f;
		 Vector2 crop=new Vector2(0f, 0f);
		 
		 if(aspectRatio>w/h) {
			 scale=(float)height/h;
			 crop.x=(width-w*scale)/2f;
		 }else if(aspectRatio<w/h) {
			 scale=(float)width/w;
			 crop.y=(height-h*scale)/2f;
		 }else {
			 scale=(float)width/w;
		 }
		 
		 viewport=new Rectangle(crop.x, crop.y, w*scale, h*scale);
	     
	 }
	    /**
	     * Ignores its arguments. It picks random offsets of 0 to 5 pixels and grows the viewport
	     * by them while shifting it back by half, so x=4 gives a viewport starting at -2 and w+4
	     * wide.
	     */
	    public void shakeScreen(float width,float height) {
	    	
	    	float x=(float) Functions.random(0,5,false);
	    	float y=(float) Functions.random(0,5,false);
	    	
	        viewport=new Rectangle(0-x/2,0-y/2,this.w+x, this.h+y);
	    }
	   

	@Override
	public void render () {
		MS=Gdx.graphics.getDeltaTime();
		camera.update();
		Gdx.gl.glViewport((int)viewport.x, (int)viewport.y, (int)viewport.width, (int)viewport.height);
		// The clear colour is set after glClear, so each clear uses the colour from the previous
		// frame's call.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(0, 0.1f, 0.1f, 1f);
		
		// While a shake is active, each frame picks a new random viewport and gives a short buzz;
		// a timer above 0.5 s is first cut back to 0.5.
		if(shakeTimer>0){
			if(shakeTimer>0.5){
				shakeTimer=0.5f;
			}
			
			shakeTimer-=MS;
			shakeScreen(w,h);
			if(__vibrations){
				Gdx.input.vibrate(5);
			}
		}else if(shakeTimer!=-0.0001){
			shakeTimer=-0.0001f;
			resize((int)w,(int)h);
		}

        ctx.begin();
		
        // The ad screen advances until AD.travel passes twice the screen width, then does the same
        // menu switch as the ad-screen tap.
        if(GameSection=="ad"){
        		AD.ad_prog();
        		if(AD.travel>w*2){
        			GameSection="menu";
        			if(__sound){
						endSound.play();
					}
        			switch(Gdx.app.getType()){
						case Android:
							actionResolver.connectWithAlert();
							break;
						case iOS:
							break;
						default:
							break;
					}
        		}
        }else if(GameSection=="menu"){
        		menuProgress();
        }else if(GameSection=="game"){
        		// While paused only the frozen scene is drawn; gameProgress, and with it every
        		// position update, is skipped.
        		if(!pause){
        			gameProgress();
        		}else{
        			pauseGameProgress();
        		}
        	}else if(GameSection=="tutorial"){
        		tutorial(GameSection);
        	}else if(GameSection=="tutorial_put"){
        	 
        		tutorial(GameSection);
        		// Starts the game only once both accelerometer X and Y lie between -2 and 2,
        		// meaning the device is held roughly flat.
        		if(GameSection=="tutorial_put" && Gdx.app.getInput().getAccelerometerX()<2 && Gdx.app.getInput().getAccelerometerX()>-2 && Gdx.app.getInput().getAccelerometerY()<2 && Gdx.app.getInput().getAccelerometerY()>-2){
        			GameSection="game";
        			if(__vibrations){
						Gdx.input.vibrate(50);
					}
        		}
        	}
		// Drawn last, so the school logo stays on top of every section.
		if(school_logo)
			school.draw(ctx);
        ctx.end();
        
	}
	
	/**
	 * Draws the tutorial image for "tutorial" and the lay-flat prompt for "tutorial_put"; any
	 * other value draws nothing.
	 */
	public void tutorial(String gameType){
		if(gameType=="tutorial"){
			// Size is recomputed every frame from the texture region, at ASPECT_RATIO/180 per
			// texel, then the image is centred.
			tutorial.setSize((tutorial.getRegionWidth()*(ASPECT_RATIO/180)), (tutorial.getRegionHeight()*(ASPECT_RATIO/180)));
			tutorial.setPosition(w/2-(tutorial.getWidth()/2), h/2-(tutorial.getHeight()/2));
			tutorial.draw(ctx);
		}else if(gameType=="tutorial_put"){
			// The two text lines are stacked above the centre using the glyph height of the second
			// line as the spacing unit.
			text.draw(ctx,"PUT YOUR MOBILE",w/2-(new GlyphLayout(text, "PUT YOUR MOBILE").width/2),(float)(h/2+new GlyphLayout(text, "HORIZONTALLY").height*2.2));
			text.draw(ctx,"HORIZONTALLY",w/2-(new GlyphLayout(text, "HORIZONTALLY").width/2),h/2+new GlyphLayout(text, "HORIZONTALLY").height);
			
			tutorial_put.setSize((tutorial_put.getRegionWidth()*(ASPECT_RATIO/50)), (tutorial_put.getRegionHeight()*(ASPECT_RATIO/50)));
			// The wave image is centred and then pushed down by its own scaled height, placing it
			// below the text.
			tutorial_put.setPosition(w/2-(tutorial_put.getWidth()/2), h/2-(tutorial_put.getHeight()/2)-(tutorial_put.getRegionHeight()*(ASPECT_RATIO/50)));
			tutorial_put.draw(ctx);
		}
	} 	
	
	/**
	 * Draws the paused scene without advancing it: the ability, unexploded stars, trails, player
	 * and sun. It then shows PAUSE or the resume countdown and the two toggle icons.
	 */
	private void pauseGameProgress(){
		if(AB.active)
			AB.draw(ctx);
		
		for(int i=0;i<stars.length;i++){
    			if(stars[i].enable){
    				// Stars more than 100 pixels below the bottom are still turned off while
    				// paused.
    				if(stars[i].y+100<0)
						stars[i].enable=false;
					else{
						if(!stars[i].exploded){
							stars[i].draw(ctx, MS,true);
						}
    				}
    			}
    	}
    	for(int i=0;i<fade.length;i++){
    		if(fade[i]!=null){
    			fade[i].fadeDraw(ctx);
    		}
    	}
    	// A fully faded player ends the run here too, the same check gameProgress makes.
    	if(Mpoint.alpha==0)
    		add.resetGame();
    	else
    		Mpoint.draw(ctx,curScore,scores[0]);
    	// The sun slides down as starTimerCount falls: at 300 it sits at y=h, above the screen,
    	// and at 0 at h minus its height. With h=1000, height 160 and a count of 150, y is 920.
    	// Its height comes from the previous setSize call.
    	sun.setPosition(0, h-sun.getHeight()*(1-(starTimerCount/300)));
		sun.setSize(w,(float)(h*0.16));
		sun.draw(ctx);
    	// With -10 only the word PAUSE is shown; a positive value is counted down and displayed.
    	if(pauseTimer==-10)
    		text.draw(ctx, "PAUSE",w/2-(new GlyphLayout(text, "PAUSE").width/2),h/2);
    	else if(pauseTimer>0){
			// Rounded to two decimals so the countdown reads, for example, 2.47 s.
			BigDecimal pauseTimerDec = Functions.decimalRound(pauseTimer, 2);
        		text.draw(ctx, pauseTimerDec+" s",w/2-(new GlyphLayout(text, pauseTimerDec+" s").width/2),h/2);
        		pauseTimer-=MS;
    	}else{
    		pauseTimer=-10;
    		pause=false;
    		if(__sound)
    			music.play();
        	if(__vibrations){
			Gdx.input.vibrate(50);
		}
    	}
    	
    	// Toggle icons sit at 0.5h here, matching the pause positions tested in the touch handler.
    	if(__sound){
    		change=s_on;
    	}else{
    		change=s_off;
    	}
    	change.setPosition(w/2-(float)(w*0.3)-(change.getWidth()/2), (h/2)-(change.getHeight()/2));
    	change.draw(ctx);
    	
    	if(__vibrations){
    		change=v_on;
    	}else{
    		change=v_off;
    	}
    	change.setPosition(w/2+(float)(w*0.3)-(change.getWidth()/2), (h/2)-(change.getHeight()/2));
    	change.draw(ctx);
}

	/**
	 * Runs one live frame in this order: trail, star updates and collisions, sun, score timer,
	 * mode-specific spawning, the time display, then player update and draw. The player moves
	 * after the collision checks, so those checks use last frame's position.
	 */
	private void gameProgress() {
		// Leaves a trail point at the player position each frame until the run ends.
		if(GO==false)
			add.addFade(Mpoint.x,Mpoint.y);
    	for(int i=0;i<fade.length;i++){
    		if(fade[i]!=null){
    			// The fast-mode speed factor is (1 - starTimerCount/300)*10: 0 when the count is
    			// 300, 5 at 150 and 10 at 0.
    			if(gameMode=="fast")
					fade[i].fadeUpdateGame(MS,ASPECT_RATIO,(1-(starTimerCount/300))*10);
				else
					fade[i].fadeUpdateGame(MS,ASPECT_RATIO,1);
    			fade[i].fadeDraw(ctx);
    		}
    	}

		for(int i=0;i<stars.length;i++){
    			if(stars[i].enable){
    				
    				// The run ends on touching an unexploded star (radius 12 against the player's
    				// 4, both times ASPECT_RATIO/80) or on leaving the screen. Since && binds
    				// tighter than ||, the edge tests do not depend on the star test.
    				if(GO==false && (Functions.arc_collision(stars[i].x, stars[i].y, 12*(ASPECT_RATIO/80), Mpoint.x, Mpoint.y, 4*(ASPECT_RATIO/80)) && stars[i].exploded==false || Mpoint.x<0 || Mpoint.x>w || Mpoint.y<0 || Mpoint.y>h)){
    					GO=true;
    					music.stop();
    					ABTimerON=0;
    					// A new best is written only to the slot of the current mode: 0 for
    					// normal, 3 for fast, 4 for across and 5 for opposite.
    					if(gameMode=="normal"){
							if(curScore>scores[0]){
								add.writeData(0, String.valueOf(curScoreDec));
							}
    					}
						else if(gameMode=="fast"){
								if(curScore>scores[1]){
									add.writeData(3, String.valueOf(curScoreDec));
								}
						}
    					else if(gameMode=="across"){
    							if(curScore>scores[2]){
    								add.writeData(4, String.valueOf(curScoreDec));
    							}
    					}
						else if(gameMode=="opposite"){
							if(curScore>scores[3]){
								add.writeData(5, String.valueOf(curScoreDec));
							}
						}
						// Converted to whole hundredths for submission, so 12.345 s becomes 1234.
						long c=(long)(curScore*100);
						switch(Gdx.app.getType()){
							case Android:
								actionResolver.submitAchievements(bombCatcher,abilityPicks);
								actionResolver.submitScoreGPGS(c,gameMode);
								break;
							case iOS:
								break;
							default:
								break;
						}
						if(__sound)
							endSound.play();
    				}
					// Stars leaving the area are freed for reuse; the top margin is 300, wider
					// than the others, since stars spawn above h.
					if((stars[i].y+100<0) || (stars[i].y-300>h) || (stars[i].x+100<0) || (stars[i].x-100>w)){
						stars[i].enable=false;
					}else{
    					// An exploded star pushes the player only on the first frame it is
    					// checked. Within range, the push is (radius - distance)*20 along the
    					// angle from getAngle, so a radius of 40 and a distance of 10 give 600.
    					// bombIm flips the direction, and checked is then set whether or not the
    					// player was hit.
    					if(stars[i].exploded && stars[i].checked==false){
    						if(Functions.arc_collision(stars[i].x, stars[i].y, (star.getWidth()/2)*(ASPECT_RATIO/80), Mpoint.x, Mpoint.y, 4*(ASPECT_RATIO/80))){
    							float dis=(float) Functions.distance(stars[i].x, stars[i].y, Mpoint.x, Mpoint.y);
    	    						float angle=(float) Functions.getAngle(Mpoint.x, Mpoint.y, stars[i].x, stars[i].y);
    	    						if((star.getWidth()/2)*(ASPECT_RATIO/80)-dis>0){
    	    							Mpoint.vx=(float) Math.cos(angle) * ((star.getWidth()/2)*(ASPECT_RATIO/80)-dis)*20;
    	    							Mpoint.vy=(float) Math.sin(angle) * ((star.getWidth()/2)*(ASPECT_RATIO/80)-dis)*20;
    	    						}
    	    						if(stars[i].bombIm){
    								Mpoint.vx=-Mpoint.vx;
    								Mpoint.vy=-Mpoint.vy;
    								}
    	    						bombCatcher++;
                                	stars[i].update(MS,ASPECT_RATIO,1);
    						}
    						stars[i].checked=true;
    					}else if(stars[i].exploded==true && stars[i].checked==true){
							if(gameMode=="fast")
								stars[i].update(MS,ASPECT_RATIO,(1-(starTimerCount/300))*10);
							else
								stars[i].update(MS,ASPECT_RATIO,1);
					}else{
							
						if(gameMode=="fast")
							stars[i].update(MS,ASPECT_RATIO,(1-(starTimerCount/300))*10);
						else
							stars[i].update(MS,ASPECT_RATIO,1);

    						stars[i].draw(ctx,MS,false);

    					}

    				}
    			}
    	}
		sun.setPosition(0, h-sun.getHeight()*(1-(starTimerCount/300)));
		sun.setSize(w,(float)(h*0.16));
		sun.draw(ctx);
		// The score grows by real time only while the run is live.
		if(GO==false)
			curScore+=MS;
		
		// Normal mode picks a fresh spawn point each frame: 30 to 50 pixels from the left or right
		// edge, at the top of the screen.
		if(gameMode=="normal"){
			
			if(Functions.random(0,1,true)==1)
				x=(float) Functions.random(30,50,false);
			else
				x=(float) Functions.random(w-50,w-30,false);
			y=h;
			
			// An ability spawns when the timer is below zero and none is active, then the timer
			// resets to 10 to 20 s. The timer only runs while ABTimerON is not positive.
			if(ABTimer<0 && AB.active==false){
				add.addAB(x,y);
				ABTimer=(float) Functions.random(10,20,true);
			}else if(ABTimerON<=0)
				ABTimer-=MS;
			// Picking up the active ability adds 5 s to the score; once it drops to y=-10 or below
			// it is deactivated.
			if(AB.y>-10 && AB.active){
				if(Functions.arc_collision(AB.x, AB.y, 8*(ASPECT_RATIO/80), Mpoint.x, Mpoint.y, 4*(ASPECT_RATIO/80))){
					AB.active=false;
					curScore+=5;
					abilityPicks++;
					if(__sound)
						soundNewRecord.play();
				}else{
					AB.update(MS);
					AB.draw(ctx);
				}
			}else
				AB.active=false;
			
			// Keeps at least one enabled, exploded bomb star in play; if none exists, addBomb is
			// called on a random pool index.
			can=false;
			for(int i=0;i<stars.length;i++){
				if(stars[i].enable && stars[i].bomb && stars[i].exploded){
					can=true;
					break;
				}
			}
			
			if(can==false){
				add.addBomb((int)Functions.random(0,stars.length-1,true));	
			}
			
			// starTimer drops by 1000 per second, so a count of 300 means a pair of stars about
			// every 0.3 s. Each spawn lowers the count by 40*MS, about 0.67 at 60 frames per
			// second, so spawns speed up over time.
			if(starTimer<0){
				add.addStar((float)Functions.random(0,w+10,false), h+10, 1, 2);
				add.addStar((float)Functions.random(0,w+10,false), h+10, 1, 2);
				
				starTimer=starTimerCount;
				if(starTimerCount-(40*MS)<0)
					starTimerCount=0;
				else
					starTimerCount-=(40*MS);
			}else
				starTimer-=1000*MS;
		}else if(gameMode=="fast"){
			// Fast mode spawns a pair every 100 units at 400 per second, a fixed 0.25 s; the count
			// still shrinks and drives the speed factor.
			if(starTimer<0){
				add.addStar((float)Functions.random(-100,w+10,false), h+10, 1, 2);
				add.addStar((float)Functions.random(-100,w+10,false), h+10, 1, 2);
				
				starTimer=100;
				if(starTimerCount-(40*MS)<0)
					starTimerCount=0;
				else
					starTimerCount-=(40*MS);
			}else
				starTimer-=400*MS;
		}else if(gameMode=="across"){
			can=false;
			for(int i=0;i<stars.length;i++){
				if(stars[i].enable && stars[i].bomb && stars[i].exploded){
					can=true;
					break;
				}
			}
			if(can==false){
				add.addBomb((int)Functions.random(0,stars.length-1,true));	
			}
			
			// Across mode spawns eight stars at a time, alternating between just off the left edge
			// (-100 to -50) and just off the right; once the count reaches 0 each spawn adds eight
			// more.
			if(starTimer<0){
				if(starTimerCount==0){
					add.addStar((float)Functions.random(-100,-50,false),(float)Functions.random(20,h*2,false),1,2);
					add.addStar((float)Functions.random(w+50,w+100,false),(float)Functions.random(20,h*2,false),1,2);
					add.addStar((float)Functions.random(-100,-50,false),(float)Functions.random(20,h*2,false),1,2);
					add.addStar((float)Functions.random(w+50,w+100,false),(float)Functions.random(20,h*2,false),1,2);
					add.addStar((float)Functions.random(-100,-50,false),(float)Functions.random(20,h*2,false),1,2);
					add.addStar((float)Functions.random(w+50,w+100,false),(float)Functions.random(20,h*2,false),1,2);
					add.addStar((float)Functions.random(-100,-50,false),(float)Functions.random(20,h*2,false),1,2);
					add.addStar((float)Functions.random(w+50,w+100,false),(float)Functions.random(20,h*2,false),1,2);
				}
				add.addStar((float)Functions.random(-100,-50,false),(float)Functions.random(20,(float)(h*1.5),false),1,2);
				add.addStar((float)Functions.random(w+50,w+100,false),(float)Functions.random(20,(float)(h*1.5),false),1,2);
				add.addStar((float)Functions.random(-100,-50,false),(float)Functions.random(20,(float)(h*1.5),false),1,2);
				add.addStar((float)Functions.random(w+50,w+100,false),(float)Functions.random(20,(float)(h*1.5),false),1,2);
				add.addStar((float)Functions.random(-100,-50,false),(float)Functions.random(20,(float)(h*1.5),false),1,2);
				add.addStar((float)Functions.random(w+50,w+100,false),(float)Functions.random(20,(float)(h*1.5),false),1,2);
				add.addStar((float)Functions.random(-100,-50,false),(float)Functions.random(20,(float)(h*1.5),false),1,2);
				add.addStar((float)Functions.random(w+50,w+100,false),(float)Functions.random(20,(float)(h*1.5),false),1,2);
				
				starTimer=starTimerCount;
				if(starTimerCount-(40*MS)<0)
					starTimerCount=0;
				else
					starTimerCount-=(40*MS);
			}else{
				// The drain rate rises as the count falls: 400 per second at 300 and 1000 at 0. At
				// 150 the rate is 700, so the interval is about 0.21 s.
				starTimer-=(1000-(starTimerCount*2))*MS;
			}
		}else if(gameMode=="opposite"){
			can=false;
			for(int i=0;i<stars.length;i++){
				if(stars[i].enable && stars[i].bomb && stars[i].exploded){
					can=true;
					break;
				}
			}
			if(can==false){
				add.addBomb((int)Functions.random(0,stars.length-1,true));	
			}
			// Same pattern as across mode, but the regular spawns can start as low as y=-10, and
			// the extra batch reaches only 1.5h.
			if(starTimer<0){
				if(starTimerCount==0){
					add.addStar((float)Functions.random(-100,-50,false),(float)Functions.random(20,(float)(h*1.5),false),1,2);
					add.addStar((float)Functions.random(w+50,w+100,false),(float)Functions.random(20,(float)(h*1.5),false),1,2);
					add.addStar((float)Functions.random(-100,-50,false),(float)Functions.random(20,(float)(h*1.5),false),1,2);
					add.addStar((float)Functions.random(w+50,w+100,false),(float)Functions.random(20,(float)(h*1.5),false),1,2);
					add.addStar((float)Functions.random(-100,-50,false),(float)Functions.random(20,(float)(h*1.5),false),1,2);
					add.addStar((float)Functions.random(w+50,w+100,false),(float)Functions.random(20,(float)(h*1.5),false),1,2);
					add.addStar((float)Functions.random(-100,-50,false),(float)Functions.random(20,(float)(h*1.5),false),1,2);
					add.addStar((float)Functions.random(w+50,w+100,false),(float)Functions.random(20,(float)(h*1.5),false),1,2);
				}
				add.addStar((float)Functions.random(-100,-50,false),(float)Functions.random(-10,(float)(h*1.5),false),1,2);
				add.addStar((float)Functions.random(w+50,w+100,false),(float)Functions.random(-10,(float)(h*1.5),false),1,2);
				add.addStar((float)Functions.random(-100,-50,false),(float)Functions.random(-10,(float)(h*1.5),false),1,2);
				add.addStar((float)Functions.random(w+50,w+100,false),(float)Functions.random(-10,(float)(h*1.5),false),1,2);
				add.addStar((float)Functions.random(-100,-50,false),(float)Functions.random(-10,(float)(h*1.5),false),1,2);
				add.addStar((float)Functions.random(w+50,w+100,false),(float)Functions.random(-10,(float)(h*1.5),false),1,2);
				add.addStar((float)Functions.random(-100,-50,false),(float)Functions.random(-10,(float)(h*1.5),false),1,2);
				add.addStar((float)Functions.random(w+50,w+100,false),(float)Functions.random(-10,(float)(h*1.5),false),1,2);
				starTimer=starTimerCount;
				if(starTimerCount-(40*MS)<0)
					starTimerCount=0;
				else
					starTimerCount-=(40*MS);
			}else{
				starTimer-=(1000-(starTimerCount*2))*MS;
			}
		}
		
		
		
		// The best-time line shows the stored best until the current run passes it; from then on
		// both lines show the current time and the record sound plays once.
		if(gameMode=="normal"){
			curScoreDec = Functions.decimalRound(curScore, 2);
			if(GO==false)
			{
				if(curScore<=scores[0])
				{
					text.draw(ctx,"BEST TIME: "+(scores[0])+" s",3,h-(6*(ASPECT_RATIO/80)));
					text.draw(ctx,"TIME: "+(curScoreDec)+" s",3,h-(40*(ASPECT_RATIO/80)));
				}
				else
				{
					if(!soundNewScorePlayed)
					{
						if(__sound)
							soundNewRecord.play();
						soundNewScorePlayed=true;
					}
					text.draw(ctx,"BEST TIME: "+(curScoreDec)+" s",3,h-(6*(ASPECT_RATIO/80)));
					text.draw(ctx,"TIME: "+(curScoreDec)+" s",3,h-(40*(ASPECT_RATIO/80)));
				}
			}
			// While ABTimerON is positive it is counted down and drawn at the screen centre; only
			// normal mode shows it.
			if(ABTimerON>0){
				BigDecimal ABTimerONDEC = Functions.decimalRound(ABTimerON, 2);
        		text.draw(ctx, ABTimerONDEC+" s",w/2-(new GlyphLayout(text, ABTimerONDEC+" s").width/2),h/2);
    			ABTimerON-=MS;
			}
		}else if(gameMode=="fast"){
			curScoreDec = Functions.decimalRound(curScore, 2);
			if(GO==false)
			{
				if(curScore<=scores[1])
				{
					text.draw(ctx,"BEST TIME: "+(scores[1])+" s",3,h-(6*(ASPECT_RATIO/80)));
					text.draw(ctx,"TIME: "+(curScoreDec)+" s",3,h-(40*(ASPECT_RATIO/80)));
				}
				else
				{
					if(!soundNewScorePlayed)
					{
						if(__sound)
							soundNewRecord.play();
						soundNewScorePlayed=true;
					}
					text.draw(ctx,"BEST TIME: "+(curScoreDec)+" s",3,h-(6*(ASPECT_RATIO/80)));
					text.draw(ctx,"TIME: "+(curScoreDec)+" s",3,h-(40*(ASPECT_RATIO/80)));
				}
			}
		}else if(gameMode=="across"){
			
			curScoreDec = Functions.decimalRound(curScore, 2);
			if(GO==false)
			{
				if(curScore<=scores[2])
				{
					text.draw(ctx,"BEST TIME: "+(scores[2])+" s",3,h-(6*(ASPECT_RATIO/80)));
					text.draw(ctx,"TIME: "+(curScoreDec)+" s",3,h-(40*(ASPECT_RATIO/80)));
				}
				else
				{
					if(!soundNewScorePlayed)
					{
						if(__sound)
							soundNewRecord.play();
						soundNewScorePlayed=true;
					}
					text.draw(ctx,"BEST TIME: "+(curScoreDec)+" s",3,h-(6*(ASPECT_RATIO/80)));
					text.draw(ctx,"TIME: "+(curScoreDec)+" s",3,h-(40*(ASPECT_RATIO/80)));
				}
			}
		}else if(gameMode=="opposite"){
			
			curScoreDec = Functions.decimalRound(curScore, 2);
			if(GO==false)
			{
				if(curScore<=scores[3])
				{
					text.draw(ctx,"BEST TIME: "+(scores[3])+" s",3,h-(6*(ASPECT_RATIO/80)));
					text.draw(ctx,"TIME: "+(curScoreDec)+" s",3,h-(40*(ASPECT_RATIO/80)));
				}
				else
				{
					if(!soundNewScorePlayed)
					{
						if(__sound)
							soundNewRecord.play();
						soundNewScorePlayed=true;
					}
					text.draw(ctx,"BEST TIME: "+(curScoreDec)+" s",3,h-(6*(ASPECT_RATIO/80)));
					text.draw(ctx,"TIME: "+(curScoreDec)+" s",3,h-(40*(ASPECT_RATIO/80)));
				}
			}
		}	

  		// A player faded to zero alpha resets the game; otherwise the player is moved and drawn.
  		if(Mpoint.alpha==0)
    		add.resetGame();
    	else
    	{
			// Android steers the player with the accelerometer, while other platforms pass the
			// pointer position through the same parameters.
			if(Gdx.app.getType() == Application.ApplicationType.Android)
			{
				// The last argument goes from 2 at the start of a run down to 0 as starTimerCount
				// runs out.
				Mpoint.update(MS, Gdx.app.getInput().getAccelerometerX(), Gdx.app.getInput().getAccelerometerY(),GO,(starTimerCount/300)*2);
			}
			else
			{
				Mpoint.update(MS, Gdx.app.getInput().getX(), Gdx.app.getInput().getY(),GO,(starTimerCount/300)*2);
			}
    		// The player is drawn against the best time of the active mode, in the same index
    		// order as scores.
    		if(gameMode=="normal")
				Mpoint.draw(ctx,curScore,scores[0]);
			else if(gameMode=="fast")
					Mpoint.draw(ctx,curScore,scores[1]);
				else if(gameMode=="across")
					Mpoint.draw(ctx,curScore,scores[2]);
				else if(gameMode=="opposite")
					Mpoint.draw(ctx,curScore,scores[3]);
    	}
	}

	/**
	 * Reloads best times from storage every 2 s, so values written at game over show up in the
	 * menu; empty slots keep their current value.
	 */
	private void menuProgress(){
		if(scoreTimer<0){
			if(add.getData(0)!="")
				scores[0]=Float.valueOf(add.getData(0));
			if(add.getData(3)!="")
				scores[1]=Float.valueOf(add.getData(3));
			if(add.getData(4)!="")
				scores[2]=Float.valueOf(add.getData(4));
			if(add.getData(5)!="")
				scores[3]=Float.valueOf(add.getData(5));
			scoreTimer=2;
		}
		else
			scoreTimer-=MS;
		// On the menu the sun is drawn twice the screen width, centred, with half its height above
		// the top edge.
		sun.setPosition(-w/2, h-sun.getHeight()/2);
		sun.setSize(w*2,(float)(h*0.6));
		sun.draw(ctx);
		
		for(int i=0;i<fade.length;i++){
    			if(fade[i]!=null){
    				fade[i].fadeUpdate(MS);
    				fade[i].fadeDraw(ctx);
    			}
    		}
		
		// Each menu effect moves, is drawn and leaves a trail point at its sprite centre every
		// frame.
		for(int i=0;i<points.length;i++){
    			points[i].update(MS,ASPECT_RATIO);
    			points[i].draw(ctx);
    			add.addFade(points[i].x+(points[i].point.getWidth()/2), points[i].y+(points[i].point.getHeight()/2));
    	}
		// Both lists use the same row formula as the touch handler, so drawn rows and hit boxes
		// line up; the score list has a fifth row for achievements.
		if(choosingGameMode || choosingScoreMode){
        	       	if(choosingScoreMode){
        	       		for(int i=1;i<=5;i++){
					choosing_button.setPosition(w/2-(choosing_button.getWidth()/2),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i));
                                choosing_button.draw(ctx);
                                
                                // The icon is centred vertically in its row and inset from the
                                // button's left edge by 20% of its own height.
                                modes[i-1].setPosition((float)((w/2-(choosing_button.getWidth()/2))+(modes[i-1].getHeight()*0.2)),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-choosing_button.getHeight()/2+modes[i-1].getHeight()/2));
                                modes[i-1].draw(ctx);
                                
                                text.setColor(1, 1, 1, 1);
										switch(i){
											case 1:
													// The title baseline sits at 75% of the button
													// height from the row bottom and the score line at
													// 42%, both starting one button height in from the
													// left edge.
													text.draw(ctx,"MODE: NORMAL",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.75)));
													// A nonzero value from setScoresGP is preferred;
													// otherwise the local best is shown.
													if(scores_global[0]!=0)
														text.draw(ctx,"GP SCORE: "+scores_global[0]+" s",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.42)));
													else
														text.draw(ctx,"SCORE: "+scores[0]+" s",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.42)));
													break;
											case 2:
													text.draw(ctx,"MODE: FAST",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.75)));
													if(scores_global[1]!=0)
														text.draw(ctx,"GP SCORE: "+scores_global[1]+" s",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.42)));
													else
														text.draw(ctx,"SCORE: "+scores[1]+" s",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.42)));
													break;
											case 3:
													text.draw(ctx,"MODE: ACROSS",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.75)));
													if(scores_global[2]!=0)
														text.draw(ctx,"GP SCORE: "+scores_global[2]+" s",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.42)));
													else
														text.draw(ctx,"SCORE: "+scores[2]+" s",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.42)));
													break;
											case 4:
													text.draw(ctx,"MODE: OPPOSITE",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.75)));
													if(scores_global[3]!=0)
														text.draw(ctx,"GP SCORE: "+scores_global[3]+" s",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.42)));
													else
														text.draw(ctx,"SCORE: "+scores[3]+" s",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.42)));
													break;
											case 5:
														text.draw(ctx,"ACHIEVEMENTS",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.75)));
														text.draw(ctx,"YOUR GOALS",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.42)));
														break;
												
											default:
												break;
										}
                                }    
                        }else{
                        	for(int i=1;i<=4;i++){
								choosing_button.setPosition(w/2-(choosing_button.getWidth()/2),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i));
                                choosing_button.draw(ctx);
                                
                                modes[i-1].setPosition((float)((w/2-(choosing_button.getWidth()/2))+(modes[i-1].getHeight()*0.2)),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-choosing_button.getHeight()/2+modes[i-1].getHeight()/2));
                                modes[i-1].draw(ctx);
                                
                                text.setColor(1, 1, 1, 1);
										switch(i){
											case 1:
													text.draw(ctx,"MODE: NORMAL",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.75)));
													text.draw(ctx,"SCORE: "+scores[0]+" s",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.42)));
													break;
											case 2:
													text.draw(ctx,"MODE: FAST",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.75)));
													text.draw(ctx,"SCORE: "+scores[1]+" s",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.42)));
													break;
											case 3:
													text.draw(ctx,"MODE: ACROSS",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.75)));
													text.draw(ctx,"SCORE: "+scores[2]+" s",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.42)));
													break;
											case 4:
													text.draw(ctx,"MODE: OPPOSITE",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.75)));
													text.draw(ctx,"SCORE: "+scores[3]+" s",w/2-(choosing_button.getWidth()/2)+(choosing_button.getHeight()),h-(float)((choosing_button.getHeight()+(ASPECT_RATIO*0.1))*i-(choosing_button.getHeight()*0.42)));
													break;
											default:
												break;
										}
                                }                        
                        }
			// The back button is drawn at the same spot the touch handler tests for both lists.
			back.setPosition(ASPECT_RATIO/10,ASPECT_RATIO/10);
			back.draw(ctx);
		}else{
		
		// Main-menu positions match the touch hit tests: play at 0.7h, toggles at 0.42h and 0.3w
		// either side of centre, leaderboards centred at 0.42h and exit at 0.13h.
		mainlogo.setSize((mainlogo.getRegionWidth()*(ASPECT_RATIO/90)), (mainlogo.getRegionHeight()*(ASPECT_RATIO/90)));
		mainlogo.setPosition(w/2-(mainlogo.getWidth()/2), (float)(h*0.85));
		mainlogo.draw(ctx);

		play.setPosition(w/2-(play.getWidth()/2), (float)(h*0.7-(play.getHeight()/2)));
		play.draw(ctx);
		
		if(__sound)
    			change=s_on;
    		else
    			change=s_off;
    		change.setPosition(w/2-(float)(w*0.3)-(change.getWidth()/2), (float)(h*0.42)-(change.getHeight()/2));
    		change.draw(ctx);
	    	
	    	if(__vibrations)
	    		change=v_on;
	    	else
	    		change=v_off;
	    	change.setPosition(w/2+(float)(w*0.3)-(change.getWidth()/2), (float)(h*0.42)-(change.getHeight()/2));
	    	change.draw(ctx);
	    	
	    	// Leaderboards is centred using the toggle icon's size, which matches since both are
	    	// 1.5*ASPECT_RATIO square.
	    	leaderboards.setPosition(w/2-(change.getWidth()/2), (float)(h*0.42)-(change.getHeight()/2));
	    	leaderboards.draw(ctx);
    		
    		exit.setPosition(w/2-(exit.getWidth()/2), (float) (h*0.13-(exit.getHeight()/2)));
		exit.draw(ctx);
		}
	}
	
	public void showAds(boolean show){}
	public void back(){}
        /**
         * Converts hundredths back to seconds, so 1234 becomes 12.34. i follows the scores order,
         * and an i outside 0 to 3 throws.
         */
        public void setScoresGP(int i, long score)
        {
                scores_global[i]=score/100f;
        }
	public void onGameOver(){}
	public boolean getSignedInGPGS(){return GO;}
	public void connectWithAlert(){}
    	public void loginGPGS(){}
    	public void submitScoreGPGS(long score, String LD){}
    	public void unlockAchievementGPGS(String achievementId){}
    	public void getLeaderboardGPGS(String mode){}
    	public void getLeaderboardPlayerScore(String mode){}
    	public void getAchievementsGPGS(){}
	public void submitAchievements(int bomb,int ability){}
}
