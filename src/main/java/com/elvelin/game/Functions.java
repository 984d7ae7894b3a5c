/*
 * Static helpers for randomness, rounding, geometry, collision and fixed colors. Extending Elvelin
 * gives access to its static GameSection, __sound and endSound. Both collision tests use these to
 * play a sound on every hit while the menu is showing.
 */
package com.elvelin.game;

import com.badlogic.gdx.graphics.Color;

import java.math.BigDecimal;

public class Functions extends Elvelin{
    
 
    public Functions(ActionResulter actionResolver) {
        super(actionResolver);
    }
    
    /**
     * Without rounding the result lies in [min, max). With rounding it goes through Math.round, so
     * random(0, 1, true) yields 0 or 1 and max becomes reachable.
     */
    public static double random(float  min, float  max, boolean round)
    {
       if(round)  
        return Math.round(Math.random() * (max - min) + min);
       else
        return (Math.random() * (max - min) + min);
    }
    
    public static BigDecimal decimalRound(float num, int decimals)
    {
        // The float's exact binary value is what gets rounded half-up to the given number of
        // decimal places.
        BigDecimal dec = new BigDecimal(num);
        dec = dec.setScale(decimals, BigDecimal.ROUND_HALF_UP);
        return dec;
    }
    
    public static double getAngle(float posx1, float posy1, float posx2,  float posy2)
    {
        // The result is in radians, from -π to π, and gives the direction from the second point
        // toward the first.
        return Math.atan2(posy1 - posy2, posx1 - posx2);
    }
    
    public static double distance(float  px1, float py1, float px2, float py2)
    {
        float xdis = px1-px2;
        float ydis = py1-py2;
        return Math.sqrt((xdis*xdis)+(ydis*ydis));      
    }
    
    public static boolean rect_collision(float x_1, float y_1, float width_1, float height_1, 
                                            float x_2, float y_2, float width_2, float height_2)
     
     {
       boolean coll = false; 
       
       // Edges that only touch count as a hit, because the separation tests use strict
       // comparisons.
       if (!((x_1 > x_2+width_2)      || 
           (x_1+width_1 < x_2)       || 
           (y_1 > y_2+height_2)     || 
           (y_1+height_1 < y_2)))
           {
             coll = true;
             if(GameSection == "menu"  && __sound)
                endSound.play();
           }
       
       return coll ;
     }
     
    public static boolean arc_collision(float x_1, float y_1, float radius_1, 
                                            float x_2, float y_2, float radius_2)
     
     {
       boolean coll = false; 
       
       // Circles overlap when the distance between centers is at most the sum of the radii, so
       // touching counts as a hit.
       if(!(distance(x_1, y_1, x_2, y_2) > radius_1 + radius_2))
           {
             coll = true;
             if(GameSection == "menu" && __sound)
                 Elvelin.endSound.play();
           }
       
       return coll ;
     }
  
    public static Color randomColor(int col)
    {
      Color color = null;
        
              // Maps 1 to 6 onto opaque red, green, yellow, blue, magenta and cyan; any other
              // value falls back to red.
              switch(col)
              {
                case 1:
                    color = Color.valueOf("ff0000ff");
                    break;
                case 2:
                    color = Color.valueOf("00ff00ff");
                    break;
                case 3:
                    color =  Color.valueOf("ffff00ff");
                    break;
                case 4:
                    color =  Color.valueOf("0000ffff");
                    break;
                case 5:
                    color = Color.valueOf("ff00ffff");
                    break;
                case 6:
                    color = Color.valueOf("00ffffff");
                    break;
                default:
                    color = Color.valueOf("ff0000ff");
              }
 
      return color;
    }
     
}
