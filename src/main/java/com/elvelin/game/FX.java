/*
 * Animates one effect particle in two ways. update and draw swing the point sprite sideways
 * between min_x and max_x, while the fade methods move the FX sprite down and step its alpha
 * toward zero. Both paths share timer, repeat and alpha, so one instance should stay in one mode.
 * AR scales the size, so an AR of 80 draws at scale 1.
 */
package com.elvelin.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class FX 
{     
        float  x                = 0,   min_x           = 0,
               max_x            = 0,   y               = 0,
               repeat           = 0,   timer           = 0,
               alpha            = 1;
       
        boolean fading          = false;
        Sprite   FX, point;
        float AR                = 0;
        int rat                 = 0;
        
	public void update(float ms, float ASPECT_RATIO)
        {
            // A nonzero rat uses 1 - |sin|, the complementary phase, so two points with different
            // rat values move opposite each other.
            if(rat != 0)
              x = (float)Math.abs(Math.abs(Math.sin(repeat))-1);
            else
              x = (float)Math.abs(Math.sin(repeat));
            // Example: with min_x 0, max_x 100, width 20 and |sin| of 0.5, x becomes 0.5 + 0 + 50
            // - 10 = 40.5.
            x = x + min_x + (x *(max_x-min_x)) - point.getWidth()/2;

            repeat += 1 * ms;
            
        
            if(timer > 1)
              timer = 0;
            else
              timer += 1 * ms;
        }
        

        public void draw(SpriteBatch ctx)
	{         
		point.setAlpha(1);
                point.setPosition(x,  y);
                point.setScale(1 * (AR/80), 1*(AR/80));
		point.draw(ctx);
	}
        
        public void fadeUpdate(float MS)
        {
            y -= 300 * MS * (AR/60);

            // Alpha stays full until timer passes 10. After that, each time repeat exceeds 1,
            // alpha drops by 0.1 and is clamped at 0, so ten steps fade it out.
            if(timer > 10)
            {
                if(repeat > 1)
                {
                   if(alpha-0.1 < 0)
                      alpha = 0;
                   else
                      alpha -= 0.1;  
                   
                   repeat = 0;
                }
                
                repeat += 50 * MS;
            }
            else  
              timer += 10 * MS; 
        }
    
        
        public void fadeDraw(SpriteBatch ctx)
	{         
	  FX.setAlpha(alpha);
          FX.setPosition(x - (FX.getWidth()/2), y - (FX.getHeight()/2));
          FX.setScale(1.5f * (AR/80));
	  FX.draw(ctx);
	} 
        
        public void fadeUpdateGame(float MS, float AR, float speed)
        {
            // Normal and fast scale by the AR argument, across scales by the global aspect ratio,
            // and opposite leaves y unchanged.
            if(Elvelin.gameMode == "normal")
                y -= speed * AR * MS;
            else if (Elvelin.gameMode == "fast")
                y -= speed * AR * MS;
            else if (Elvelin.gameMode == "across")
                y -= speed * Elvelin.ASPECT_RATIO * MS;
            else if (Elvelin.gameMode == "opposite");
              
            
            if(timer > 10)
            {
                if(repeat > 1)
                {
                   if(alpha-0.1 < 0)
                      alpha = 0;
                   else
                      alpha -= 0.1;  
                   
                   repeat = 0;
                }
                
                // This is half the rate used by fadeUpdate, so each 0.1 alpha step takes twice as
                // long in game.
                repeat += 25 * MS;
            }
            else  
              timer += 10 * MS; 
        }       
         
         public void fadeDrawGame(SpriteBatch ctx)
	{         
	  FX.setAlpha(alpha);
          FX.setPosition(x - (FX.getWidth()/2), y - (FX.getHeight()/2));
          FX.setScale(1.5f * (AR/80));
	  FX.draw(ctx);
	} 
}
