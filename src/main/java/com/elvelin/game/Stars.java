/*
 * A star that falls or drifts, with an optional bomb animation. update moves it according to the
 * game mode. draw paints the star and, once bomb is set, runs three phases tracked by bombAlpha,
 * bombScale and exploded. First a marker fades in; then an explosion grows or an implosion
 * shrinks, with sound, screen shake and vibration; then the animation stops. The sprites and
 * sounds come from inherited Elvelin fields.
 */
package com.elvelin.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Stars extends Elvelin {
    
        public Stars(ActionResulter actionResolver) {
        super(actionResolver);
    }

	float  x                 = 0,       y               = 0, 
               speed             = 0,        size            = 1,
               AR                = 0,        bombAlpha       = 0, 
               bombScale         = 0.1f;
     
        /**
         * When side is true the star moves toward smaller x in across and opposite modes. enable
         * marks the slot as live in the star pool that addingFuncs fills.
         */
        boolean bomb             = false,   bombIm           = false, 
               exploded          = false,   sound            = false, 
               checked           = false,   side             = false, 
               enable            = false;
                
	public void update(float MS, float AR, float speed)
	{  
          // Normal mode scales by the AR argument and the other modes by the global aspect ratio.
          // Across moves diagonally; opposite moves only sideways.
          if(Elvelin.gameMode == "normal")
              y -= speed * AR * MS;
          else if (Elvelin.gameMode == "fast")
              y -= speed * Elvelin.ASPECT_RATIO * MS ;
          else if (Elvelin.gameMode == "across")
          {
              if(side)
                x -= speed * Elvelin.ASPECT_RATIO * MS;
              else
                x += speed * Elvelin.ASPECT_RATIO * MS;
              y -= speed * Elvelin.ASPECT_RATIO * MS;
          } 
          
          else if (Elvelin.gameMode == "opposite")
          {
              if(side)
                x -= speed * Elvelin.ASPECT_RATIO * MS;
              else
                x += speed * Elvelin.ASPECT_RATIO * MS;
          } 
	}
    
        public void draw(SpriteBatch ctx, float MS, boolean pause)
	{                     
          star.setPosition(x - (star.getWidth()/2), y - (star.getHeight()/2));	                    
	  star.draw(ctx);
          
          
          // While paused or after exploding, only the star itself is drawn and the bomb phases do
          // not advance.
          if(pause == false && exploded == false)
          {
                // Phase one: bombAlpha rises by MS/3 per frame, so with MS 0.016 it passes 1 after
                // about 188 frames. bombIm chooses which marker fades in.
                if(bomb && bombAlpha <= 1)
                {
                    bombAlpha += MS/3;

                    if(bombIm == false)
                    {
                        star_explosion.setAlpha(bombAlpha);
                        star_explosion.setPosition(x - (star_explosion.getWidth()/2), 
                                                   y - (star_explosion.getHeight()/2));
                        star_explosion.draw(ctx);
                    }
                    else
                    {
                        star_implosion.setAlpha(bombAlpha);
                        star_implosion.setPosition(x - (star_implosion.getWidth()/2), 
                                                   y - (star_implosion.getHeight()/2));
                        star_implosion.draw(ctx);
                    }
                }
                else if(bomb && bombAlpha >= 1 && bombScale <= 1)
                {
                    // The sound flag makes the bomb sound play once, even though this branch runs
                    // for several frames.
                    if(sound == false && Elvelin.__sound)
                     {
                         if(bombIm == false)
                             soundExplosion.play();
                         else
                             soundImplosion.play();
                     
                             sound   = true;
                     }

                     // Shake and vibration are applied on every frame of phase two, not once.
                     Elvelin.shakeTimer += 0.05;

                     if(__vibrations)
                         Gdx.input.vibrate(30);

                     if(bombIm == false)
                     {
                         // bombScale starts at 0.1 and gains 10 × MS per frame, so with MS 0.016
                         // it passes 1 after six frames.
                         bombScale += 10 * MS;
                         explosion.setScale(bombScale * (AR/80));
                         explosion.setPosition(x - (explosion.getWidth()/2), y - (explosion.getHeight()/2));
                         explosion.draw(ctx);
                     }
                     else
                     {
                         bombScale += 10 * MS;
                         // The implosion draws at 1 - bombScale, so it shrinks from 0.9 toward
                         // zero while the same counter grows.
                         implosion.setScale((1 - bombScale) * (AR/80));
                         implosion.setPosition(x - (explosion.getWidth()/2), y - (explosion.getHeight()/2));
                         implosion.draw(ctx);
                     }  
                 }
                else if(bomb && bombAlpha >= 1 && bombScale >= 1)
                {
                    // Final phase: setting exploded stops all further bomb drawing for this star.
                    exploded = true;
                } 
          }
 	} 
}
