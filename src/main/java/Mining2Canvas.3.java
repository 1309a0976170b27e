import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Mining2Canvas extends Canvas implements Runnable {
    private final Mining2Text text;
    private final Mining2PolySound polySound;
    private Image unit01_i;
    private Image unit02_i;
    private Image unit03_i;
    private Image unit04_i;
    private Image enemy01_i;
    private Image buildings01_i;
    private Image buildings02_i;
    private Image objects01_i;
    private Image[][] pieces_i;
    private int[] instructor_coords;
    private byte instructor_line;
    private int lines_of_text;
    private int lines_of_text_remain;
    private int lines_of_text_pixel;
    private Image sterne_i;
    private Image titel;
    private Image titel_schrift;
    
    private byte[][] drawbars;
    private int drawbarscounter;
    
    private byte[][] map;
    private byte[][] buildings;
    private byte[][] ulist;
    private byte[][] elist;
    private byte[][] _ulist;
    private byte[][] _elist;
    
    private byte[] starsplayed;
    private byte[][] starsinfo;
    private int starselect = 0;
    private int starselectoffset = 0;
    private int maxstarshow = 0;
    private int start, selectmode, menue, ch, cw, fh, fw, fx, fy, cx, cy, xms, yms, mx, my, ox, oy, strH;
    private int zeit = 9000; private int maxzeit = 9000;
    private int mineralien = 200; private int maxmineralien = 9999; private int mineralien_needed = 400;
    private int mission = 1;
    private int triggercounter = 0;
    private int fdauer = 20;
    
    private int minalt; private int minneu; private int minneucounter;
    private boolean smallscreen = false;
    
    private Font f;
    
    void draw(Graphics g) {
        // Sizes are recomputed whenever the height differs from the cached ch.
        if(ch != getHeight()){
            updateCanvasInfo();
        }
        
        if (start == 2 || start == 3 || start == 6) {
            // This is half the view, rounded up, so 11 tiles gives 6. The unit loops overwrite it.
            int mfx = (fx + 1) / 2;
            int mfy = (fy + 1) / 2;
            
            byte x; byte y; byte i; int a; int b;
            
            g.setColor(99, 74, 8);
            g.fillRect(ox, oy, cw - ox * 2, ch - oy * 2);
            g.setColor(255, 255, 255);
            
            //Karte
            g.setClip(0, 0, cw, ch);
            // The byte counters limit fx and fy to below 128. mx + fx and my + fy must stay inside
            // map and buildings.
            for (x = 0; x < fx; x++) {
                for (y = 0; y < fy; y++) {
                    // Tile codes 0 and below, and codes not listed, draw only the background fill.
                    i = map[x + mx][y + my];
                    if (i > 0) {
                        //Sand
                        if (i == 5) {
                            g.drawImage(pieces_i[3][0], x * fw + ox, y * fh + oy, 20);
                        }
                        if (i == 6) {
                            g.drawImage(pieces_i[3][1], x * fw + ox, y * fh + oy, 20);
                        }
                        if (i == 7) {
                            g.drawImage(pieces_i[3][2], x * fw + ox, y * fh + oy, 20);
                        }
                        if (i == 8) {
                            g.drawImage(pieces_i[3][3], x * fw + ox, y * fh + oy, 20);
                        }
                        //Mauer
                        if (i == 10) {
                            g.drawImage(pieces_i[0][3], x * fw + ox, y * fh + oy, 20);
                        }
                        if (i == 11) {
                            g.drawImage(pieces_i[1][3], x * fw + ox, y * fh + oy, 20);
                        }
                        if (i == 12 || i == 13) {
                            g.drawImage(pieces_i[2][3], x * fw + ox, y * fh + oy, 20);
                        }
                        //Mauer2
                        if (i == 20) {
                            g.drawImage(pieces_i[0][0], x * fw + ox, y * fh + oy, 20);
                        }
                        if (i == 21) {
                            g.drawImage(pieces_i[4][0], x * fw + ox, y * fh + oy, 20);
                        }
                        if (i == 22) {
                            g.drawImage(pieces_i[1][0], x * fw + ox, y * fh + oy, 20);
                        }
                        if (i == 23) {
                            g.drawImage(pieces_i[0][2], x * fw + ox, y * fh + oy, 20);
                        }
                        if (i == 24) {
                            g.drawImage(pieces_i[4][2], x * fw + ox, y * fh + oy, 20);
                        }
                        if (i == 25) {
                            g.drawImage(pieces_i[5][1], x * fw + ox, y * fh + oy, 20);
                        }
                        if (i == 26) {
                            g.drawImage(pieces_i[5][2], x * fw + ox, y * fh + oy, 20);
                        }
                        if (i == 27) {
                            g.drawImage(pieces_i[2][1], x * fw + ox, y * fh + oy, 20);
                        }
                        if (i == 28) {
                            g.drawImage(pieces_i[4][1], x * fw + ox, y * fh + oy, 20);
                        }
                        if (i == 29) {
                            g.drawImage(pieces_i[5][0], x * fw + ox, y * fh + oy, 20);
                        }
                        if (i == 30) {
                            g.drawImage(pieces_i[2][0], x * fw + ox, y * fh + oy, 20);
                        }
                        if (i == 31) {
                            g.drawImage(pieces_i[1][2], x * fw + ox, y * fh + oy, 20);
                        }
                        
                        if (i == 32) {
                            g.drawImage(pieces_i[0][1], x * fw + ox, y * fh + oy, 20);
                        }
                        if (i == 33) {
                            g.drawImage(pieces_i[4][3], x * fw + ox, y * fh + oy, 20);
                        }
                        if (i == 34) {
                            g.drawImage(pieces_i[5][3], x * fw + ox, y * fh + oy, 20);
                        }
                        
                        
                    } 
                } 
            } 
            //Gebäude
            for (x = 0; x < fx; x++) {
                for (y = 0; y < fy; y++) {
                    i = buildings[x + mx][y + my];
                    if (i != 0) {
                        // Limit drawing to this 16x16 cell so only one tile of the sprite sheet
                        // shows. Anchor 20 is TOP | LEFT (16 + 4).
                        g.clipRect(x * fw + ox, y * fh + oy,16,16);
                        //Blinken
                        if(i < 50)g.clipRect(x * fw + zeit % 8 + ox, y * fh + zeit % 8 + oy, 16 - (zeit & 8) * 2, 16 - (zeit & 8) * 2); 
                        // This must come after the blink test. Codes 51..99 then reuse the images
                        // of 1..49 without blinking. 50 and codes of 100 and up stay unchanged.
                        if(i > 50  && i < 100)i -= 50;
	                    //1x1
	                    if(i == 4 || i == 14 || i == 24)g.drawImage(buildings01_i, x * fw + ox, y * fh + oy - 16, 20);
	                    if(i == 5 || i == 15 || i == 25)g.drawImage(buildings01_i, x * fw + ox - 16, y * fh + oy - 16, 20);
	                    if(i == 6 || i == 16 || i == 26)g.drawImage(buildings01_i, x * fw + ox - 32, y * fh + oy - 16, 20);
	                    if(i == 1)g.drawImage(buildings01_i, x * fw + ox, y * fh + oy, 20);
	                    if(i == 2)g.drawImage(buildings01_i, x * fw + ox - 16, y * fh + oy, 20);
	                    if(i == 3)g.drawImage(buildings01_i, x * fw + ox - 32, y * fh + oy, 20);
	                    //3x2
	                    if(i == 31)g.drawImage(buildings01_i, x * fw + ox, y * fh + oy - 32, 20);
	                    if(i == 32)g.drawImage(buildings01_i, x * fw + ox, y * fh + oy - 48, 20);
	                    if(i == 33)g.drawImage(buildings01_i, x * fw + ox, y * fh + oy - 64, 20);
	                    //2x3
	                    if(i == 41)g.drawImage(buildings01_i, x * fw + ox - 48, y * fh + oy, 20);
	                    if(i == 42)g.drawImage(buildings01_i, x * fw + ox - 48, y * fh + oy - 16, 20);
	                    //2x2
	                    if(i == 11)g.drawImage(buildings01_i, x * fw + ox - 16, y * fh + oy - 32, 20);
	                    if(i == 12)g.drawImage(buildings01_i, x * fw + ox - 32, y * fh + oy - 32, 20);
	                    if(i == 13)g.drawImage(buildings01_i, x * fw + ox - 48, y * fh + oy - 32, 20);
	                    //3x3
	                    if(i == 21)g.drawImage(buildings01_i, x * fw + ox - 16, y * fh + oy - 48, 20);
	                    if(i == 22)g.drawImage(buildings01_i, x * fw + ox - 32, y * fh + oy - 48, 20);
	                    if(i == 23)g.drawImage(buildings01_i, x * fw + ox - 48, y * fh + oy - 48, 20);
	                    //4x4
	                    if(i == 46)g.drawImage(buildings01_i, x * fw + ox - 16, y * fh + oy - 64, 20);
	                    if(i == 47)g.drawImage(buildings01_i, x * fw + ox - 16, y * fh + oy - 64, 20);
	                    if(i == 48)g.drawImage(buildings01_i, x * fw + ox - 32, y * fh + oy - 64, 20);
	                    if(i == 49)g.drawImage(buildings01_i, x * fw + ox - 48, y * fh + oy - 64, 20);
	                    //Kollektoren
	                    if(i == 101)g.drawImage(buildings02_i, x * fw + ox, y * fh + oy, 20);
	                    if(i == 102)g.drawImage(buildings02_i, x * fw + ox - 16, y * fh + oy, 20);
	                    if(i == 103)g.drawImage(buildings02_i, x * fw + ox, y * fh + oy - 16, 20);
	                    if(i == 104)g.drawImage(buildings02_i, x * fw + ox - 16, y * fh + oy - 16, 20);
	                    if(i == 106)g.drawImage(buildings02_i, x * fw + ox - 32, y * fh + oy, 20);
	                    if(i == 107)g.drawImage(buildings02_i, x * fw + ox - 32, y * fh + oy - 16, 20);
                        // clipRect only narrows the current clip, so the full clip must be
                        // restored before the next cell. Without this every later cell would be
                        // clipped away.
                        g.setClip(0, 0, cw, ch);
                    }
                }
            }
            
            //Einheiten
            byte art;
            // Slot 0 is never drawn, and units occupy slots 1..49.
            for (x = 1; x < 50; x++) {
                art = ulist[x][0];
                if (art > 0) {
                    mfx = ulist[x][4];
                    mfy = ulist[x][5];
                    // Only units whose tile lies inside the visible window are drawn.
                    if (mfx >= mx && mfy >= my && mfx < mx + fx && mfy < my + fy) {
                        // This is the pixel offset between tiles, scaled by how far [7] has
                        // counted down from _ulist[art][1], which must not be 0. With [10] = 1,
                        // _ulist[art][1] = 4, [7] = 1 and fw = 16 the offset is 1 * 3 * 16 / 4 =
                        // 12 pixels.
                        a = ulist[x][10] * (_ulist[ulist[x][0]][1] - ulist[x][7]) * fw / _ulist[ulist[x][0]][1];
                        b = ulist[x][11] * (_ulist[ulist[x][0]][1] - ulist[x][7]) * fh / _ulist[ulist[x][0]][1];
                        int h = ulist[x][15];
                        //Schatten
                        g.setColor(0, 0, 0);
                        g.drawLine((mfx - mx) * fw + a + 3 + ox, (mfy - my) * fh + b + 15 + oy,
                                (mfx - mx) * fw + a + 13 + ox, (mfy - my) * fh + b + 15 + oy);
                        g.drawLine((mfx - mx) * fw + a + 2 + ox, (mfy - my) * fh + b + 16 + oy,
                                (mfx - mx) * fw + a + 14 + ox, (mfy - my) * fh + b + 16 + oy);
                        // Height is applied after the shadow so the shadow stays on the ground
                        // while the sprite lifts.
                        b -= h;
                        
                        // Later tests override earlier ones, so horizontal movement decides the
                        // frame over vertical. The frame number selects a row of direction * fh in
                        // the sheet.
                        byte direction = 0;
                        if(ulist[x][11] > 0)direction = 0;
                        if(ulist[x][11] < 0)direction = 2;
                        if(ulist[x][10] > 0)direction = 4;
                        if(ulist[x][10] < 0)direction = 6;
                        g.clipRect((mfx - mx) * fw + a + ox, (mfy - my) * fh + b + oy, 16, 16);
                        if (art == 1) {
                            // Frames alternate on the parity of [7]. [2] == 0 forces frame 0.
                            i = (byte) (ulist[x][7] % 2);
                            direction += i;
                            if(ulist[x][2] == 0)direction = 0;
                            g.drawImage(unit01_i, (mfx - mx) * fw + a + ox, (mfy - my) * fh + b - direction * fh + oy, 20);
                            g.setClip(0, 0, cw, ch);
                        }
                         if (art == 2) {
                            i = (byte) (ulist[x][7] % 2);
                            // This sheet has only the rows 0..2 here, so horizontal directions
                            // fall back to row 0.
                            if (direction > 2) direction = 0;
                            if (direction == 0)direction += i;
                            if(ulist[x][2] == 0)direction = 0;
                            g.drawImage(unit02_i, (mfx - mx) * fw + a - 16 + ox, (mfy - my) * fh + b - direction * fh + oy, 20);
                         g.setClip(0, 0, cw, ch);
                        }
                         if (art == 3) {
                            i = (byte) (ulist[x][7] % 2);
                            direction += i;
                            if(ulist[x][2] == 0)direction = 0;
                            g.drawImage(unit03_i, (mfx - mx) * fw + a + ox, (mfy - my) * fh + b - direction * fh + oy, 20);
                         g.setClip(0, 0, cw, ch);
                        }
                         if (art == 4) {
                            // Each direction has one frame, so rows 0..3.
                            direction /= 2;
                            if(ulist[x][2] == 0)direction = 0;
                            g.drawImage(unit04_i, (mfx - mx) * fw + a + ox, (mfy - my) * fh + b - direction * fh + oy, 20);
                         g.setClip(0, 0, cw, ch);
                        }
                        // Units 9 and 10 share unit02_i with unit 2 but use other columns (0, -16
                        // and -32), and they cycle three frames through [7] % 3.
                        if (art == 9) {
                            i = (byte) (ulist[x][7] % 3);
                            direction = i;
                            if(ulist[x][2] == 0)direction = 0;
                            g.drawImage(unit02_i, (mfx - mx) * fw + a + ox, (mfy - my) * fh + b - direction * fh + oy, 20);
                         g.setClip(0, 0, cw, ch);
                         }
                        if (art == 10) {
                            i = (byte) (ulist[x][7] % 3);
                            direction = i;
                            if(ulist[x][2] == 0)direction = 0;
                            g.drawImage(unit02_i, (mfx - mx) * fw + a - 32 + ox, (mfy - my) * fh + b - direction * fh + oy, 20);
                         g.setClip(0, 0, cw, ch);
                         }
                         
                    }
                }
            }
            //Gegner
            for (x = 1; x < 50; x++) {
                art = elist[x][0];
                // Enemies with a negative [1] are not drawn.
                if (art > 0 && elist[x][1] >= 0) {
                    mfx = elist[x][4];
                    mfy = elist[x][5];
                    if (mfx >= mx && mfy >= my && mfx < mx + fx && mfy < my + fy) {
                        a = elist[x][10] * (_elist[elist[x][0]][1] - elist[x][7]) * fw / _elist[elist[x][0]][1];
                        b = elist[x][11] * (_elist[elist[x][0]][1] - elist[x][7]) * fh / _elist[elist[x][0]][1];
                        //Schatten
                        g.setColor(0, 0, 0);
                        g.drawLine((mfx - mx) * fw + a + 3 + ox, (mfy - my) * fh + b + 15 + oy,
                                (mfx - mx) * fw + a + 13 + ox, (mfy - my) * fh + b + 15 + oy);
                        g.drawLine((mfx - mx) * fw + a + 2 + ox, (mfy - my) * fh + b + 16 + oy,
                                (mfx - mx) * fw + a + 14 + ox, (mfy - my) * fh + b + 16 + oy);
                        b -= elist[x][15];
                        i = (byte) (elist[x][7] % 4);
                        if (art == 1) {
                            g.clipRect((mfx - mx) * fw + a + ox, (mfy - my) * fh + b + oy, 16, 16);
                            if(elist[x][2] == 0)g.drawImage(enemy01_i, (mfx - mx) * fw + a + ox, (mfy - my) * fh + b + oy, 20);
                            else g.drawImage(enemy01_i, (mfx - mx) * fw + a + ox, (mfy - my) * fh + b - i * 16 + oy, 20);
                            g.setClip(0, 0, cw, ch);
                        }
                        if (art == 2) {
                            g.clipRect((mfx - mx) * fw + a + ox, (mfy - my) * fh + b + oy, 16, 16);
                            // This enemy animates from zeit, so it keeps moving even while [7]
                            // does not change.
                            i = (byte) (zeit % 4);
                            g.drawImage(enemy01_i, (mfx - mx) * fw + a - 16 + ox, (mfy - my) * fh + b - i * 16 + oy, 20);
                            g.setClip(0, 0, cw, ch);
                        }
                    }
                }
            }
	     //Lebensbalken
               for(x = 0; x < drawbarscounter; x++) {
               	// The test uses <=, so bars one tile beyond the window are still drawn. The bar
               	// starts one tile left of and above its tile.
               	if(drawbars[x][0] >= mx && drawbars[x][0] <= mx + fx && drawbars[x][1] >= my && drawbars[x][1] <= my + fy){
                     	g.setColor(0, 127, 0);
                     	g.fillRect((drawbars[x][0] - 1 - mx) * fw + 1 + ox, (drawbars[x][1] - my - 1) * fh + 3 + 1 + oy, 49, 9);
                     	g.setColor(0, 255, 0);
                     	g.fillRect((drawbars[x][0] - 1 - mx) * fw + ox, (drawbars[x][1] - my - 1) * fh + 3 + oy, 48,8);   
                     	g.setColor(255, 0, 0);
                     	// With a value of -100 the red part is 46 pixels wide and fills the inner
                     	// bar. A positive value gives a negative width.
                     	g.fillRect((drawbars[x][0] - 1 - mx) * fw + 1 + ox, (drawbars[x][1] - my - 1) * fh + 4 + oy, drawbars[x][2] * -46 / 100, 6);
                    	}
               	}

	     if(start == 2){
		 //Selecet
		 if (selectmode == 0 || selectmode == 2 || selectmode == 3) { g.setColor(255, 255, 255); }
		 if (selectmode == 1 || selectmode == 4 || selectmode == 5) { g.setColor(255, 0, 0); }
		 if (selectmode < 2) { g.drawRect(cx * fw + ox, cy * fh + oy, fw, fh); }
		 if (selectmode == 2|| selectmode == 4) { g.drawRect(cx * fw + ox - fw, cy * fh + oy - fh, fw * 3, fh * 3);}
		 if (selectmode == 3 || selectmode == 5) { g.drawRect(cx * fw + ox - fw*2, cy * fh + oy - fh*2, fw * 5, fh * 5);}
		}
	     //Logo
	     g.clipRect(2,2,16,16);
	     g.drawImage(objects01_i,-14,-14,20);
	     g.setClip(0,0,cw,ch);
	     //Zeit
	     g.clipRect(cw/2,2,16,16);
	     g.drawImage(objects01_i,cw/2-16,-30,20);
	     g.setClip(0,0,cw,ch);
	     g.setColor(0,127,0);
	     g.fillRect(fw + 4+cw / 2, 6, cw / 2 - fw - 6, fh - 7);
	     g.setColor(0,255,0);
	     g.fillRect(fw + 3+cw / 2, 5, cw / 2 - fw - 7, fh - 8);
	     // a is the full bar width and b is the remaining share. With cw 176 and fw 16, a = 65,
	     // and zeit 4500 of 9000 gives b = 32. maxzeit must not be 0.
	     a=cw/2 - fw - 7;
	     b=a*zeit/maxzeit;
	     g.setColor(255,0,0);
	     g.fillRect(fw + 4+cw / 2, 6, b - 2, fh - 10);
	
	     //Mineralien
	     if(mineralien > mineralien_needed)g.setColor(127,255,127);else g.setColor(255,255,255);
	     // The count is drawn twice, one pixel apart, to thicken it. It turns green only above the
	     // requirement.
	     g.drawString(intToStr(mineralien),fw + 3, 4, 20);
	     g.drawString(intToStr(mineralien),fw + 3, 5, 20);
	     
	     //Missionsanzeige
	     if(triggercounter < 40 && triggercounter > 0 && mission > 0 && start == 2){
	         g.setColor(255, 255, 255 * (triggercounter%2));
	         g.drawString(text.getOutput(162), triggercounter*8-100, 20, 20);
	         g.drawLine(triggercounter*8-100, 22+strH, triggercounter*10+40, 22+strH);
	         if(triggercounter < 10){
	             // The fade runs from grey 90 at frame 0 up to 234 at frame 9. The fade out goes
	             // from 250 at frame 30 down to 106 at 39.
	             g.setColor(triggercounter*16+90,triggercounter*16+90,triggercounter*16+90);
	         }
	         if(triggercounter == 5){
	             polySound.play(1);
	         }
	         if(triggercounter > 9 && triggercounter < 30){
	             g.setColor(255,255,255);
	         }
	         if(triggercounter > 29){
	             g.setColor((40-triggercounter)*16+90,(40-triggercounter)*16+90,(40-triggercounter)*16+90);
	         }
	         // Mission n uses text 500 + n - 1.
	         g.drawString(text.getOutput(500 + mission-1), (cw-f.stringWidth(text.getOutput(500+mission-1)))/2, ch/2-strH, 20);
	         g.drawString(text.getOutput(160), (cw-f.stringWidth(text.getOutput(160)))/2, ch/2+2, 20);
	         g.drawString(intToStr(mineralien_needed)+" "+text.getOutput(161), (cw-f.stringWidth(intToStr(mineralien_needed)+" "+text.getOutput(161)))/2, ch/2+strH+2, 20);
	     }
	     //Tutor
	     if(start == 6){
	     	
                		//Text scrollen
               		if(lines_of_text_remain-3 > lines_of_text)lines_of_text_pixel++;
	   		if(lines_of_text_pixel >= strH){lines_of_text_pixel = 0; lines_of_text++;}
                		//Koordinaten scrollen
	   		if(instructor_coords[instructor_line] >= 100){
	   		    	if(mx + fx < xms && mx < (instructor_coords[instructor_line]-100)%50){mx ++;}
	   		    	if(mx > 0 && mx > (instructor_coords[instructor_line]-100)%50){mx --;}
	   		    	if(my + fy < yms && my <  (instructor_coords[instructor_line]-100)/50){my ++;}
	   		    	if(my > 0 && my > (instructor_coords[instructor_line]-100)/50){my --;}
	   		}
	     	showInstruktor(g);
	     }
	     // Simulation runs only in state 2, so states 3 and 6 freeze the game.
	     if(start == 2){
	     	simulateAI();
                	simulateFight(g);
                	simulateEnemy(g);
                	simulateShots(g);
                	
                	// minalt and minneu bracket only watchBuilding, so enemy buildings do not
                	// count toward mineral gain.
                	minalt = mineralien;
                	watchBuilding(g);
                	minneu = mineralien;
                	watchEBuilding(g);
                	mapabgleich();
                	
                	// Each frame costs 1 time unit, or 20 when fdauer is 1. In that mode, once
                	// more than 20 frames have passed with no mineral gain from watchBuilding,
                	// each frame costs 250 more. Nothing here resets minneucounter.
                	zeit--;
                	if(fdauer == 1){
                     	zeit -= 19;
                     	if(minalt == minneu)minneucounter ++;
                     	if(minneucounter > 20)zeit -= 250;
                	}
 	       		triggercounter ++;
 	       		// Clamp only after both building passes have added minerals.
 	       		if(mineralien > maxmineralien)mineralien = maxmineralien;
                	// Time out ends the mission. Reaching mineralien_needed exactly counts as
                	// success (menue 100), otherwise menue 101.
                	if(zeit <= 0 && mineralien >= mineralien_needed){start = 3; menue = 100; clearOptions();}
                	if(zeit <= 0 && mineralien < mineralien_needed){start = 3; menue = 101; clearOptions();}
               	}
               	
               	//Optionen
               	if(start == 3)showOptions(g);
               	if(start == 6)showInstruktor(g);
		}
            //Missionsauswahl
	    if( start == 4 || start == 5){
          	int i = 0;
          	int e, x;
          	int showinfos = 1;
          	// Entry 9 is set to 2 until entries 0..8 add up to 9 or more.
          	for (e = 0; e <= 8; e++) {i = i + starsplayed[e];}
                            
          	if (i < 9) { starsplayed[9] = 2; } else { starsplayed[9] = 0; }
          	
          	i = 0;
          	showinfos = 1;
          	// The height left after the 16-pixel top bar, a text line, the 32-pixel star row and
          	// 48 for the info panel is split into 4 gaps. With ch 208 and strH 16 that gives 96,
          	// so gaps of 24. If it is negative, the panel is dropped and 3 gaps are used.
          	int resthoehe = ch - strH - 16 - 32 - 48;
          	int leerraum = resthoehe / 4;
          	if (resthoehe < 0) { resthoehe = ch - strH - 16 - 32; leerraum = resthoehe / 3; showinfos = 0;}
           	
            showBackgroundStars(g);
            for (e = 1; e <= 8; e ++) {
                x = (leerraum - 8) / 2;
                g.setColor(0, 0, e * 24);
                g.drawLine(0, 16 - e, cw, 16 - e);
                g.drawLine(0, e, cw, e);
                if(leerraum >= 8){ 
                    g.setColor( e * 24,  e * 24,  e * 24);
                    g.drawLine(0, 16+x+8 - e, cw, 16+x+8 - e);
                    g.drawLine(0, 16 + strH + leerraum + x + e, cw, 16 + strH + leerraum + x + e);
                    g.drawLine(0, 16 + strH + leerraum * 3 + 32 - e, cw, 16 + strH + leerraum * 3 + 32 - e);
                }
            }
                
            // x is the height of the bottom gradient, and blue rises by 255 / x per line.
            x = ch - (16 + strH + leerraum * 3 + 32);
                
            for (e = 0; e <= x; e++) {
                g.setColor(0, 0, 255 / x * e);
                g.drawLine(0, 16 + strH + leerraum * 3 + 32 + e, cw, 16 + strH + leerraum * 3 + 32 + e);
            }
                
            g.setColor(255, 255, 255);
            g.drawString("Choose mission", (cw - f.stringWidth("Choose mission"))/2, 2, 20);
            g.drawString(text.getOutput(500 + starselect+starselectoffset), (cw - f.stringWidth(text.getOutput(500 + starselect+starselectoffset))) / 2, 16 + leerraum, 20);
                
                
            // Stars sit on a 34-pixel pitch, centred. With cw 176 and 5 stars the row starts at
            // (176 - 170) / 2 = 3.
            x = 16 + strH + leerraum * 2 + leerraum / 2 -2; i = (cw - maxstarshow * 34) / 2;
            for (e = 0; e < maxstarshow; e++) {
                g.clipRect(e * 34 + i, x - 2, 32, 30);
		// starsinfo[...][0] is a 1-based column index into the 32-pixel-wide star images.
		g.drawImage(sterne_i, e * 34 + i + 1 - (starsinfo[starselectoffset + e][0] - 1) * 32 , x - 2, 20);
                g.setClip(0, 0, cw, ch);
                // State 1 crosses a star out in red, state 2 in white.
                if (starsplayed[starselectoffset + e] == 1) {
                    g.setColor(255, 0, 0);
                    g.drawLine(e * 34 + i, x - 1, e * 34 + 34 + i, x + 33);
                    g.drawLine(e * 34 + i + 34, x + 1, e * 34 + i, x + 33);
                }
                if (starsplayed[starselectoffset + e] == 2) {
                    g.setColor(255, 255, 255);
                    g.drawLine(e * 34 + i, x - 1, e * 34 + 34 + i, x + 33);
                    g.drawLine(e * 34 + i + 34, x + 1, e * 34 + i, x + 33); 
                }
            }
            g.setColor(255, 255, 0);
            g.drawRect(starselect * 34 + i, x - 4, 34, 33);
            
            if (showinfos == 1) {
                x = 2 + (cw - 100) / 6;
                i = 16 + strH + leerraum * 3 + leerraum/2+32;
                g.setColor(255, 255, 255);
                g.drawString(text.getOutput(80), x + 2, i, 20); 
                for (e = 0; e <= 2; e++) {
                    g.clipRect(x+e*16, i+16, 16, 16);
                    g.drawImage(enemy01_i, x+e*16, i+16, 20);
                    g.setClip(0, 0, cw, ch);
                    g.clipRect(x+e*16, i +32, 16, 16);
                    g.drawImage(objects01_i, x+e*16-16, i + 32 - 16, 20);
                    g.setClip(0, 0, cw, ch);
                }
                g.setColor(127, 127, 127);
                g.fillRect(56 + x, i+0, cw - 56 - 2 * x, fh - 2);
                g.fillRect(56 + x, i+16, cw - 56 - 2 * x, fh - 2);
                g.fillRect(56 + x, i+16+16, cw - 56 - 2 * x, fh - 2);
                g.setColor(0, 255, 0);
                // The three bars scale against 25, 80 and 100. With cw 176, x = 14 and a full
                // width of 90, a value of 10 gives 36 pixels.
                g.fillRect(57 + x, i+1, starsinfo[starselect + starselectoffset][1] * (cw - 58 - 2 * x) / 25, fh - 4);
                g.fillRect(57 + x, i+1+fh, starsinfo[starselect + starselectoffset][2] * (cw - 58 - 2 * x) / 80, fh - 4);
                g.fillRect(57 + x, i+1+fh*2, starsinfo[starselect + starselectoffset][3] * (cw - 58 - 2 * x) / 100, fh - 4);
          	}
          	
          	if(start == 5) showOptions(g);
         }
         //Titel
         if(start == 1 || start == 9){
         	showBackgroundStars(g);
         	if(!(smallscreen)){
         		if(cw <= 180) g.drawImage(titel, (cw - 176) / 2, ch - 110, 20);
         		else g.drawImage(titel, (cw - 176) / 2, ch - 95, 20);
         		g.drawImage(titel_schrift, (cw - 176) / 2, 4, 20);
         		// A black copy sits one pixel left of the white text as a shadow.
         		g.setColor(0,0,0);g.drawString("(c)2004 ACME", (cw - f.stringWidth("(c)2004 ACME")) / 2, ch - strH, 20);
         		g.setColor(255,255,255);g.drawString("(c)2004 ACME", (cw - f.stringWidth("(c)2004 ACME")) / 2+1, ch - strH, 20);
         	} else {
           		g.drawImage(titel_schrift, (cw - 95) / 2, (ch - 32) / 2, 20);
           		g.setColor(255,255,255);g.drawString("(c)2004 ACME", (cw - f.stringWidth("(c)2004 ACME")) / 2, ch - strH, 20);
           	}
         	if(start == 9)showOptions(g);
    	}
    }
}
