/*
 * Runs a goat-and-tiger board game on a 23-node board for a MIDP canvas: the player places and
 * then moves goats by touch or keys, and three computer-controlled tigers answer each goat move.
 * pointerPressed and keyPressed change the board and set state, update advances the state machine
 * each tick by animating slides and choosing the tiger move, and paint draws everything from
 * boardStatus, the animation position and the counters. Placing a goat in state 0 goes straight to
 * the tiger's turn (3), while moving one in state 1 first slides it (2); the tiger then slides (4)
 * and play returns to 0 while goats remain in hand, else to 1. Slides use fixed-point trigonometry
 * from sin, cos, getAngle and distance, and reset must run before paint because it loads the
 * images.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GoatTigerGame
  {

    /**
     * Stores the owner in a static field, so all instances and the static helpers share the last
     * one given; the fixed 240 by 320 size feeds the board centring and the full clip that
     * drawNumber restores. Board and images stay unset until reset runs.
     */
    public GoatTigerGame(GameView master)
    {
        gameMaster = master;
         GAME_WIDTH = 240;
        GAME_HEIGHT = 320;
    }

    /**
     * Puts the board back to the opening position: tigers on nodes 0, 3 and 4, all other nodes
     * empty, 15 goats in hand, the placing state and the cursor on node 1. Images load only while
     * bg is still null; a load failure is caught and skips the rest of the try block, including
     * the board setup.
     */
    public final void reset()
    {
    	frameCounter = 0;
        try
        {
            tigerPos = new int[] {
                0, 3, 4
            };
            if(bg == null)
            {
                bg = Image.createImage("/res/gamescreen.png");
                numberText = Image.createImage("/res/text.png");
                imgGoat[0] = Image.createImage("/res/goat.png");
                imgGoat[1] = Image.createImage("/res/goat_h.png");
                imgTiger = Image.createImage("/res/tiger.png");
                num = Image.createImage("/res/num.png");
                pointer = Image.createImage("/res/pointer.png");
            }
            for(int k = 0; k < boardStatus.length; k++)
                boardStatus[k] = 0;

            // Marks the tiger nodes with 1; goats are marked with 2 as they are placed.
            for(int l = 0; l < tigerPos.length; l++)
                boardStatus[tigerPos[l]] = 1;

            goatsOnBoard = 0;
            goatsCaptured = 0;
            goatsInHand = 15;
            state = 0;
            chosenGoat = -1;
            currentGoat = 1;
        }
        catch(Exception e) { }
        isWin = false;
        showResult = false;
    }

    private static void goMenu()
    {
    }

    /**
     * Advances one tick of the state machine; in states 0 and 1 only the counter moves, since
     * those states wait for input. Exceptions, including image loading failures, are printed
     * rather than thrown.
     */
    public final void update()
    {
    	try
        {
            // frameCounter also times the tiger's pause: placing a goat sets it to -5, so the
            // tiger acts only once it passes 2, on the eighth tick after.
            frameCounter++;
            if(state == 2)
            {
                int remaining;
                // Each tick covers 2 plus a fifth of what remains, so the piece slows as it nears
                // the target; for dist 100, distMoved goes 22, 39, 53 and so on until within 2
                // pixels.
                if((remaining = Math.abs(dist - distMoved)) > 2)
                {
                    distMoved += 2 + remaining / 5;
                    // cos and sin return values scaled by 16384, so shifting the product right by
                    // 14 turns it back into pixels along the line from the start node.
                    animX = coords[chosenGoat << 1] + (distMoved * cos(angle) >> 14);
                    animY = coords[(chosenGoat << 1) + 1] + (distMoved * sin(angle) >> 14);
                    return;
                }
                // Finishing the slide commits the goat to its destination, held in currentGoat,
                // and hands the turn to the tigers.
                boardStatus[chosenGoat] = 0;
                boardStatus[currentGoat] = 2;
                chosenGoat = -1;
                state = 3;
            } else
            if(state == 3 && !isWin && frameCounter > 2)
            {
                // Each strategy below scans tigers in tigerPos order and stops at the first that
                // succeeds; currentTiger keeps that tiger's old node and tigerTarget its new one
                // for the slide that follows.
                boolean captured = false;
                // first choice: a tiger jumps over a goat onto a free node
                if(goatsOnBoard > 0)
                {
                    for(int k = 0; k < tigerPos.length; k++)
                    {
                        currentTiger = tigerPos[k];
                        int from = currentTiger;
                        int[] jump;
                        search:
                        {
                            // Node 0 is the apex: its table row lists its four neighbours rather
                            // than directions, so a jump from it continues through direction 2
                            // (down) of the goat's node.
                            if(from == 0)
                            {
                                for(int dir = 0; dir < 4; dir++)
                                {
                                    int over;
                                    if((over = table[from][dir]) != -1 && boardStatus[over] == 2 && table[over][2] != -1
                                            && boardStatus[table[over][2]] == 0)
                                    {
                                        jump = new int[] {
                                            table[over][2], over
                                        };
                                        break search;
                                    }
                                }
                            } else
                            {
                                // Elsewhere the landing node lies one more step in the same
                                // direction beyond the goat, e.g. a tiger on 8 with a goat on 9
                                // (direction 3) lands on 10 if empty. A goat on node 0 cannot be
                                // jumped because the apex row has no directions.
                                for(int dir = 0; dir < 4; dir++)
                                {
                                    int over;
                                    if((over = table[from][dir]) != -1 && boardStatus[over] == 2 && over != 0
                                            && table[over][dir] != -1 && boardStatus[table[over][dir]] == 0)
                                    {
                                        jump = new int[] {
                                            table[over][dir], over
                                        };
                                        break search;
                                    }
                                }
                            }
                            // Reached only when no direction yields a jump; {-1, -1} signals no
                            // capture for this tiger.
                            jump = new int[] {
                                -1, -1
                            };
                        }
                        // The capturing tiger's tigerPos entry changes now, but boardStatus only
                        // when its slide ends; captured and tigerTarget decide whether the later
                        // strategies run.
                        captured = jump[0] != -1;
                        tigerTarget = jump[0];
                        if(jump[1] != -1)
                        {
                            gameMaster.playSound(0);
                            gameMaster.vibrate();
                            boardStatus[jump[1]] = 0;
                            goatsCaptured++;
                            goatsOnBoard--;
                            tigerPos[k] = tigerTarget;
                            break;
                        }
                    }
                }
                // second choice: move to a node from which a jump becomes possible
                if(!captured)
                {
                    // A tiger on the apex is skipped here, and neither the step nor the goat may
                    // be node 0, since those tests require indexes above 0. Example: tiger on 1,
                    // node 2 empty, goat on 3 and node 4 empty, so the tiger steps to 2 and
                    // threatens a jump next turn.
                    for(int k = 0; k < tigerPos.length; k++)
                    {
                        currentTiger = tigerPos[k];
                        int from = currentTiger;
                        int found;
                        search:
                        {
                            if(from > 0)
                            {
                                for(int dir = 0; dir < 4; dir++)
                                {
                                    int next;
                                    if((next = table[from][dir]) > 0 && boardStatus[next] == 0)
                                    {
                                        for(int dir2 = 0; dir2 < 4; dir2++)
                                        {
                                            int over;
                                            if((over = table[next][dir2]) > 0 && boardStatus[over] == 2
                                                    && table[over][dir2] > 0 && boardStatus[table[over][dir2]] == 0)
                                            {
                                                found = next;
                                                break search;
                                            }
                                        }
                                    }
                                }
                            }
                            found = -1;
                        }
                        tigerTarget = found;
                        if(tigerTarget != -1)
                        {
                            tigerPos[k] = tigerTarget;
                            break;
                        }
                    }
                }
                // third choice: move next to a goat
                if(tigerTarget == -1)
                {
                    for(int k = 0; k < tigerPos.length; k++)
                    {
                        currentTiger = tigerPos[k];
                        int from = currentTiger;
                        int found;
                        search:
                        {
                            // Runs only when tigerTarget is still -1, after no capture and no
                            // set-up move. The step must reach an empty node with a goat beside it
                            // in a different direction index; from off the apex the apex itself is
                            // never a step, and in both cases node 0 never counts as the goat.
                            if(from == 0)
                            {
                                for(int dir = 0; dir < 4; dir++)
                                {
                                    int next;
                                    if((next = table[from][dir]) != -1 && boardStatus[next] == 0)
                                    {
                                        for(int dir2 = 0; dir2 < 4; dir2++)
                                        {
                                            if(dir != dir2 && table[next][dir2] > 0 && boardStatus[table[next][dir2]] == 2)
                                            {
                                                found = next;
                                                break search;
                                            }
                                        }
                                    }
                                }
                            } else
                            {
                                for(int dir = 0; dir < 4; dir++)
                                {
                                    int next;
                                    if((next = table[from][dir]) != -1 && boardStatus[next] == 0 && next != 0)
                                    {
                                        for(int dir2 = 0; dir2 < 4; dir2++)
                                        {
                                            if(dir != dir2 && table[next][dir2] > 0 && boardStatus[table[next][dir2]] == 2)
                                            {
                                                found = next;
                                                break search;
                                            }
                                        }
                                    }
                                }
                            }
                            found = -1;
                        }
                        tigerTarget = found;
                        if(tigerTarget != -1)
                        {
                            tigerPos[k] = tigerTarget;
                            break;
                        }
                    }
                }
                // last choice: any free neighbouring node, in a random order
                if(tigerTarget == -1)
                {
                    // The tiger order (0, 1, 2 or 2, 1, 0) and the direction order (0 to 3 or 3 to
                    // 0) each flip on whether the clock's millisecond count is even, a cheap
                    // random choice; the 2 - k index needs exactly three tigers.
                    boolean forward = System.currentTimeMillis() % 2L == 0L;
                    for(int k = 0; k < tigerPos.length; k++)
                    {
                        currentTiger = tigerPos[forward ? k : 2 - k];
                        int from = currentTiger;
                        boolean dirForward = System.currentTimeMillis() % 2L == 0L;
                        int dir = 0;
                        int found;
                        while(true)
                        {
                            if(dir >= 4)
                            {
                                found = -1;
                                break;
                            }
                            int next;
                            if((next = table[from][dirForward ? dir : 3 - dir]) != -1 && boardStatus[next] == 0)
                            {
                                found = next;
                                break;
                            }
                            dir++;
                        }
                        tigerTarget = found;
                        if(tigerTarget != -1)
                        {
                            tigerPos[forward ? k : 2 - k] = tigerTarget;
                            break;
                        }
                    }
                }
                // No tiger could move at all, so the goats have won; showResult stops this from
                // firing twice and isWin keeps the tiger branch from running again until reset.
                if(tigerTarget == -1 && !showResult)
                {
                    resultMsg[0] = Image.createImage("/res/won.png");
                    isWin = true;
                    showResult = true;
                    frameCounter = 0;
                    goMenu();
                    return;
                }
                // Clearing the old node stops paint drawing a resting tiger there; the moving one
                // is drawn at animX, animY while state is 4.
                boardStatus[currentTiger] = 0;
                animX = coords[currentTiger << 1];
                animY = coords[(currentTiger << 1) + 1];
                // dist and angle come from the two node points, so the slide follows a straight
                // line; the nodes always differ here, which getAngle needs.
                dist = distance(coords[currentTiger << 1], coords[(currentTiger << 1) + 1], coords[tigerTarget << 1], coords[(tigerTarget << 1) + 1]);
                angle = getAngle(coords[currentTiger << 1], coords[(currentTiger << 1) + 1], coords[tigerTarget << 1], coords[(tigerTarget << 1) + 1]);
                distMoved = 0;
                state = 4;
            } else
            {
                // Falls here in states 0 and 1 and while the tiger's pause has not run out; only
                // state 4 has work.
                if(state != 4)
                    return;
                int remaining;
                if((remaining = Math.abs(dist - distMoved)) <= 2)
                {
                    boardStatus[currentTiger] = 0;
                    boardStatus[tigerTarget] = 1;
                    tigerTarget = -1;
                    currentTiger = -1;
                    // Rotating tigerPos left by one changes which tiger the next turn's searches
                    // try first, e.g. {0, 3, 4} becomes {3, 4, 0}.
                    int first = tigerPos[0];
                    for(int k = 0; k < tigerPos.length - 1; k++)
                        tigerPos[k] = tigerPos[k + 1];

                    tigerPos[2] = first;
                    // Goats are placed until none remain in hand, then moved; clearing chosenGoat
                    // makes the moving phase start with no selection.
                    state = goatsInHand == 0 ? (byte)1 : 0;
                    if(state == 1)
                        chosenGoat = -1;
                    // Five captured goats means the tigers have won; the check runs after the
                    // slide finishes, so the capture shows on the board first.
                    if(goatsCaptured == 5 && !showResult)
                    {
                        resultMsg[0] = Image.createImage("/res/lost.png");
                        isWin = false;
                        showResult = true;
                        frameCounter = 0;
                        goMenu();
                    }
                    return;
                }
                distMoved += 2 + remaining / 5;
                animX = coords[currentTiger << 1] + (distMoved * cos(angle) >> 14);
                animY = coords[(currentTiger << 1) + 1] + (distMoved * sin(angle) >> 14);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Draws in layers: backgrounds, counter labels and numbers, the sliding piece or the cursor,
     * resting pieces from boardStatus, then the result box and menu button. It needs the images
     * that reset loads.
     */
    public final void paint(Graphics g)
    {
        g.drawImage(GameView.bgImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(bg, GAME_WIDTH - bg.getWidth() >> 1, GAME_HEIGHT - bg.getHeight() >> 1, Graphics.LEFT | Graphics.TOP);
        // Each clip window shows a different band of numberText: the first its top 20 rows at (7,
        // 22), the second its rows 20 to 49, because the image is drawn from y -10 into a clip
        // starting at y 10.
        g.setClip(7, 22, numberText.getWidth(), 20);
        g.drawImage(numberText, 7, 22, Graphics.LEFT | Graphics.TOP);
        g.setClip(215 - numberText.getWidth(), 10, numberText.getWidth(), 30);
        g.drawImage(numberText, 215 - numberText.getWidth(), -10, Graphics.LEFT | Graphics.TOP);
        g.setClip(0, 0, GAME_WIDTH, GAME_HEIGHT);
        g.setColor(0xffffff);
        // drawNumber writes the units digit at x and steps left, so two-digit counts get a larger
        // start x to leave room for the tens digit: 12 puts 2 at 77 and 1 at 62.
        if(goatsInHand > 9)
            drawNumber(goatsInHand, g, 77, 21);
        else
            drawNumber(goatsInHand, g, 65, 21);
        drawNumber(goatsCaptured, g, 215, 22);
        g.setColor(0xff0000);
        // In states 2 and 4 the sliding piece is drawn at its animated position; in states 0 and 1
        // the cursor image is centred on the cursor node (anchor 3 is HCENTER | VCENTER), 2 pixels
        // up. Anchor 20 equals LEFT | TOP.
        if(state != 1 && state != 0)
        {
            if(state == 2)
                g.drawImage(imgGoat[0], animX + xo, animY + yo, Graphics.LEFT | Graphics.TOP);
            else
            if(state == 4)
                g.drawImage(imgTiger, animX + xo, animY + yo, 20);
        } else
        if(currentGoat != -1)
            g.drawImage(pointer, coords[currentGoat << 1], coords[(currentGoat << 1) + 1] - 2, 3);
        // coords.length >> 1 is the node count, 23; xo and yo move each sprite's top-left corner
        // up and left of the node point.
        for(int i = 0; i < coords.length >> 1; i++)
        {
            if(boardStatus[i] == 1)
                g.drawImage(imgTiger, coords[i << 1] + xo, coords[(i << 1) + 1] + yo, Graphics.LEFT | Graphics.TOP);
            else
            if(boardStatus[i] == 2)
                if(chosenGoat == i)
                    g.drawImage(imgGoat[1], coords[i << 1] + xo, coords[(i << 1) + 1] + yo, Graphics.LEFT | Graphics.TOP);
                else
                    g.drawImage(imgGoat[0], coords[i << 1] + xo, coords[(i << 1) + 1] + yo, Graphics.LEFT | Graphics.TOP);
        }

        // The result box is 233 by 74 pixels, vertically centred on GameView.logicalHeight, with
        // the win or loss image centred on the screen.
        if(showResult)
        {
            g.setColor(0x2f1908);
            g.fillRect(3, GameView.logicalHeight-74>>1 , 233,  74);
            g.drawImage(resultMsg[0], GameView.logicalWidth >> 1, GameView.logicalHeight >> 1,
                        Graphics.VCENTER | Graphics.HCENTER);
        }
        gameMaster.menuButton.render(g);
    }

    /**
     * Forwards drags only to the menu button; board input happens on press.
     */
    protected static void pointerMoved(int x, int y)
    {
        gameMaster.menuButton.press(x, y);
    }

    /**
     * The menu button is checked first, so a tap it accepts never reaches the board, and with a
     * result showing any other tap restarts the game. Otherwise the first node, in index order,
     * within 22 pixels on both axes takes the tap, and the method returns after it whatever the
     * state.
     */
    protected final void pointerPressed(int x, int y)
    {
    	
        if(gameMaster.menuButton.release(x, y))
        {
            // showMenu gets false and keyMode 1 once the game has ended, true and 0 while it is
            // still running.
            if(showResult)
            {
                gameMaster.showMenu(false);
                HelpScreen.keyMode = 1;
                return;
            }
            gameMaster.showMenu(true);
            HelpScreen.keyMode = 0;
            return;
        }
        if(showResult)
        {
            reset();
            return;
        }
        if(!showResult)
            for(byte k = 0; k < coords.length >> 1; k++)
                if(Math.abs(coords[k << 1] - x) < 22 && Math.abs(coords[(k << 1) + 1] - y) < 22)
                {
                    // In the placing state a tap on an empty node places a goat, moves the cursor
                    // there and starts the tiger's pause; a tap on an occupied node is ignored.
                    if(state == 0)
                    {
                        if(boardStatus[k] == 0)
                        {
                            boardStatus[k] = 2;
                            currentGoat = k;
                            goatsOnBoard++;
                            goatsInHand--;
                            frameCounter = -5;
                            state = 3;
                            return;
                        }
                    } else
                    {
                        // Tapping any goat selects it, replacing an earlier selection.
                        if(state == 1 && boardStatus[k] == 2)
                        {
                            chosenGoat = k;
                            return;
                        }
                        if(state == 1 && boardStatus[k] == 0 && chosenGoat != -1)
                        {
                            byte from = chosenGoat;
                            // A goat may only step to a node in its table row, so goats never
                            // jump; e.g. the goat on 8 may go to 2, 7, 14 or 9.
                            if(k == table[from][0] || k == table[from][1] || k == table[from][2] || k == table[from][3])
                            {
                                // currentGoat becomes the destination and the source node is
                                // cleared at once so paint draws only the sliding goat; chosenGoat
                                // stays set because update slides from it.
                                currentGoat = k;
                                boardStatus[chosenGoat] = 0;
                                state = 2;
                                animX = coords[chosenGoat << 1];
                                animY = coords[(chosenGoat << 1) + 1];
                                dist = distance(coords[chosenGoat << 1], coords[(chosenGoat << 1) + 1], coords[currentGoat << 1], coords[(currentGoat << 1) + 1]);
                                angle = getAngle(coords[chosenGoat << 1], coords[(chosenGoat << 1) + 1], coords[currentGoat << 1], coords[(currentGoat << 1) + 1]);
                                distMoved = 0;
                            }
                        }
                    }
                    return;
                }
    }

    /**
     * Handles the result screen and the menu first, then during play maps game actions onto the
     * cursor, which moves by node index rather than screen position and only in states 0 and 1.
     * Every key ends with a repaint.
     */
    protected final void keyPressed(int keyCode)
    {
    	// While a result shows, keys other than these three and -7 or 22 do nothing.
    	if(showResult &&(keyCode==8||keyCode==53||keyCode==-5))
    	{
    		reset();
    	}
    	else
    		if(keyCode == -7||keyCode==22)
    		{
    			if(showResult)
    			{
    				  gameMaster.showMenu(false);
    				  HelpScreen.keyMode=1;
    			}
    			else
    			{
    				gameMaster.showMenu(true);
    				HelpScreen.keyMode=0;
    			}
    		}
    	else if(!showResult)
    	{
        switch(gameMaster.getGameAction(keyCode))
        {
        // Keys with no handled game action land here; code 35 opens the menu without changing
        // HelpScreen.keyMode.
        default:
			if (keyCode != -6) {
				if (keyCode == -7 || keyCode == 35) {
					if (showResult) {
 
                        gameMaster.showMenu(false);
					} else {
 
						gameMaster.showMenu(true);
					}
				}
			}
			break;
        // FIRE acts like a tap on the cursor node, offset by 16 and 15 pixels, which stays inside
        // the 22-pixel box pointerPressed tests around that node; it is ignored while a piece
        // slides or the tiger is choosing.
        case Canvas.FIRE: 
        	if((state != 0 && state != 1) || currentGoat < 0)
        		break;
            pointerPressed(coords[currentGoat << 1]+16, coords[(currentGoat << 1) + 1]+15);
            break;

        // RIGHT adds 1 to the node index, so the last node of a row goes to the first of the next,
        // e.g. 6 to 7; nodes 0 and 22 stay put.
        case Canvas.RIGHT:
        	if(state == 0 || state == 1)
	        {
		        if(currentGoat<=0||currentGoat>=22)
		        	break;
		        currentGoat=(byte) (currentGoat+1);
	        }
            break;

        // UP maps rows by index: 1 to 6 go to the apex, 7 to 18 subtract 6 (13 becomes 7), and 19
        // to 22 subtract 5 (19 becomes 14).
        case Canvas.UP:
        	if(state == 0 || state == 1)
	        {
		        if(currentGoat==0||currentGoat==-1)
		        	break;
		        if(currentGoat>0&&currentGoat<7)
		        	currentGoat=0;
		        else if(currentGoat>6&&currentGoat<19)
		        	currentGoat=(byte) (currentGoat-6);
		        else if(currentGoat>18)
		        	currentGoat=(byte) (currentGoat-5);
	        }
	        
            break;

        // LEFT subtracts 1, so node 1 steps to the apex and node 7 back to 6; node 0 stays put.
        case Canvas.LEFT:
        	if(state == 0 || state == 1)
	        {
		        if(currentGoat<=0||currentGoat>22)
		        	break;
		        currentGoat=(byte) (currentGoat-1);
	        }
            break;
            
        // DOWN from the apex goes to node 2 and from -1 to node 1; nodes 1 to 12 add 6, 14 to 17
        // add 5 (15 becomes 20), while 13 and 18 to 22 stay.
        case Canvas.DOWN:
        	if(state == 0 || state == 1)
	        {
		        if(currentGoat==0||currentGoat==-1)
				{
				currentGoat=(byte)(currentGoat+2);
				break;	
				}
		        if(currentGoat>0&&currentGoat<13)
		        	currentGoat=(byte) (currentGoat+6);
		        else if(currentGoat>13&&currentGoat<18)
		        	currentGoat=(byte) (currentGoat+5);
	        }
            break;

        }
    	}
        gameMaster.repaint();
    }

	/**
	 * Any int angle is accepted; negatives and values above 360 are first reduced into 0..360.
	 * Example: sin(-110) becomes 250 and returns -sinTable[70].
	 */
	private int sin(int angle)
		{
			if (angle < 0) {
				angle = angle % 360 + 360;
			} else if (angle > 360) {
				angle %= 360;
			}
			// Results range over plus or minus 16384, the last table entry; e.g. sin(200) takes
			// the third branch and returns -sinTable[20]. An angle of exactly 360 is kept and
			// reaches the last branch, giving -sinTable[0], which is 0.
			if (angle < 91) {
				return sinTable[angle];
			} else if (angle < 181) {
				return sinTable[180 - angle];
			} else if (angle < 271) {
				return -sinTable[angle - 180];
			} else {
				return -sinTable[360 - angle];
			}
		}

	private int cos(int angle)
		{
			// Relies on sin's own reduction of out-of-range angles: cos(300) becomes sin(-210),
			// reduced to 150, giving sinTable[30].
			return sin(90 - angle);
		}
	
	/**
	 * Returns the segment's pixel length by dividing the offset along the dominant axis, scaled by
	 * 16384, by the matching cos or sin, so the divisor is never near zero; dir is 0 or 2 within
	 * 45 degrees of horizontal. Example: (0,0) to (30,40) gives angle 53, dir 1, and 655360 /
	 * sinTable[53] = 50.
	 */
	private int distance(int x1, int y1, int x2, int y2)
		{
			int a = getAngle(x1, y1, x2, y2);
			int dir = ((a + 45) % 360) / 90;
			int dist;
			if (dir == 0 || dir == 2) {
				dist = ((x2 - x1) << 14) / cos(a);
			} else {
				dist = ((y2 - y1) << 14) / sin(a);
			}
			return Math.abs(dist);
		}

	/**
	 * Holds 91 entries for whole degrees 0 to 90, rising to 16384 at 90; sin mirrors it to cover
	 * the full circle.
	 */
	private short[] sinTable = { 0, 286, 572, 857, 1143, 1428, 1713, 1997,
			2280, 2563, 2845, 3126, 3406, 3686, 3964, 4240, 4516, 4790, 5063,
			5334, 5604, 5872, 6138, 6402, 6664, 6924, 7182, 7438, 7692, 7943,
			8192, 8438, 8682, 8923, 9162, 9397, 9630, 9860, 10087, 10311, 10531,
			10749, 10963, 11174, 11381, 11585, 11786, 11982, 12176, 12365,
			12551, 12733, 12911, 13085, 13255, 13421, 13583, 13741, 13894,
			14044, 14189, 14330, 14466, 14598, 14726, 14849, 14968, 15082,
			15191, 15296, 15396, 15491, 15582, 15668, 15749, 15826, 15897,
			15964, 16026, 16083, 16135, 16182, 16225, 16262, 16294, 16322,
			16344, 16362, 16374, 16382, 16384 };

	/**
	 * Index is a degree from 0 to 45; each entry is the largest ratio, in getAngle's 1024 scale,
	 * that still maps to that degree, ending at 1024 for 45.
	 */
	private short[] angleThresholds = { 0, 18, 36, 54, 72, 90, 108, 126, 144,
			162, 181, 199, 218, 236, 255, 274, 294, 313, 333, 353, 373, 393,
			414, 435, 456, 477, 499, 522, 544, 568, 591, 615, 640, 665, 691,
			717, 744, 772, 800, 829, 859, 890, 922, 955, 989, 1024 };

	/**
	 * Returns the direction from the first point to the second in whole degrees from 0 to 360,
	 * with 0 pointing right and angles growing toward larger y, matching how update adds sin to y.
	 * The points must differ: with both offsets zero the division throws ArithmeticException.
	 */
	private int getAngle(int x1, int y1, int x2, int y2)
		{
			int dx = Math.abs(x2 - x1);
			int dy = Math.abs(y2 - y1);
			int ratio;
			int angle;
			int deg;

			if (dx >= dy) {
				// ratio is the smaller offset over the larger, times 1024, so it lies in 0 to
				// 1024; dx 30 and dy 40 give 768.
				ratio = (((dy << 10) / dx));
			} else {
				ratio = (((dx << 10) / dy));
			}

			switch (ratio) {
			case 0:
				angle = ratio;
				break;

			case 1024:
				angle = 45;
				break;

			default:
				// Example: ratio 768 starts at 28 and scans up to 37, whose threshold 772 is the
				// first at least 768.
				if (ratio < 181) {
					angle = 1;
				} else if (ratio < 353) {
					angle = 10;
				} else if (ratio < 544) {
					angle = 19;
				} else if (ratio < 772) {
					angle = 28;
				} else {
					angle = 37;
				}

				// Scans from the band start picked above to the first degree whose threshold
				// reaches ratio. The bands start at 1, 10, 19, 28 and 37 to keep the scan short.
				while (ratio > angleThresholds[angle]) {
					angle++;
				}

			}

			// When y is the larger offset the found angle is measured from the vertical, so it is
			// taken from 90: 37 becomes 53 for (30, 40).
			if (dx >= dy) {
				deg = angle;
			} else {
				deg = 90 - angle;
			}

			// Mirrors for leftward and upward targets: going from (0,0) to (-30,-40) turns 53 into
			// 127 and then 233.
			if (x2 < x1)
				deg = 180 - deg;
			if (y2 < y1)
				deg = 360 - deg;
			return deg;
		}



    /**
     * Draws n from the num strip, where digit d sits d times 13 pixels from its left edge, by
     * sliding the strip left under a 13 by 13 clip. Digits go right to left from x in 15-pixel
     * steps; n of zero or below shows the first cell once, and the full clip is restored
     * afterwards.
     */
    private static void drawNumber(int n, Graphics g, int x, int y)
    {
        if(n > 0)
            do
            {
                int j = n % 10;
                g.setClip(x, y, 13, 13);
                g.drawImage(num, x - j * 13, y, Graphics.LEFT | Graphics.TOP);
                x -= 15;
            } while((n /= 10) != 0);
        else
        {
            g.setClip(x, y, 13, 13);
            g.drawImage(num, x, y, Graphics.LEFT | Graphics.TOP);
        }
        g.setClip(0, 0, GAME_WIDTH, GAME_HEIGHT);
    }

    /**
     * Static, so the constructor's argument is shared by all instances and reachable from the
     * static pointerMoved.
     */
    private static GameView gameMaster;
    private static int GAME_WIDTH;
    private static int GAME_HEIGHT;
    private boolean showResult;
    /**
     * Shared tick counter; update counts it up, while placing a goat, showing a result or reset
     * set it.
     */
    private static int frameCounter = 0;
    /**
     * The images are static and load only in a reset that finds bg still null.
     */
    private static Image bg;
    private static Image numberText;
    private static Image[] imgGoat = new Image[2];
    private static Image imgTiger;
    private static Image num;
    /**
     * Slot 0 holds whichever result image update loaded last.
     */
    private static Image[] resultMsg = new Image[4];
    // x and y of each board node, stored as pairs
    private int[] coords = {
        116, 51, 46, 150, 74, 150, 103, 150, 133, 150, 
        162, 150, 196, 150, 30, 193, 55, 193, 98, 193, 
        140, 193, 183, 193, 211, 193, 16, 234, 38, 234, 
        93, 234, 147, 234, 201, 234, 226, 234, 25, 268, 
        88, 268, 152, 268, 217, 268
    };
    // neighbours of each node in four directions, -1 where there is none
    private int[][] table = {
        {
            2, 3, 4, 5
        }, {
            -1, -1, 7, 2
        }, {
            0, 1, 8, 3
        }, {
            0, 2, 9, 4
        }, {
            0, 3, 10, 5
        }, {
            0, 4, 11, 6
        }, {
            -1, 5, 12, -1
        }, {
            1, -1, 13, 8
        }, {
            2, 7, 14, 9
        }, {
            3, 8, 15, 10
        }, {
            4, 9, 16, 11
        }, {
            5, 10, 17, 12
        }, {
            6, 11, 18, -1
        }, {
            7, -1, -1, 14
        }, {
            8, 13, 19, 15
        }, {
            9, 14, 20, 16
        }, {
            10, 15, 21, 17
        }, {
            11, 16, 22, 18
        }, {
            12, 17, -1, -1
        }, {
            14, -1, -1, 20
        }, {
            15, 19, -1, 21
        }, {
            16, 20, -1, 22
        }, {
            17, 21, -1, -1
        }
    };
    // 0 = empty, 1 = tiger, 2 = goat
    private byte[] boardStatus = new byte[23];
    /**
     * When zero, the tigers skip the capture search.
     */
    private byte goatsOnBoard;
    private byte goatsCaptured;
    /**
     * Starts at 15 on reset and drops with each placement; reaching zero switches play to moving
     * goats.
     */
    private byte goatsInHand;
    /**
     * Node of the goat selected for moving and the start of its slide; -1 when none is selected.
     */
    private byte chosenGoat;
    /**
     * Cursor node for keys and FIRE, and during a goat slide its destination.
     */
    private byte currentGoat;
    // 0 = place goat, 1 = move goat, 2 = goat moving, 3 = tiger's turn, 4 = tiger moving
    private byte state;
    /**
     * Sprite position in pixels, slide length in pixels and direction in degrees, shared by goat
     * and tiger slides.
     */
    private int animX, animY, dist, angle;
    private int distMoved;
    /**
     * Nodes of the three tigers; an entry changes as soon as that tiger's target is chosen, and
     * the order rotates after each tiger slide.
     */
    private int[] tigerPos = {
        0, 3, 4
    };
    /**
     * Set when the tigers cannot move; it blocks further tiger turns until reset.
     */
    private boolean isWin;
    /**
     * Old node of the moving tiger; both this and tigerTarget return to -1 when its slide ends.
     */
    private int currentTiger;
    private int tigerTarget;
    /**
     * Offset from a node point to the top-left corner where a piece sprite is drawn.
     */
    private int xo = -15;
    private int yo = -17;
    /**
     * Cursor image, drawn centred on the cursor node in states 0 and 1.
     */
    private Image pointer;

}
