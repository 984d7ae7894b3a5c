/*
 * Spawns and manages the shared objects held in inherited Elvelin fields: background FX points,
 * the fade trail, stars and their bombs, and the ability pickup. It also handles the high-score
 * file and a full reset to the menu. The file is one line of six ';'-separated fields. Fields 0,
 * 3, 4 and 5 hold scores, which resetGame loads into scores[0] to scores[3].
 */
package com.elvelin.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class addingFuncs extends Elvelin
{
    
        public addingFuncs(ActionResulter actionResolver) {
        super(actionResolver);
    }
      
	public void createBackgroundFX(float min_x, float max_x, float y, int rat)
	{
            for(int i = 0; i < 2; i++)
             {
                 FX p    = new FX();
                 p.min_x = min_x;    p.max_x = max_x;
                 // For rat 0 or 1, i - rat gives one point a zero rat and the other a nonzero one,
                 // so the pair swings in opposite phase.
                 p.y     = y;        p.rat   = i - rat;
                 p.AR    = ASPECT_RATIO;
                 p.point = point;
                 points[i] = p;
             }
	}
        
        public void addFade(float x, float y)
	{	
          FX f = new FX();
          f.x   = x;    f.y     = y;
          f.AR  = ASPECT_RATIO;
          f.FX          = FX;
          f.point       = point;
          
          // Newest effect goes to index 0. The entry at index length-2 is overwritten without
          // being moved, so the last slot stays empty.
          for(int i = fade.length-1; i >= 0; i--)
           {
              if(fade[i] != null && i+1 < fade.length - 1)
              {
                 fade[i+1] = fade[i];
              }
           }    
          fade[0] = f;

	}
        
       public void addBomb(int count)
       {
           // Only live stars past the vertical midpoint (y > h/2) become bombs. Math.round of a
           // random value in [0, 1) makes an implosion about as likely as an explosion.
           if(stars[count].enable && stars[count].y > h/2f)
           {                
             stars[count].bomb        = true; 
             
             if(Functions.random(0, 1, true) == 1)
                 stars[count].bombIm = true;
           }

       }
        
	public void addStar(float x, float y, float speed, float size)
	{
            boolean col = false;
        
           // Any overlap with an existing star slot, enabled or not, cancels the spawn. The new
           // star is tested with radius 4 × AR/80 against 30 × AR/80.
           for(int i =0; i< stars.length; i++)
              if(stars[i]!= null)
              {
                  if(Functions.arc_collision(x, y, 4 * (ASPECT_RATIO/80), 
                                                 stars[i].x, stars[i].y, 30 * (ASPECT_RATIO/80)) == true)
                     col = true;
              }
        
           if(col == false)
           {
             Stars s = new Stars(actionResolver);
             s.x     = x;    s.y      = y;
             s.speed = speed; s.size   = size;
             s.AR    = ASPECT_RATIO;
             s.bomb  = false;
             s.enable= true;
             s.exploded = false;
             s.bombAlpha = 0;
             s.bombIm    = false;
             s.sound     = false;
             
             
             // A star spawned left of x 0 gets side false and drifts toward larger x in across and
             // opposite modes.
             if(x < 0)
                 s.side      = false;
             else
                 s.side      = true;
             
        
             // Takes the highest-index disabled slot; if every slot is enabled, the star is
             // dropped. Every slot must already hold a Stars object, since enable is read without
             // a null check.
             for(int i = stars.length-1; i >= 0; i--)
             {
                 
                if(!stars[i].enable)
                {
                   stars[i] = s;
                   break;
                }
             }
      }
             
	}
        
        public void addAB(float x, float y)
        {
           AB.active = true;
           AB.x = x;
           AB.y = y;
        }
       
        
        
        public String getData(int index)
        {  
            String score  = "";
            
            FileHandle handle = Gdx.files.local(nameOfFile + "high_score.txt");
            
           
        
            if (handle.exists()  )
            {  
                 // Example: "120;1;1;40;0;0" with index 3 gives "40". An index past the last field
                 // gives "0", and a missing file gives an empty string.
                 String text = handle.readString();
                 String[] data = text.split(";");

                 if(index < data.length)
                     score = data[index];
                 else
                     score = "0";
            }
            
            return score;
        }
        
        public void writeData(int num, String value)
        {  
            FileHandle handle = Gdx.files.local(nameOfFile + "high_score.txt");
            String text,allString;
            
          
            
            if (!handle.exists()  )
            {
               // On the first write the chosen field gets value, fields 1 and 2 are written as 1,
               // and the rest as 0. A num outside 0 to 5 writes all zeros.
               for(int i =0; i<=5; i++)
               {
                 if(num == i)
                 {
                    data[i] = value;
                 } 
                 else
                 {
                    data[i] = "0";
                 }
               }
               allString = data[0] + ";1;1;"+data[3] + ";"+data[4] + ";"+data[5];
               handle.writeString(allString, false);
            }
            else
            { 
                
                 text = handle.readString();
                 // The loop below reads six fields, so the file must hold at least six. For
                 // example, writeData(3, "55") on "120;1;1;40;0;0" writes "120;1;1;55;0;0".
                 data = text.split(";");

                 if(num < data.length)
                 {

                    for(int i =0; i<=5; i++)
                    {
                      if(num == i)
                      {
                         data[i] = value;
                      } 
                    }
                   allString = data[0] + ";"+data[1] + ";"+data[2] + ";"+data[3] + ";"+data[4] + ";"+data[5];
                   handle.writeString(allString, false);
                 }
            }
        }
        
        public void resetGame()
        {
            GO                              = false;
            AB.active                       = false;
            soundNewScorePlayed             = false;
            choosingGameMode                = false;

            for(int i =0; i< fade.length; i++)
              fade[i] = null;
            
             for(int i =0; i< stars.length; i++)
                stars[i].enable = false;

            Mpoint.x                       = w/2f;
            Mpoint.y                       = h/2f;
            Mpoint.alpha                   = 1;
            Mpoint.scale                   = 1;
            Mpoint.GO                      = false;

            // Each score is read from the file twice, and a field that is not a number makes
            // Float.valueOf throw.
            if(getData(0) != "")
                scores[0]= Float.valueOf(getData(0)).floatValue();

            if(getData(3) != "")           
                scores[1]= Float.valueOf(getData(3)).floatValue();  

            if(getData(4) != "")
                scores[2]= Float.valueOf(getData(4)).floatValue();

            if(getData(5) != "")
                scores[3]= Float.valueOf(getData(5)).floatValue();               
    
            starTimerCount                  = 300;
            curScore                        = 0;
            bombCatcher                     = 0;
            abilityPicks                    = 0;
            ABTimer                         = 60;
            GameSection = "menu";

            if(__sound)
                music.play();
        }
}
