/*
 * A pickup sprite that falls by speed × AR × MS on each update and draws at (x, y) scaled by
 * AR/80; addingFuncs sets and clears active.
 */
package com.elvelin.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ability 
{     
      float x = 0, y = 0, speed = 0, AR = 0;
      boolean  active = false;
      Sprite ability;
        
	public void update(float MS)
	{
            y -= speed * AR * MS;
	}
    
        public void draw(SpriteBatch ctx)
	{
          ability.setScale(1 * (AR/80));
          ability.setPosition(x , y);
          ability.draw(ctx);
	} 
}
