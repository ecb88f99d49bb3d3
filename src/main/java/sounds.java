/*
 * Creates and realizes one MIDI player per entry of fileNames, in the same index order, and plays
 * one clip at a time by stopping every player before starting the requested one.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

class sounds{
	Player[] player;

	public sounds() {
		//sound stuff
		initializesound();
	}
	public void initializesound() {
        player = new Player[fileNames.length];
        for (int i = 0; i < player.length; i++) {
            try {
            	// A missing or unreadable file is only printed, leaving that slot null;
            	// playSound's catch then swallows the resulting failure.
            	player[i] = Manager.createPlayer(getClass().getResourceAsStream(fileNames[i]),"audio/midi");
				player[i].realize();
			} catch (Exception e) {
				System.out.println("Error creating " + fileNames[i]);

			}
        }

    }
  	static String fileNames[]={
  		"/slide.mid",//0
  		"/die.mid",//1
    	"/door_open.mid",//2
    	"/key_collect.mid",//3
    	"/oppose.mid",//4
    	"/go_teleport.mid",//5
    	"/powerup.mid",//6
    	"/blast.mid",//7
    	"/win.mid",//8
    	"/title.mid",	//9
    	};

  	void playSound(int soundType) {

  	    if((MovinMazeCanvas.SWITCH_SFX == 1|| MovinMazeCanvas.PAGE == MovinMazeCanvas.TITLE) && MovinMazeApp.LEVEL_DONE < MovinMazeApp.TUTORIAL_ONE) {
            try {
            	// stopSounds deallocates every player, so prefetch is needed again before start.
            	stopSounds();
                player[soundType].prefetch();
                player[soundType].start();
            } catch (Exception e) {
            }

        }
  	} //end of playSound

  	void stopSounds() {
        for (int i = 0; i < player.length; i++) {
            try {
                player[i].stop();
                player[i].deallocate();
            } catch (Exception e) {
            }
        }
    }
  	void dispose() {
    }

}
