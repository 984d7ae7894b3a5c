/*
 * Moves and draws the player's point sprite each frame, and once the game is over fades and grows
 * it and shows the final score. On Android the point moves against the input, scaled by frame time
 * and AR; on desktop it eases toward the pointer. update sets GO, alpha and scale, which draw then
 * reads.
 */
package com.elvelin.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.math.BigDecimal;

public class mainPoint extends Elvelin {

	public mainPoint(ActionResulter actionResolver) {
		super(actionResolver);
		
	}

	float x=0, y = 0, vx=0, vy=0, AR=0, alpha=1, scale=1;
	boolean GO = false;
	Sprite point;
	
	public void update(float MS, float mX, float mY, boolean gameover, float speed){
		GO = gameover;
		if(!gameover){
			if(Gdx.app.getType() == Application.ApplicationType.Android){
					x = x - (mX*MS*60*(AR/80) - vx*MS);
					y = y - (mY*MS*60*(AR/80) - vy*MS);
			}else{
				// Same as h - mY, so with h=600 a pointer at 100 becomes 500.
				mY = h+mY-2*mY; 	// NA PC 0 JEST W GORZE
				x = x + ((mX-x+vx)*MS);
				y = y + ((mY-y+vy)*MS);
			}
		}else{ // gameover
			// Once the fade would go below zero, alpha is held at 0 and scale stops growing.
			if(alpha-0.2*MS<0){ 
				alpha = 0;
				}else{
					alpha = (float) (alpha - 0.15*MS);
					scale+=1*MS;
				}
		}
		// Decays by 10% per call, whatever the frame time.
		vx = (float) (vx*0.9);
		vy = (float) (vy*0.9);
	
	}	
	public void draw(SpriteBatch ctx, Float score, float scoreOld){
		point.setAlpha(alpha);
		point.setPosition(x-point.getWidth()/2, y-point.getHeight()/2);
		point.setScale(scale*(AR/80));
		point.draw(ctx);
		
		if(GO){
			text.getData().setScale(1*h/550);
			text.draw(ctx, "GAME OVER", w/2-new GlyphLayout(text, "GAME OVER").width/2,  (float) (h*0.5+new GlyphLayout(text, "GAME OVER").height));
			text.getData().setScale(1*h/950);
			
			BigDecimal s = Functions.decimalRound(score, 2);
			
			text.draw(ctx, "Score: "+ s +" s", w/2-new GlyphLayout(text, "Score: "+ s +" s").width/2,  (float) (h*0.48));
			// Shown only when the score is strictly above the old one.
			if(scoreOld<score)
			text.draw(ctx, "NEW HIGH SCORE", w/2-new GlyphLayout(text, "NEW HIGH SCORE").width/2,  (float) (h*0.43));
		}
		
	}
	
}
