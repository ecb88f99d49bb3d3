import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MovinMazeApp extends MIDlet implements Runnable, Constants
{

  public static MovinMazeApp instance;
  public static int screenwidth, screenheight;
  public Image gameFont;
  static Random random;

  private static Thread thread;
  private static Engine engine;
  private static MovinMazeCanvas canvas;
  public boolean started;

  public static short[][] Frames;

  int editHighScores = -1;

  int lane = 0;

  public static String[] name;
  public static int[] score;
  public static int[] level_best_moves;

  int cursor=0;

  /**
   * Each entry is {column, row, time}, with -1 marking a step with no cursor target.
   */
  public static short[][][] cursor_tutorial = {
	  
      { {1,2,5},{1,6,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{7,6,0}},
      { {3,4,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{1,8,0},{-1,-1,0}},
      { {1,5,5},{3,6,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,0},{-1,-1,0}},
      { {2,5,5},{2,4,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{1,8,0},{-1,-1,0}},
      { {2,3,5},{2,6,5},{-1,-1,5},{3,4,5},{-1,-1,5},{-1,-1,0},{-1,-1,0}},
      { {3,3,5},{3,5,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,0},{-1,-1,0}},
      { {3,3,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,0},{-1,-1,0}},
      { {2,4,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,0},{-1,-1,0}},
      { {2,4,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,0},{-1,-1,0}},
      { {3,3,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,0},{-1,-1,0}}
    
  };
  
  Image img = null;
  Image img1 = null;
  Image img2 = null;
  Image img3 = null;
  Image home = null;
  
  public static final byte noofcells = 9;
	public static short CELL_WIDTH = 12;
	public static short CELL_HEIGHT = CELL_WIDTH;

	public static short ROWS = 9;
	public static short COLUMNS = 9;
	public static byte CURSOR = 12;

	public static short CURR_ROW, CURR_COLUMN; 
	public static short CELL_X = 0;
	public static short CELL_Y = 0;

	int main_x = 0;
	int main_y = 0;

	int sprite_x = 0;
	int sprite_y = 0;

	int sprite = 0;
	int pallate = 0;
	int transform = 0;
  int state = 0;
  int anim = 0;
  
  
public static short DISAPPEARING_SPRITE = 46;

  public static final int RAW_X = 10;
  public static final int RAW_Y = 8;

  
  public boolean anyActiveArrow = false;
  public boolean anyActiveGlobz = false;
  static int COUNTER = 0;
  
  Player player;
  sounds sound;
   
  int counter = 0;
  String name_cursor = "------";
  String name_temp="      ";
  public static String [] slot = {"SLOT 1","SLOT 2","SLOT 3",};

  static int isEditable = 0;
  static int loaded_data = 0;

  static boolean Display_error_message = false;
  
  static int sfx;

  public static int tutorial_anim = 0;
  public static int arrow_anim = 0;
  public static int clap_anim = 0;
  public static int die_anim = 0;
  public static boolean stop_display = false;
  static int tempY = 0;
  static boolean switch_sound = true;

 
  
  static int power_anim = 0;

  int die_moveX = 0;
  int die_moveY = 0;

  int GLOBZ_BONUS = 0;
  
static int ssss;

public static boolean blink;

public static long lastBlinkTime = 0;

public static final long blinkTime = 500;

public int [][][] entites;

/**
 * 81 bytes, one per cell of the 9 x 9 grid.
 */
public byte [] levels = new byte[81];

public int [][] STATIC_OBSTACLES;

public DataInputStream dis;

public int drawb4 = 0;

static int CELLID = 0;
static int CELL_STATE = 1;
static short CELL_COUNTER = 2;
static short CELL_TYPE = 3;
static short CELL_AUTO_MOVE = 4;
static short CELL_TARGET_X = 5;
static short CELL_TARGET_Y = 6;
static short CELL_MOVEMENT_X = 7;
static short CELL_MOVEMENT_Y = 8;
static short CELL_ANIMATION = 9;
static short CELL_TRANSTATE = 10;
static short GLOB_STATE = 11;
static short POWERUP_MODE = 12;
static short DISAPPEAR_COUNTER = 13;
static short DISAPPEAR_STATE = 14;
static short CELL_BLAST = 15;
static short POWERUP_USED = 0;
static short POWERUP_UNUSED = 1;

static short CELL_ACTIVATE = 0;
static short CELL_DEACTIVATE = 1;
static short CELL_GLOBZ_DISSOLVE_ENABLE = 2;

static short CELL_AUTO_MOVE_ENABLE = 1;
static short CELL_AUTO_MOVE_DISABLE = 0;

static short CELL_IDLE = 0;
static short CELL_MOVE_UP = 1;
static short CELL_MOVE_DOWN = 2;
static short CELL_MOVE_LEFT = 3;
static short CELL_MOVE_RIGHT = 4;

static boolean ACTIVE = false;
static boolean LAZER_ACTIVE = true;

public static int GAME_TIMER = 1;
public static int TIMER = 15;
public static int dx_dy = 0;

public static int GLOBE_X_Y = 0;

public static boolean DENY = true;

public static boolean openlock = false;



public static byte MODE = 1;
	
public static final byte TYPE_ONE = 1;
public static final byte TYPE_TWO = 2;
public static final byte TYPE_THREE = 3;
public static final byte TYPE_FOUR = 4;



public static int dx = 0;
public static int dy = 0;
public static int arrow_anim_ctr = 10;
public static int anim_var = 0;
public boolean yy = false;
public boolean drawObstacles = false;
public static short[][] incr = new short[4][2];
boolean test = true;
public static boolean stopGlobz = false;

	
  public MovinMazeApp()
  {
    instance = this;
    thread = new Thread(this);
    engine = new Engine();
    canvas = new MovinMazeCanvas(this, engine);
    sound = new sounds();
    
    random = new Random();
    
    Display.getDisplay(this).setCurrent(canvas);
    
    try{
    	gameFont = Image.createImage("/font.png");
    	
    }catch (Exception e) {
	}
    
  }
  
  
	 
	
  public void init()
  {
	  
	 try{
		 
		 canvas.window = Image.createImage("/score_window.png");
		 canvas.win = Image.createImage("/win.png");
		 canvas.loose = Image.createImage("/loose.png");
		 canvas.pause_arrow = Image.createImage("/arrow_button.png");
		 
	 }catch (Exception e) {
   }
	 
	 
	 
    try{
    	img = Image.createImage("/til1.png");
    	img2 = Image.createImage("/skid.png");
    	img3 = Image.createImage("/wall.png");
    	home = Image.createImage("/til2.png");
    }catch (Exception e) {
	}
    
    
    // Each row lists frame indices for one animation; the trailing comments give the row's use and
    // index.
    Frames              =   new short[][]
       {
    		  {0,1,2},//blast    0
    		  {3,4,5,6,7,8},//u_l   1
    		  {8,7,6,5,4,3},//d_r   2
    		  {9,10,11,12,13,14},//u_r 3
    		  {14,13,12,11,10,9},//d_l 4
    		  {15,16,17,18,19,20},//d_r 5
    		  {20,19,18,17,16,15},//u_l 6
    		  {21,22,23,24,25,26},//d_l 7
    		  {26,25,24,23,22,21},//u_r 8
    		  {27,28,29},         //left 9
    		  {30,31,32},         //right 10
    		  {0},                //string 11
    		  {80,81,82,83,84},   //tick 12
    		  {97,98,99,100,101,102,103,104},       //blink
    		  {106,107,108,109,110,111,112,113,114},//mouse
    		  {85,86,87,88,89}, //sprites
    		  {90,91,92,93,94,95,96},//globz print
    	  
      };
    
    
    // Best move counts per level, one per level in level order.
    level_best_moves = new int[]{22,10,16,20,24,38,
                                  48,29,18,37,62,15,
                                  25,22,8 ,18,50,67,
                                  36,34,16,24,42,4,
                                  8,16,10,16,42,13,
                                  6 ,28,37,42,66,10,
                                  12,29,7 ,15,38,28,
                                  9 ,22,32,8 ,15,20,
                                  57,70,40,64,70,75,
                                  26,42,32,22,76,14,                               
 
                                  20,20,28,34,33,35,
                                  36,25,42,54,55,16,
                                  31,32,40,22,36,57,
                                  23,5 ,7, 30,12,4,
                                  15,26,10,6,16,31,
                                  28,21,8,9,12,21,
                                  23,26,40,20};

   
  }

  private void loadEngineData() {
	    
	try {
	    
   	 DataInputStream i = new DataInputStream( this.getClass().getResourceAsStream( "/spr" ) );
   	    
     // The sprite count 157 must match the record count in "/spr" and the ranges cached in
     // loadSprites.
     engine.spr = new byte[157][];
           
             
       try {
         // 157 sprite records are read in file order; an early end of stream leaves the remaining
         // entries of engine.spr null and is only printed.
         for( int v = 0; v < 157; ++v )
           {
           	int bw = i.readUnsignedByte( );
           	int bh = i.readUnsignedByte( );
           	int col = bw * bh;
           	engine.spr[v] = new byte[ 60 + col ];
           	engine.spr[v][0] = (byte)bw;
           	engine.spr[v][1] = (byte)bh;
           	// Each sprite record is a width byte, a height byte, 58 further header bytes, then one
           	// byte per pixel; e.g. 4x3 gives 60 + 12 = 72 bytes, of which 70 come from the stream.
           	i.readFully( engine.spr[v], 2, 58 + col );
           }
       }
           catch(Exception e) {
       	System.out.println("11111111  "+e);
           }
           i.close( );
           
              		 
       		DataInputStream k  = new DataInputStream( this.getClass().getResourceAsStream( "/pal" ) );

		    engine.pal = new byte[ 5 ][];
		      
		    for( int v = 0; v < 5; ++v ) 
		    engine.pal[v] = readBytes( k,  26 * 3 * 10 );
       k.close( );
           }catch(Exception e) {
       	System.out.println("LOADING ERROR IN PALETTE");
       	e.printStackTrace();
           }

       // Engine init runs after spr and pal are filled, even when loading failed, so it can see
       // partly loaded data.
       engine.init( );
       // Screen sizes are stored in 8-pixel units; e.g. a width of 176 becomes 22.
       screenwidth = canvas.screenwidth >> 3;
       screenheight = canvas.screenheight >> 3;
   }
  
  private static byte[] readBytes(DataInputStream i, int col ) throws IOException
  {
      byte[] b = new byte[col];
      i.readFully( b );
      return b;
  }
  
  public byte[] readBytes(String path, int col )
  {
      byte[] b = null;
      try {
          DataInputStream s = new DataInputStream( this.getClass( ).getResourceAsStream( path ) );
          b = readBytes( s,  col );
          s.close();
      } catch( IOException e ) { }
      return b;
  }
  
  
  
  protected void startApp() throws MIDletStateChangeException
  {
    // startApp can be called again after a pause; the guard keeps the thread from being started
    // twice, which would throw.
    if( !started )
    {
      thread.start();
      started = true;
    }
  }

  protected void destroyApp(boolean unconditional)
  {
   sound.stopSounds();

   // accessRMS(1) runs before notifyDestroyed so the data is written while the MIDlet still
   // exists.
   accessRMS(1);
    
    started = false;
    thread = null;
    this.notifyDestroyed();
  }

  protected void pauseApp()
  {
  
		    // Only page 31 is moved to page 11 on pause, with its sounds stopped; other pages keep
		    // their state.
		    if( canvas.PAGE==31 ){
		    	sound.stopSounds();
                canvas.PAGE = 11;
		    }
  }

boolean handlePause()
    {
        if( canvas.pressed[ 15 ])
            return true;
        else
            return false;
    }
  
  private boolean getUp()
   {
      return canvas.pressed[ 1 ];
   }

   private boolean getRight()
   {
      return canvas.pressed[ 5 ];
   }

   private boolean getDown()
   {
      return canvas.pressed[ 6 ];
   }

   private boolean getLeft()
   {
      return canvas.pressed[ 2 ];
   }

   private boolean getFire()
   {
      return canvas.pressed[ 8 ];
   }
  
  public void loadSprites(){
	  
	  // Engine data must be loaded before init and caching, since caching reads engine.spr and
	  // engine.pal.
	  loadEngineData();
	  this.init();
	  
      // Sprite ranges map to palettes 0 to 4; the ranges together cover indices 0 to 156 exactly
      // once, matching the 157 records read from "/spr".
      for( int v = 0; v < 37;  ++v ) engine.cacheSprite( v, 0 );
      for( int v = 37; v < 51;  ++v ) engine.cacheSprite( v, 1 );
      for( int v = 51; v < 121; ++v ) engine.cacheSprite( v, 2 );
      for( int v = 121; v < 137; ++v ) engine.cacheSprite( v, 3 );
      for( int v = 137; v < 157; ++v ) engine.cacheSprite( v, 4 );
     
  }
  
  public void loadSound(){
	  try{
		 // The old player reference is dropped and gc requested before a new player is created.
		 player = null;
		 System.gc();
		 player = Manager.createPlayer(this.getClass().getResourceAsStream("/title.mid"),"audio/midi");
		 // Realizing here lets playSound only prefetch and start; playSound throws if loadSound
		 // has not set player, and that error is only printed.
		 player.realize();
	 }catch (Exception e) {
	    System.out.println("ERROR laoding SOUNDS");
}
		 }
  public void stopSound(){
	  try{
		 if(player!=null){ 
			 player.stop();
		     // deallocate frees the device resources after stop, so the next play must prefetch
		     // again.
		     player.deallocate();
		 }
	 }catch (Exception e) {
	    System.out.println("ERROR stopping SOUNDS");
    }
		 }
  public void playSound(){
	  try{
		 player.prefetch();
		 player.start();
	 }catch (Exception e) {
	    System.out.println("ERROR playing SOUNDS");
}
		 }
  
  // method checks for highscore
 
  public void checkforHighscore( int sco )
{
  	
	  
// Scores are kept in descending order; a new score goes in front of the first entry it equals or
// beats, so ties rank the newer score higher.
for ( byte i=0; i < MovinMazeApp.score.length; i++ )
{
		// insert the highscore
		if ( MovinMazeApp.score[i] <= sco )
		{
			// Entries below the insert point shift down one place and the last one drops off.
			for ( byte j=(byte)( MovinMazeApp.score.length - 1 ); j > i; j-- )
			{
				MovinMazeApp.score[j] = MovinMazeApp.score[j-1];
				MovinMazeApp.name[j] = MovinMazeApp.name[j-1];
			}
			// editHighScores stays -1 when the score beats nothing, which tells callers there is
			// no name to edit.
			editHighScores = i;
			MovinMazeApp.score[i] = sco;
			// The new entry is first given the slot label of the current lane as its name.
			MovinMazeApp.name[i] = MovinMazeApp.slot[lane];
			
  	    
			break;
				}
	   }
     }

 // draws the score
	  
  void drawScore( Graphics g, int f )
  {
  	canvas.drawString( g, canvas.extractText( 2 ), canvas.screenwidth >> 1, 20, 17, 1 );
  	int tempx = canvas.screenwidth >> 2;
  	StringBuffer sb = new StringBuffer( 0 );
  	String nameTmp;
  	// counter cycles 0 to 9 so the cursor letter blinks; with counter / 2 even the letter is
  	// blanked, e.g. counter 0, 1, 4, 5, 8 and 9.
  	counter = counter > 8 ? 0 : counter + 1;
	  	
  	for ( int i=0; i < MovinMazeApp.score.length; i++ )
  	{
  		sb.setLength( 0 );
  		nameTmp = MovinMazeApp.name[i];

  		// Only the row being edited (f) blinks; passing -1 disables the blink.
  		if ( f == i && ( (counter / 2)%2  ) == 0 )
  		{
  			StringBuffer sbtmp = new StringBuffer( nameTmp );
  			// cursor must be less than the name length or setCharAt throws.
  			sbtmp.setCharAt( cursor, ' ' );
  			nameTmp = sbtmp.toString();
  			
  		}

  		// Rows are spaced 10 pixels apart from y = 40.
  		canvas.drawString( g, (i+1)+"." , tempx - 10, 40 + i * ( 15 - 5 ), 20, 0 );
  		canvas.drawString( g, nameTmp , tempx , 40 + i * ( 15 - 5 ), 20, 0 );
        canvas.drawString( g, sb.append( MovinMazeApp.score[i] ).toString(), tempx+45, 40 + i * ( 15 - 5 ), 20, 0 );
  }
}
  

// edits the name of the highscore entry being edited
  void editNames()
				{
  	
  	
  		if ( canvas.pressed[1] )
  		{
  			StringBuffer sb = new StringBuffer( MovinMazeApp.name[editHighScores] );
  			
  			// Up steps the letter backward and wraps from 'A' to 'Z'; Down below does the reverse.
  			if ( sb.charAt( cursor ) != 'A' )
  				sb.setCharAt( cursor, (char)(sb.charAt( cursor ) - 1) );
  			else
  				sb.setCharAt( cursor, 'Z' );
					
  			MovinMazeApp.name[editHighScores] = new String( sb );
  			// Keys are released after each step so a held key changes only one letter per press.
  			canvas.releaseKeys();
			
  		}
  		if ( canvas.pressed[6] )
  		{
  			StringBuffer sb = new StringBuffer( MovinMazeApp.name[editHighScores] );
  			if ( sb.charAt( cursor ) != 'Z' )
  				sb.setCharAt( cursor, (char)(sb.charAt( cursor ) + 1) );
  			else
  				sb.setCharAt( cursor,'A' );

  			MovinMazeApp.name[editHighScores] = new String( sb );
  			canvas.releaseKeys();
				}
  		if ( canvas.pressed[5]  )
			{
  			// The cursor wraps at name.length, the number of high score entries, not the length of
  			// a name string.
  			if ( cursor < MovinMazeApp.name.length - 1 )
  				  cursor++;
  			else
  				  cursor = 0;
  			canvas.releaseKeys();
  	}
  		if ( canvas.pressed[2]  )
				{
  			if ( cursor > 0 )
  				  cursor--;
  			else
  				  cursor = MovinMazeApp.name.length - 1;
  			canvas.releaseKeys();					
					
  	}
    }

}
