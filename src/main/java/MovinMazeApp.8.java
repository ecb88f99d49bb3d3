import javax.microedition.midlet.MIDlet;

public class MovinMazeApp extends MIDlet implements Runnable, Constants {
	public static byte CHAR_MODE =0;  
	public static byte SHOW_ANIM = 11;  
	public static byte OBSTACLE_ANIMATION = 11;  
	public static short animation = 0;
	
	public static int EMPTY_CELL = LAZER_NODE + 1;
	public static int SLIDING_TILE = HOUSE + 1;
	public static int GLOBZ = WHIRL_POOL + 1;
	public static int TELEPORT = GLOBZ + 1;
	public static int KEY = DISAPPEARING_TILE + 1;
	public static int LOCK = KEY + 1;

	public static short[][] Frames;
	public static short CURR_ROW;
	public static short CURR_COLUMN;
	int sprite_x = 0; //sprite x offset during anm
	int sprite_y = 0; //sprite y offset during anm
	int sprite = 0;
	int transform = 0;
	sounds sound;

	public int [][][] entites;
	
	static int CELLID =0;
	static short CELL_COUNTER=2;
	static short CELL_TYPE=3;
	static short CELL_AUTO_MOVE=4;
	static short CELL_TARGET_X=5;
	static short CELL_TARGET_Y=6;
	static short CELL_TRANSTATE=10;
	static short GLOB_STATE = 11;
	
	static short CELL_AUTO_MOVE_ENABLE=1;
	static short CELL_AUTO_MOVE_DISABLE=0;
	
	public static boolean openlock = false;
	public static boolean stopGlobz = false;
	
	/**
	 * Walks rows and columns from index 8 down to 0, so a piece moved right or down lands in a
	 * cell already visited this pass and is not moved again in the same call.
	 */
	private void sayTemp(){
		int x=10;
		int y = 8;
		for(int j =8; j>= 0;j--){
			for(int i = 8; i >= 0; i--){
				// A glob moves right only while OBSTACLE_ANIMATION is 1, its CELL_TRANSTATE is 1
				// and the cell to its right holds EMPTY_CELL.
				if (i+1 < 9 && entites[j][i][CELLID] == GLOBZ && OBSTACLE_ANIMATION == 1 && entites[j][i + 1][CELLID] == EMPTY_CELL && entites[j][i][CELL_TRANSTATE] == 1){
					if (entites[j][i + 1][CELL_TYPE] != TELEPORT){
						entites[j][i + 1][CELLID] = entites[j][i][CELLID];
						entites[j][i][CELLID] = EMPTY_CELL;
						entites[j][i + 1][GLOB_STATE] = CELL_AUTO_MOVE_ENABLE;
						entites[j][i][GLOB_STATE] = CELL_AUTO_MOVE_DISABLE;
					}
					else{
						// A teleport cell sends the glob to the cell stored in its CELL_TARGET_X
						// and CELL_TARGET_Y; the target cell's GLOB_STATE is left unchanged.
						y = entites[j][i+1][CELL_TARGET_Y];
						x = entites[j][i+1][CELL_TARGET_X];
						// CELL_TARGET_X is used as the row index and CELL_TARGET_Y as the column
						// index here.
						entites[x][y][CELLID] = entites[j][i][CELLID];
						entites[j][i][CELLID] = EMPTY_CELL;
						entites[j][i][GLOB_STATE] = CELL_AUTO_MOVE_DISABLE;
					}
				}
				// Same as the rightward step, but downward while OBSTACLE_ANIMATION is 3.
				if (j+1 < 9 && entites[j][i][CELLID] == GLOBZ && OBSTACLE_ANIMATION == 3 && entites[j+1][i][CELLID] == EMPTY_CELL && entites[j][i][CELL_TRANSTATE] == 1){
					if (entites[j+1][i][CELL_TYPE] != TELEPORT){
						entites[j+1][i][CELLID] = entites[j][i][CELLID];
						entites[j][i][CELLID] = EMPTY_CELL;
						entites[j+1][i][GLOB_STATE] = CELL_AUTO_MOVE_ENABLE;
						entites[j][i][GLOB_STATE] = CELL_AUTO_MOVE_DISABLE;
					}
					else{
						y = entites[j+1][i][CELL_TARGET_Y];
						x = entites[j+1][i][CELL_TARGET_X];
						entites[x][y][CELLID] = entites[j][i][CELLID];
						entites[j][i][CELLID] = EMPTY_CELL;
						entites[j][i][GLOB_STATE] = CELL_AUTO_MOVE_DISABLE;
					}
				}
				// Pieces with id 2 or 4 advance one cell only when their CELL_COUNTER is 1 and the
				// next cell is empty and not a KEY cell.
				if(i<8 && entites[j][i][CELLID] == 2 && entites[j][i+1][CELLID] == EMPTY_CELL && entites[j][i+1][CELL_TYPE] != KEY && entites[j][i][CELL_COUNTER] ==1){//shift the cell one column right into the free cell
					entites[j][i+1][CELLID] = entites[j][i][CELLID];
					entites[j][i][CELLID] = EMPTY_CELL;
					entites[j][i+1][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_ENABLE;
				}
				if(j<8 && entites[j][i][CELLID] == 4 && entites[j+1][i][CELLID] == EMPTY_CELL && entites[j+1][i][CELL_TYPE] != KEY && entites[j][i][CELL_COUNTER] ==1){//shift the cell one row down into the free cell
					entites[j+1][i][CELLID] = entites[j][i][CELLID];
					entites[j][i][CELLID] = EMPTY_CELL;
					entites[j+1][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_ENABLE;
				}
			}
		}
	}

	/**
	 * Scans from the top-left so that each cell is checked against a left or upper neighbour the
	 * scan has already passed.
	 */
	private void manipulateMoves(){		
		for(int j =0; j< 9;j++){
			for(int i = 0; i< 9; i++){
				if(i>0 && entites[j][i][CELLID] == 1 && SHOW_ANIM == 2){//check for collisions when moving left
					// Moving into the cell at CURR_ROW, CURR_COLUMN counts as a collision, so the
					// piece turns back to id 2 and stops.
					if(j==CURR_ROW && i-1 == CURR_COLUMN){
						entites[j][i][CELLID] = 2;
						entites[j][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
					}
					else if ((entites[j][i-1][CELLID] == EMPTY_CELL || entites[j][i-1][CELLID] == SLIDING_TILE) && entites[j][i-1][CELL_TYPE] != TELEPORT && entites[j][i-1][CELL_TYPE] != KEY){//autotile left is free, so do the movement
						// When the left move goes ahead, an id 1 piece directly behind it is set
						// to id 2 with auto move off.
						if(i<8 && entites[j][i+1][CELLID] == 1){//check for whether there is an arrow that wants to change over
							entites[j][i+1][CELLID] = 2;
							entites[j][i+1][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
						}
					}
					else{
						entites[j][i][CELLID] = 2;//revert in case of collision
						entites[j][i][CELL_AUTO_MOVE] =  CELL_AUTO_MOVE_DISABLE;
					}
				}
				// Column 0 has no left neighbour, so an id 1 piece there turns back to id 2.
				if(entites[j][i][CELLID] == 1 && SHOW_ANIM == 2 && i==0){//out of bounds
					entites[j][i][CELLID] = 2;
					entites[j][i][CELL_AUTO_MOVE] =  CELL_AUTO_MOVE_DISABLE;
				}
				if(j>0 && entites[j][i][CELLID] == 3 && SHOW_ANIM == 4){//check for collisions when moving up
					if(j-1 == CURR_ROW && i == CURR_COLUMN){
						entites[j][i][CELLID] = 4;
						entites[j][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
					}
					else if (entites[j-1][i][CELLID] == EMPTY_CELL && entites[j-1][i][CELL_TYPE] != TELEPORT && entites[j-1][i][CELL_TYPE] != KEY){//autotile up is free, so do the movement
						if(j<8  && entites[j+1][i][CELLID] == 3){//check for whether there is an arrow that wants to change over
							entites[j+1][i][CELLID] = 4;
							entites[j+1][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
						}
					}
					else{
						entites[j][i][CELLID] = 4;//revert in case of collision
						entites[j][i][CELL_AUTO_MOVE] =  CELL_AUTO_MOVE_DISABLE;
					}
				}
				if(entites[j][i][CELLID] == 3 && SHOW_ANIM == 4 && j==0){//out of bounds
					entites[j][i][CELLID] = 4;
					entites[j][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
				}
		
			}
		}
	}

	/**
	 * Mirror of manipulateMoves for rightward (SHOW_ANIM 1) and downward (SHOW_ANIM 3) moves; the
	 * scan runs from the bottom-right for the same reason.
	 */
	private void manipulateReverseMoves(){
		for(int j =8; j >= 0; j--){
			for(int i = 8; i >= 0; i--){
				if(i<8 && entites[j][i][CELLID] == 2 && SHOW_ANIM == 1){//check for collisions when moving right
					if(j==CURR_ROW && i+1 == CURR_COLUMN){
						entites[j][i][CELLID] = 1;
						entites[j][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
					}
					else if ((entites[j][i+1][CELLID] == EMPTY_CELL || entites[j][i+1][CELLID] == SLIDING_TILE) && entites[j][i+1][CELL_TYPE] != TELEPORT && entites[j][i+1][CELL_TYPE] != KEY){//autotile right is free, so do the movement
						if(i>0  && entites[j][i-1][CELLID] == 2){//check for whether there is an arrow that wants to change over
							entites[j][i-1][CELLID] = 1;
							entites[j][i-1][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
						}
					}
					else{
						entites[j][i][CELLID] = 1;//revert in case of collision
						entites[j][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
					}
				}
				if(entites[j][i][CELLID] == 2 && SHOW_ANIM == 1 && i == 8){//out of bounds
					entites[j][i][CELLID] = 1;
					entites[j][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
				}
				if(j+1 <9 && entites[j][i][CELLID] == 4 && SHOW_ANIM == 3){//check for collisions when moving down
					if(j+1 == CURR_ROW && i == CURR_COLUMN){
						entites[j][i][CELLID] = 3;
						entites[j][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
					}
					else if (entites[j+1][i][CELLID] == EMPTY_CELL && entites[j+1][i][CELL_TYPE] != TELEPORT && entites[j+1][i][CELL_TYPE] != KEY){//autotile down is free, so do the movement
						if(j>0 && entites[j-1][i][CELLID] == 4){//check for whether there is an arrow that wants to change over
							entites[j-1][i][CELLID] = 3;
							entites[j-1][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
						}
					}
					else{
						// Only CELLID is turned back here; CELL_AUTO_MOVE keeps its value.
						entites[j][i][CELLID] = 3;//revert in case of collision
					}
				}
				// j+1 == 9 means row 8, the last row, so there is no cell below.
				if(entites[j][i][CELLID] == 4 && SHOW_ANIM == 3 && j+1 == 9){//down is out of bounds
					entites[j][i][CELLID] = 3;//revert in case of collision
					entites[j][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
				}
			}
		}
	}

	/**
	 * Each call either draws one frame of the current move or, after the last frame, resolves cell
	 * movement. The sprite offset changes by 2 per frame, so an 8-frame sequence shifts it 16
	 * pixels.
	 */
	private void characterAnimations() {
		if (animation < Frames[SHOW_ANIM].length) {
			if (SHOW_ANIM == 2) {
				this.sprite_x -= 2;
			}

			if (SHOW_ANIM == 1) {
				this.sprite_x += 2;
			}

			if (SHOW_ANIM == 4) {
				this.sprite_y -= 2;
			}

			if (SHOW_ANIM == 3) {
				this.sprite_y += 2;
			}

			// When the cell in the direction of travel is a SLIDING_TILE, frame Frames[0][0] is
			// shown in place of the walk frames.
			if (CURR_COLUMN > 0 && entites[CURR_ROW][CURR_COLUMN - 1][CELL_TYPE] == SLIDING_TILE && SHOW_ANIM == 2) {
				sprite = Frames[0][0];//slide
			} else if (CURR_COLUMN + 1 < 9 && entites[CURR_ROW][CURR_COLUMN + 1][CELL_TYPE] == SLIDING_TILE && SHOW_ANIM == 1) {
				sprite = Frames[0][0];
			} else if (CURR_ROW - 1 >= 0 && entites[CURR_ROW - 1][CURR_COLUMN][CELL_TYPE] == SLIDING_TILE && SHOW_ANIM == 4) {
				sprite = Frames[0][0];
			} else if (CURR_ROW + 1 < 9 && entites[CURR_ROW + 1][CURR_COLUMN][CELL_TYPE] == SLIDING_TILE && SHOW_ANIM == 3) {
				sprite = Frames[0][0];
			} else {
				sprite = Frames[SHOW_ANIM][animation];
			}

			animation++;
		} else {//animation finished
			manipulateCells();//automatically move cells
			// Standing on a sliding tile that holds no glob keeps the slide going while the next
			// cell's id is EMPTY_CELL or higher; stopGlobz stays true until the slide ends.
			if(entites[CURR_ROW][CURR_COLUMN][CELL_TYPE] == SLIDING_TILE && entites[CURR_ROW][CURR_COLUMN][CELLID] != GLOBZ){
				stopGlobz = true;
				if((CURR_COLUMN > 0 && SHOW_ANIM == 2 && entites[CURR_ROW][CURR_COLUMN-1][CELLID] >= EMPTY_CELL) || 
				   (CURR_COLUMN + 1 < 9 && SHOW_ANIM == 1 && entites[CURR_ROW][CURR_COLUMN+1][CELLID] >= EMPTY_CELL) ||
				   (CURR_ROW + 1 < 9 && SHOW_ANIM == 3 && entites[CURR_ROW+1][CURR_COLUMN][CELLID] >= EMPTY_CELL) ||
				   (CURR_ROW - 1 >= 0 && SHOW_ANIM == 4 && entites[CURR_ROW-1][CURR_COLUMN][CELLID] >= EMPTY_CELL)){
					// Only a rightward slide opens a lock. It plays sound 2 and clears the lock
					// cell. animation is not reset here, so the next call resolves again.
					if((CURR_COLUMN + 1 < 9 && SHOW_ANIM == 1 && entites[CURR_ROW][CURR_COLUMN+1][CELLID] == LOCK)){
						sound.playSound(2);
						openlock = true;
						entites[CURR_ROW][CURR_COLUMN+1][CELLID] = EMPTY_CELL;//open the lock
					}
					else{
						animation = 0;
					}
				}
				else{
					animation = 0;
					stopGlobz = false;
					// SHOW_ANIM values 9 and 10 are kept rather than reset to the idle value 11.
					if (SHOW_ANIM != 10 && SHOW_ANIM != 9)
					{
						SHOW_ANIM = 11;
						transform = 0;
					}
				}
			}
			else{
				stopGlobz = false;
				animation = 0;//restart animation counter
				if (SHOW_ANIM != 10 && SHOW_ANIM != 9)
				{
					SHOW_ANIM = 11;//back to the default animation
					transform = 0;
				}
			}
		}
			// In CHAR_MODE 1 the idle sprite switches between 34 and 33 on every call.
			if (CHAR_MODE == 1
					&& SHOW_ANIM == 11) {
				if (sprite == 34) {
					sprite = 33;
				} else {
					sprite = 34;
				}
			}
	
	}
}
