/*
 * Plays an animated intro. Two dot trails enter from the left and right edges along the middle row
 * and orbit a circle around the screen center once they touch it. Meanwhile a spinning logo grows
 * and fades in, and the website text appears letter by letter. createAd resets the state and must
 * run before ad_prog, which draws one frame per call.
 */
package com.elvelin.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ad  extends Elvelin
{ 
    public ad(ActionResulter actionResolver) 
    {super(actionResolver); }
    
    public  float letters          = 0,     RATIO_timer      = 1.2f,
                  RATIO_arc        = 1.2f,  angle            = 0,
                  scale            = 0,     travel           = 0,
                  letterTimer      = 0,     __AR_w           = 0;
    
    public char [] WS;
    public String __Website = "WWW.GAMESTUDIO.EXAMPLE";
    
    public ad_dot [] ads = new ad_dot[500]; 
    
    public class ad_dot
    {
       float x = 0, y = 0, alpha = 1;
       
       public ad_dot()
       {}
       
       /**
        * Alpha drops a fixed 0.011 per call regardless of MS, so a dot reaches 0 on its 91st
        * update.
        */
       public void update (float MS)
       {  
           if((alpha - 0.011) > 0)
               alpha -= 0.011;
           else
               alpha = 0;
       }
       
       public void draw (Sprite FX, SpriteBatch ctx)
       {
           FX.setAlpha(alpha);
           FX.setPosition(x, y);
           FX.draw(ctx);
       }
    }
    
    
    
          Sprite   ad_FX = new Sprite(new Texture("images/ad_FX.png"));
          Sprite   ad_filfar = new Sprite(new Texture("images/filfar.png"));
    
    
    public void createAd()
    {
      // Example: a w of 800 gives __AR_w 80 and scale 1, so the orbit radius of 100 × scale is 100
      // pixels.
      __AR_w = (float) (w * 0.1);
      
      angle = 270f;
      
      scale = __AR_w / 80;
        
      travel = 0;
      
      letterTimer = 0;
       
      letters = 0;
      
      ad_FX.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
      ad_filfar.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
      
      // WS keeps the full text before __Website is emptied. ad_prog rebuilds __Website from WS, so
      // WS is the only full copy.
      WS = __Website.toCharArray();
      
      __Website = "";
      
      text.setColor(1, 1, 1, 0);
      
      ad_FX.setSize(ad_FX.getRegionWidth() * (__AR_w/200), ad_FX.getRegionHeight() * (__AR_w/200) );
      
      ad_filfar.setAlpha(0);
      
      for(int i =0; i < ads.length; i++)
       ads[i] = null;
    }
    
    public void addAd(float x, float y)
    {
      ad_dot adding = new ad_dot();
      adding.x = x;
      adding.y = y;
      
      // shift the trail one slot back so the newest dot sits at index 0
      for(int i = ads.length-1; i>= 0; i--)
        {
            // The entry at index length-2 is overwritten without being moved, so the last slot
            // stays empty and the oldest dot drops out.
            if(ads[i] != null && i+1 < ads.length -1)
             ads[i+1] = ads[i];
        }
      
      ads[0] = adding;
    }
    
    public void ad_prog()
    {
        ad_filfar.draw(ctx);
        text.draw(ctx, __Website, w/2f - new GlyphLayout(text, __Website).width/2, (float)(h * 0.22));
          
        // Letters are added only after the orbit has moved angle off 270, at about one every ten
        // frames.
        if (letterTimer > 10 && angle != 270f)
          {
             letters +=1;
             letterTimer = 0;
          }
          letterTimer += 1;
          
          if(letters <= WS.length)
          {
            __Website = "";
            for(int i =0; i< letters; i++)
            {
               __Website += WS[i];
            }
          }
                  
        // The left trail's lead point sits at travel/RATIO_arc × 0.85 and is tested as a one-pixel
        // circle against the orbit circle.
        if(Functions.arc_collision(w/2f, h/2f, 100 * scale,(float)( travel/RATIO_arc * 0.85), (float)(h * 0.5), 1))
        {  
           if(angle >= 269 && __sound)
              filfar.play();
           
           
                    
          if(angle - 1 >= 90)
          {
              // (angle-270)/-180 is the orbit progress, 0 at 270 and 1 at 90. At angle 180 the
              // logo and text are at half alpha and the logo at half size, while rotate adds four
              // more degrees each frame.
              ad_filfar.setAlpha((angle-270)/-180);
              ad_filfar.setSize(ad_filfar.getRegionWidth() * (__AR_w/100) * (angle-270)/-180, 
                                ad_filfar.getRegionHeight() * (__AR_w/100) * (angle-270)/-180 );
              ad_filfar.setPosition(w/2f - ad_filfar.getWidth()/2, h/2f - ad_filfar.getHeight()/2);
              ad_filfar.setOriginCenter();
              ad_filfar.rotate(4);
              ad_filfar.draw(ctx);
              text.setColor(1, 1, 1, (angle-270)/-180);
          }
          
          // Both trail blocks decrement angle, so it falls by about two degrees per frame. At 90,
          // travel jumps by 101 × scale, pushing the lead points past the circle so the trails
          // leave it.
          if(angle - 1 >= 90)
              angle -= 1;
          else
              travel += 101 * scale;
          
          // The sin and cos of angle place the dot on the circle: left of center at 270, at
          // smaller y at 180 and right of center at 90. The right trail mirrors this.
          addAd((float)(((w/2f) + Math.sin(Math.toRadians(angle)) * 100 * scale)),
                (float)((h * 0.5) + (Math.cos(Math.toRadians(angle))) * 100 * scale));
          
        }
        else
        {
           addAd((float)(travel/RATIO_timer/1.20), (float) (h * 0.50));
           // Only this branch advances travel, and both trails read it, which keeps them mirrored.
           travel += 4 * (__AR_w/80);
        }
        
        if(Functions.arc_collision(w/2f, h/2f, 100 * scale, (float)(w - travel/RATIO_arc * 0.85), (float) (h * 0.5), 1))
        {
           if(angle - 1 > 90)
              angle -= 1;
           else
              travel += 101 * scale;
           
           addAd((float)(((w/2f) - Math.sin(Math.toRadians(angle)) * 100 * scale)), 
                 (float)((h * 0.5) - (Math.cos(Math.toRadians(angle)))* 100 * scale));
        }
        else
        {
          addAd((float)(w - travel/RATIO_timer/1.20), (float) (h * 0.50));
        }
        
      for(int i = 0 ; i< ads.length; i++)
      {
        if(ads[i] != null)
        {  
            if(ads[i].alpha == 0)
                ads[i] = null;
            else
            {
                ads[i].update(MS);
                ads[i].draw(ad_FX, ctx);
            }
        }    
      }
     
    }
}
