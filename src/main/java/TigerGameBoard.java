/*
 * Runs one round of a board game in which the player places and then moves 15 goats while three
 * computer tigers move and jump goats on a 23-node board. reset() loads the images and sets the
 * start position, so it must run before paint(). After that, update() runs each frame, paint()
 * draws, and the two pointer handlers take input. All of them share nodeStates (0 empty, 1 tiger,
 * 2 goat) and the phase byte: 0 waits for a goat placement, 1 for a goat move, 2 animates that
 * move, 3 picks a tiger move and 4 animates it. The round ends when five goats are lost or no
 * tiger can move.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TigerGameBoard {

    /**
     * Static, so the owner of the last constructed board receives the sound, vibration and menu
     * calls.
     */
    private static GameView owner;
    private boolean finished;
    /**
     * Frame counter; after a goat placement it is set to -5, so the tiger turn waits until it
     * exceeds 2.
     */
    private static int tick = 0;

    /**
     * Loaded by the first reset() and shared by every instance.
     */
    private static Image boardImage, tigerImage, digitImage, bandImage;
    private static Image[] goatImages = new Image[2];
    private static Image[] messageImages = new Image[4];

    /**
     * Holds x, y pairs: node n is at indices 2n and 2n + 1, which gives 23 nodes, with node 0 as
     * the apex at y = 0.
     */
    private int[] nodeCoords = {
        298, 0,
        125, 103, 214, 103, 273, 103, 333, 103, 392, 103, 495, 103,
        82, 164, 170, 164, 258, 164, 351, 164, 443, 164, 539, 164,
        39, 226, 124, 226, 245, 226, 369, 226, 493, 226, 582, 226,
        65, 307, 226, 307, 393, 307, 559, 307
    };

    /**
     * Four direction slots per node, with -1 where no line leads. Slot 0 goes to smaller y, 1 to
     * smaller x, 2 to larger y and 3 to larger x, except at node 0, where all four slots lead
     * down. Jump checks follow the same slot twice to stay on one line.
     */
    private int[][] adjacency = {
        {2, 3, 4, 5}, {-1, -1, 7, 2}, {0, 1, 8, 3}, {0, 2, 9, 4},
        {0, 3, 10, 5}, {0, 4, 11, 6}, {-1, 5, 12, -1}, {1, -1, 13, 8},
        {2, 7, 14, 9}, {3, 8, 15, 10}, {4, 9, 16, 11}, {5, 10, 17, 12},
        {6, 11, 18, -1}, {7, -1, -1, 14}, {8, 13, 19, 15}, {9, 14, 20, 16},
        {10, 15, 21, 17}, {11, 16, 22, 18}, {12, 17, -1, -1}, {14, -1, -1, 20},
        {15, 19, -1, 21}, {16, 20, -1, 22}, {17, 21, -1, -1}
    };

    /**
     * Holds 0 for empty, 1 for tiger and 2 for goat; a piece being animated is absent here until
     * its move ends.
     */
    private byte[] nodeStates = new byte[23];
    /**
     * placedGoats counts goats on the board, goatsLeft those still to place and goatsLost those
     * jumped; selectedNode and targetNode are -1 when no goat move is pending.
     */
    private byte placedGoats, goatsLost, goatsLeft, selectedNode, targetNode, phase;
    /**
     * pieceX, pieceY is the animated piece position; moveDistance and moveProgress are pixels
     * along the path, and moveAngle is in degrees.
     */
    private int pieceX, pieceY, moveDistance, moveAngle, moveProgress;

    /**
     * Tiger positions, kept in step with the 1 entries of nodeStates except during an animation;
     * rotated after each tiger move.
     */
    private int[] tigerNodes = {0, 3, 4};
    private boolean goatsWon;
    /**
     * currentTiger and targetIndex carry the chosen tiger move from phase 3 into the phase 4
     * animation; offsetX and offsetY shift sprites from node coordinates to their drawing corner.
     */
    private int currentTiger, targetIndex, offsetX = -15, offsetY = -5;

    private HitButton homeButton, playButton;

    /**
     * Sine of 0 to 90 degrees scaled by 16384, so entry 90 is 16384 and entry 30 is 8192.
     */
    private short[] sinTable = {0, 286, 572, 857, 1143, 1428, 1713, 1997, 2280, 2563, 2845, 3126, 3406, 3686, 3964, 4240, 4516, 4790, 5063, 5334, 5604, 5872, 6138, 6402, 6664, 6924, 7182, 7438, 7692, 7943, 8192, 8438, 8682, 8923, 9162, 9397, 9630, 9860, 10087, 10311, 10531, 10749, 10963, 11174, 11381, 11585, 11786, 11982, 12176, 12365, 12551, 12733, 12911, 13085, 13255, 13421, 13583, 13741, 13894, 14044, 14189, 14330, 14466, 14598, 14726, 14849, 14968, 15082, 15191, 15296, 15396, 15491, 15582, 15668, 15749, 15826, 15897, 15964, 16026, 16083, 16135, 16182, 16225, 16262, 16294, 16322, 16344, 16362, 16374, 16382, 16384};
    /**
     * Entry j is the smaller-over-larger axis ratio, scaled by 1024, that angle() maps to j
     * degrees, for 0 to 45 where it reaches 1024.
     */
    private short[] angleTable = {0, 18, 36, 54, 72, 90, 108, 126, 144, 162, 181, 199, 218, 236, 255, 274, 294, 313, 333, 353, 373, 393, 414, 435, 456, 477, 499, 522, 544, 568, 591, 615, 640, 665, 691, 717, 744, 772, 800, 829, 859, 890, 922, 955, 989, 1024};

    public TigerGameBoard(GameView owner) {
        this.owner = owner;

        homeButton = new HitButton(GameView.logicalWidth - 65, 10, "/res/home0.png", "/res/home1.png");
        // Subtraction binds tighter than the shift, so x is (canvasWidth - 208) / 2, which centers
        // something 208 pixels wide.
        playButton = new HitButton(GameView.canvasWidth - 208 >> 1, 200, "/res/pl0.png", "/res/pl1.png");
    }

    public final void reset() {
        finished = false;
        tick = 0;
        goatsWon = false;
        try {
            // A fresh array is needed because tiger moves overwrite its entries in place.
            tigerNodes = new int[]{0, 3, 4};
            if (boardImage == null) {
                boardImage = Image.createImage("/res/gamescreen.png");

                goatImages[0] = Image.createImage("/res/goat.png");
                goatImages[1] = Image.createImage("/res/goat_h.png");

                tigerImage = Image.createImage("/res/tiger.png");
                digitImage = Image.createImage("/res/num.png");
                bandImage = Image.createImage("/res/band.png");
            }
            for (int i = 0; i < nodeStates.length; i++) {
                nodeStates[i] = 0;
            }
            // Marks the three starting tiger nodes 0, 3 and 4 after the board is cleared.
            for (int i = 0; i < tigerNodes.length; i++) {
                nodeStates[tigerNodes[i]] = 1;
            }
            placedGoats = 0;
            goatsLost = 0;
            goatsLeft = 15;
            phase = 0;
            selectedNode = -1;
            targetNode = -1;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }//end of reset method

    public final void update() {
        try {
            // Incremented before the finished check, so it keeps counting after the round ends.
            tick++;
            if (finished) {
                return;
            }
            //When user move selected goat
            if (phase == 2) {
                // Eases the goat toward its target: each frame adds 2 plus a fifth of what
                // remains. For a distance of 88 the steps are 19, 15, 12 and so on, and the move
                // ends once within 2 pixels. For a remainder of 3 or more the step never exceeds
                // it, so progress does not overshoot.
                int remaining = Math.abs(moveDistance - moveProgress);
                if (remaining > 2) {
                    int step = 2 + remaining / 5;
                    moveProgress += step;
                    // The position is the start node plus progress times cos or sin, shifted right
                    // by 14 to undo the 16384 scale.
                    pieceX = nodeCoords[selectedNode << 1] + (moveProgress * cos(moveAngle) >> 14);
                    pieceY = nodeCoords[(selectedNode << 1) + 1] + (moveProgress * sin(moveAngle) >> 14);
                    return;
                }
                // The goat lands exactly on the target node, and the tiger takes its turn.
                nodeStates[selectedNode] = 0;
                nodeStates[targetNode] = 2;
                targetNode = -1;
                selectedNode = -1;
                phase = 3;
            } else if (phase == 3 && !goatsWon && tick > 2) {
                // ============================================================
                //        TIGER AI LOGIC - This is used to move Tiger
                // ============================================================
                //If goats still on board and user placed goat, we must make move possible hunt
                int i;
                // Tries the strategies in order: a capture, a step to a node from which a goat can
                // be jumped, a step next to a goat, then any empty neighbour. Each loop takes the
                // first tiger that succeeds.
                boolean isGoatCatch = false;
                // With no goats on the board there is nothing to capture.
                if (placedGoats > 0) {
                    for (i = 0; i < tigerNodes.length; i++) {
                        currentTiger = tigerNodes[i];
                        // Returns {landing node, jumped goat} or {-1, -1}; a capture removes the
                        // goat at once, while the tiger's jump is animated in phase 4.
                        int huntResult[] = findGoatToHunt(currentTiger);
                        isGoatCatch = huntResult[0] != -1;
                        targetIndex = huntResult[0];
                        int jumpedGoat = huntResult[1];
                        if (jumpedGoat != -1) {
                            owner.playSound(0);
                            owner.vibrate();
                            nodeStates[jumpedGoat] = 0;
                            goatsLost++;
                            placedGoats--;
                            // tigerNodes changes now, and nodeStates follows when the animation
                            // ends.
                            tigerNodes[i] = targetIndex;
                            break;
                        }
                    }
                }
                //Try to move a tiger to a node from which a goat can be jumped
                if (!isGoatCatch) {
                    for (i = 0; i < tigerNodes.length; i++) {
                        currentTiger = tigerNodes[i];
                        targetIndex = getFreeMove(currentTiger);
                        if (targetIndex != -1) {
                            tigerNodes[i] = targetIndex;
                            break;
                        }
                    }
                }
                //Try to move a tiger next to a goat
                if (targetIndex == -1) {
                    // Reached with targetIndex -1 only when every tiger failed the previous
                    // strategies.
                    for (i = 0; i < tigerNodes.length; i++) {
                        currentTiger = tigerNodes[i];
                        targetIndex = getSafestGoatLink(currentTiger);
                        if (targetIndex != -1) {
                            tigerNodes[i] = targetIndex;
                            break;
                        }
                    }
                }
                //IF no goat link then make free move without check
                if (targetIndex == -1) {
                    // The clock's parity chooses whether tigers are tried from first to last or
                    // from last to first; getFirstFreeNeighbor makes its own parity read for its
                    // slot order.
                    boolean forward = System.currentTimeMillis() % 2 == 0;
                    for (i = 0; i < tigerNodes.length; i++) {
                        currentTiger = tigerNodes[forward ? i : 2 - i];
                        targetIndex = getFirstFreeNeighbor(currentTiger, System.currentTimeMillis() % 2 == 0);
                        if (targetIndex != -1) {
                            tigerNodes[forward ? i : 2 - i] = targetIndex;
                            break;
                        }
                    }
                }
                // No tiger has any empty neighbour. The round ends with the won image, and
                // goatsWon blocks further tiger turns.
                if (targetIndex == -1) {
                    messageImages[0] = Image.createImage("/res/won.png");
                    goatsWon = true;
                    finished = true;
                    tick = 0;
                    return;
                }
                // The old node is cleared now so the moving sprite is drawn alone; distance and
                // angle are computed once from the start node for the animation.
                nodeStates[currentTiger] = 0;
                pieceX = nodeCoords[currentTiger << 1];
                pieceY = nodeCoords[(currentTiger << 1) + 1];
                moveDistance = distance(nodeCoords[currentTiger << 1], nodeCoords[(currentTiger << 1) + 1], nodeCoords[targetIndex << 1], nodeCoords[(targetIndex << 1) + 1]);
                moveAngle = angle(nodeCoords[currentTiger << 1], nodeCoords[(currentTiger << 1) + 1], nodeCoords[targetIndex << 1], nodeCoords[(targetIndex << 1) + 1]);
                moveProgress = 0;
                phase = 4;
            } //end of Tiger's Move Logic
            //When tiger move after selected goat
            else if (phase == 4) {
                // Same easing as the goat move, using currentTiger as the start node.
                int remaining = Math.abs(moveDistance - moveProgress);
                if (remaining > 2) {
                    int step = 2 + remaining / 5;
                    moveProgress += step;
                    pieceX = nodeCoords[currentTiger << 1] + (moveProgress * cos(moveAngle) >> 14);
                    pieceY = nodeCoords[(currentTiger << 1) + 1] + (moveProgress * sin(moveAngle) >> 14);
                    return;
                }
                // currentTiger was already cleared in phase 3; writing 1 at the target completes
                // the move.
                nodeStates[currentTiger] = 0;
                nodeStates[targetIndex] = 1;
                targetIndex = -1;
                currentTiger = -1;
                //Rotate the tiger order so a different tiger is tried first next turn
                int id = tigerNodes[0];
                // With tigers at 0, 3 and 4 the order becomes 3, 4, 0.
                for (int j = 0; j < tigerNodes.length - 1; j++) {
                    tigerNodes[j] = tigerNodes[j + 1];
                }
                tigerNodes[2] = id;
                // Placement continues while goats remain to place; after that the player moves
                // goats.
                phase = goatsLeft == 0 ? (byte) 1 : 0;
                //Last check for game You have lose message
                if (goatsLost == 5) {
                    messageImages[0] = Image.createImage("/res/lost.png");
                    goatsWon = false;
                    finished = true;
                    tick = 0;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    } //End of update method

    public final void paint(Graphics g) {
        // Anchor 20 is TOP | LEFT for every drawImage here.
        g.drawImage(boardImage, 0, 0, 20);
        g.setColor(0xFFFFFF);
        // Two-digit counts start further right because drawNumber writes the ones digit at the
        // given x and then moves left.
        if (goatsLeft > 9) {
            drawNumber(goatsLeft, g, 207, 20);
        } else {
            drawNumber(goatsLeft, g, 195, 20);
        }
        drawNumber(goatsLost, g, 195, 47);
        //--- Draw Button Home ---
        g.setColor(0xff0000);
        homeButton.paint(g);
        //Visual show selected and and new coord move of goat
        if (phase == 1) {
            // In phase 1 a disc marks the selected goat, which the node loop below also draws with
            // the highlighted goat image.
            if (selectedNode != -1) {
                g.fillArc(nodeCoords[selectedNode << 1] + 1, nodeCoords[(selectedNode << 1) + 1] + 16, 25, 25, 0, 360);
            }
            if (targetNode != -1) {
                g.fillArc(nodeCoords[targetNode << 1], nodeCoords[(targetNode << 1) + 1], 25, 25, 0, 360);
            }
        } else if (phase == 2) {
            // During an animation the moving piece is absent from nodeStates, so it is drawn here
            // at pieceX, pieceY.
            g.drawImage(goatImages[0], pieceX + offsetX, pieceY + offsetY, 20);
        } else if (phase == 4) {
            g.drawImage(tigerImage, pieceX + offsetX, pieceY + offsetY, 20);
        }
        // Pieces are drawn after the markers so they appear on top.
        int nodeCount = nodeCoords.length / 2;
        for (int i = 0; i < nodeCount; i++) {
            if (nodeStates[i] == 1) {
                g.drawImage(tigerImage, nodeCoords[i << 1] + offsetX, nodeCoords[(i << 1) + 1] + offsetY, 20);
            } else if (nodeStates[i] == 2) {
                if (selectedNode == i) {
                    g.drawImage(goatImages[1], nodeCoords[i << 1] + offsetX, nodeCoords[(i << 1) + 1] + offsetY, 20);
                } else {
                    g.drawImage(goatImages[0], nodeCoords[i << 1] + offsetX, nodeCoords[(i << 1) + 1] + offsetY, 20);
                }
            }
        }
        //Message if you won/You have lose
        if (finished) {
            // The band is centered on the canvas, and the message sits 30 pixels below the band's
            // top.
            g.drawImage(bandImage, GameView.canvasWidth - bandImage.getWidth() >> 1, GameView.canvasHeight - bandImage.getHeight() >> 1, 20);
            g.drawImage(messageImages[0], GameView.canvasWidth - messageImages[0].getWidth() >> 1, 4 + (GameView.canvasHeight - bandImage.getHeight() >> 1) + 26, 20);
            playButton.paint(g);
        }
    } //End of paint method

    protected final void onPointerPressed(int x, int y) {
        boolean homePressed = homeButton.press(x, y);
        //Forward the press to the replay button only when the home button was not hit
        if (finished && !homePressed) {
            playButton.press(x, y);
        }
    }

    protected final void onPointerReleased(int x, int y) {
        // A hit on the home button leaves the board whether or not the round is over, passing true
        // to showMenu only while play is still going.
        boolean homePressed = homeButton.onRelease(x, y);
        if (homePressed) {
            if (finished) {
                owner.showMenu(false);
            } else {
                owner.showMenu(true);
            }
            MenuView.selected = -1;
            return;
        }
        if (finished) {
            boolean replayPressed = playButton.onRelease(x, y);
            if (replayPressed) {
                owner.setState(GameView.STATE_GAME);
                return;
            }
        } else {
            // A tap hits a node when it lies within 25 pixels (625 squared) of the point 13, 28
            // from the node coordinate; the first node hit decides, and the method returns.
            for (byte i = 0; i < nodeCoords.length / 2; i++) {
                int nodeX = nodeCoords[i << 1] + 13, nodeY = nodeCoords[(i << 1) + 1] + 28;
                if ((nodeX - x) * (nodeX - x) + (nodeY - y) * (nodeY - y) < 625) {
                    // Placing a goat hands the turn to the tigers. With tick = -5, the tiger move
                    // waits until tick reaches 3, on the eighth update.
                    if (phase == 0 && nodeStates[i] == 0) {
                        nodeStates[i] = 2;
                        placedGoats++;
                        goatsLeft--;
                        tick = -5;
                        phase = 3;
                        return;
                    } else if (phase == 1 && nodeStates[i] == 2) {
                        selectedNode = i;
                        return;
                    } else {
                        if (phase == 1 && nodeStates[i] == 0 && selectedNode != -1) {
                            boolean canMove = false;
                            //CHECK IF MOVE VALID
                            if (i == adjacency[selectedNode][0] || i == adjacency[selectedNode][1] || i == adjacency[selectedNode][2] || i == adjacency[selectedNode][3]) {
                                canMove = true;
                            }
                            if (canMove) {
                                targetNode = i;
                                // The goat leaves its node now and is drawn as the moving piece
                                // until update() lands it.
                                nodeStates[selectedNode] = 0;
                                phase = 2;
                                pieceX = nodeCoords[selectedNode << 1];
                                pieceY = nodeCoords[(selectedNode << 1) + 1];
                                moveDistance = distance(nodeCoords[selectedNode << 1], nodeCoords[(selectedNode << 1) + 1], nodeCoords[targetNode << 1], nodeCoords[(targetNode << 1) + 1]);
                                moveAngle = angle(nodeCoords[selectedNode << 1], nodeCoords[(selectedNode << 1) + 1], nodeCoords[targetNode << 1], nodeCoords[(targetNode << 1) + 1]);
                                moveProgress = 0;
                            }
                        }
                    }
                    return;
                }
            }
        }
    } //End of onPointerReleased

    //Fixed-point sine (scaled by 2^14) for whole degrees, read from the lookup table
    private int sin(int x) {
        // Brings any angle into 0 to 360: -30 becomes 330 and 400 becomes 40.
        if (x < 0) {
            x = x % 360 + 360;
        } else if (x > 360) {
            x = x % 360;
        }
        // Reflects each quadrant onto the table: sin(150) reads entry 30, and sin(210) returns
        // -8192.
        if (x < 91) {
            return sinTable[x];
        } else if (x < 181) {
            return sinTable[180 - x];
        }
        if (x < 271) {
            return -sinTable[x - 180];
        }
        return -sinTable[360 - x];
    }//end of sin function

    private int cos(int i) {
        // cos(0) = sin(90) = 16384; negative arguments are folded by sin.
        return sin(90 - i);
    }

    private int distance(int x1, int y1, int x2, int y2) {
        int angle = angle(x1, y1, x2, y2);
        // dir is 0 or 2 when the path lies within 45 degrees of horizontal, so the division uses
        // whichever of cos and sin has the larger magnitude. For example, node 7 (82, 164) to node
        // 8 (170, 164) gives angle 0 and (88 << 14) / 16384 = 88.
        int dir = ((angle + 45) % 360) / 90, dis;
        if (dir == 0 || dir == 2) {
            dis = (x2 - x1 << 14) / cos(angle);
        } else {
            dis = (y2 - y1 << 14) / sin(angle);
        }
        return Math.abs(dis);
    }//end of distance funcion

    private int angle(int x1, int y1, int x2, int y2) {
        int dx = Math.abs(x2 - x1), dy = Math.abs(y2 - y1);
        int deg = 0, j = 0, ratio;
        // Divides the smaller axis by the larger, scaled by 1024, so ratio lies between 0 and 1024
        // and maps to 0 to 45 degrees.
        ratio = dx >= dy ? (dy << 10) / dx : (dx << 10) / dy;
        switch (ratio) {
            case 0:
                deg = ratio;
                break;
            case 1024:
                deg = 45;
                break;
            default:
                // Start j in the nine-degree band of ratio. 181, 353, 544 and 772 are entries 10,
                // 19, 28 and 37.
                if (ratio < 181) {
                    j = 1;
                } else if (ratio < 353) {
                    j = 10;
                } else if (ratio < 544) {
                    j = 19;
                } else if (ratio < 772) {
                    j = 28;
                } else {
                    j = 37;
                }
                // Stops at the first entry not below ratio. For ratio = 755 it stops at 37, since
                // 772 >= 755.
                while (ratio > angleTable[j]) {
                    j++;
                }
                deg = j;
                break;
        }
        // When dy is larger, the angle is measured from the vertical, so it is mirrored around 45.
        // Leftward and upward moves then reflect it into the other quadrants; for example, dx =
        // -10, dy = 0 gives 180. Since y grows downward, 90 points down the screen.
        deg = dx >= dy ? deg : 90 - deg;
        if (x2 < x1) {
            deg = 180 - deg;
        }
        if (y2 < y1) {
            deg = 360 - deg;
        }
        return deg;
    }//end of angle function

    /**
     * Looks for an adjacent goat with an empty node directly beyond it. From the apex the step
     * beyond the goat always takes slot 2; from other nodes it takes the same slot as the goat.
     * For example, a tiger at 3, a goat at 9 (slot 2) and an empty 15 give {15, 9}. A goat on node
     * 0 is never jumped.
     */
    private int[] findGoatToHunt(int from) {
        if (from == 0) {
            for (int i = 0; i < 4; i++) {
                int goat = adjacency[from][i];
                if (goat != -1 && nodeStates[goat] == 2) {
                    if (adjacency[goat][2] != -1 && nodeStates[adjacency[goat][2]] == 0) {
                        return new int[]{adjacency[goat][2], goat};
                    }
                }
            }
        } else {
            for (int i = 0; i < 4; i++) {
                int goat = adjacency[from][i];
                if (goat != -1 && nodeStates[goat] == 2 && goat != 0) {
                    // Jump over the goat in the same direction onto an empty node
                    if (adjacency[goat][i] != -1 && nodeStates[adjacency[goat][i]] == 0) {
                        return new int[]{adjacency[goat][i], goat};
                    }
                }
            }
        }
        return new int[]{-1, -1};
    }//End of findGoatToHunt

    //Finds an empty neighbor from which a goat could be jumped
    private int getFreeMove(int pos) {
        // A tiger on the apex skips this strategy, and node 0 is never picked as the step, the
        // goat or the landing.
        if (pos > 0) {
            for (int i = 0; i < 4; i++) {
                int neighbor = adjacency[pos][i];
                if (neighbor > 0 && nodeStates[neighbor] == 0) {
                    for (int j = 0; j < 4; j++) {
                        int goatNext = adjacency[neighbor][j];
                        if (goatNext > 0 && nodeStates[goatNext] == 2) {
                            // The node behind the goat in the same direction must be empty
                            int emptyNext = adjacency[goatNext][j];
                            if (emptyNext > 0 && nodeStates[emptyNext] == 0) {
                                return neighbor;
                            }
                        }
                    }
                }
            }
        }
        return -1;
    } //End of getFreeMove

    private int getFirstFreeNeighbor(int pos, boolean forward) {
        for (int i = 0; i < 4; i++) {
            // Scans slots 0 to 3, or 3 to 0 when forward is false, and returns the first empty
            // node.
            int neighbor = adjacency[pos][forward ? i : 3 - i];
            if (neighbor != -1 && nodeStates[neighbor] == 0) {
                return neighbor;
            }
        }
        return -1;
    }//end of getFirstFreeNeighbor

    /**
     * Returns the first empty neighbour that has a goat beside it through a different slot than
     * the one used to reach it; node 0 is never the destination or the goat.
     */
    private int getSafestGoatLink(int pos) {
        //Pokusaj spojiti goata
        if (pos == 0) {
            for (int i = 0; i < 4; i++) {
                int neighbor = adjacency[pos][i];
                if (neighbor != -1 && nodeStates[neighbor] == 0) {
                    for (int j = 0; j < 4; j++) {
                        if (i != j && adjacency[neighbor][j] > 0 && nodeStates[adjacency[neighbor][j]] == 2) {
                            return neighbor;
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < 4; i++) {
                int neighbor = adjacency[pos][i];
                if (neighbor != -1 && nodeStates[neighbor] == 0 && neighbor != 0) {
                    for (int j = 0; j < 4; j++) {
                        if (i != j && adjacency[neighbor][j] > 0 && nodeStates[adjacency[neighbor][j]] == 2) {
                            return neighbor;
                        }
                    }
                }
            }
        }
        return -1;
    }//End of getSafestGoatLink

    //Draw number Function
    private static void drawNumber(int n, Graphics g, int shiftX, int shiftY) {
        // The digit strip is made of 19 by 19 cells placed side by side.
        int w = 19, h = 19;
        // Zero and negative values show the strip's first cell.
        if (n <= 0) {
            g.setClip(shiftX, shiftY, w, h);
            g.drawImage(digitImage, shiftX, shiftY, 20);
            g.setClip(0, 0, GameView.canvasWidth, GameView.canvasHeight);
            return;
        }
        do {
            int d = n % 10;
            g.setClip(shiftX, shiftY, w, h);
            // Shifting the strip left by d cells under a one-cell clip shows cell d. For example,
            // 12 at x = 207 draws the 2 with the strip at 169, then the 1 at x = 192, 15 pixels to
            // the left, so the digits overlap by 4.
            g.drawImage(digitImage, shiftX - d * w, shiftY, 20);
            shiftX -= w - 4;
        } while ((n /= 10) != 0);
        // Restores the full-canvas clip for later drawing.
        g.setClip(0, 0, GameView.canvasWidth, GameView.canvasHeight);
    }//end of drawNumber
}//End of class TigerGameBoard
