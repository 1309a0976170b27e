import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

class Mining2Canvas extends Canvas implements Runnable {

    private final Mining2PolySound polySound;

    
    private byte[] instructor_showed; // welche hinweise schon gezeigt wurden
    
    /**
     * Rows hold x, y and the negative construction counter of up to 10 buildings, rebuilt on every
     * call to watchBuilding.
     */
    private byte[][] drawbars;
    private int drawbarscounter;    
    
    private byte[][] units; // welche felder von welcher einheit besetzt sind (nummer in ulist)
    private byte[][] map;
    private byte[][] buildings;
    private byte[][] blist; // 0-art 1-x 2-y 4-bauzustand/zaehler 5-timer 6-untertyp
    
    // welches feld von welchem feind belegt ist (nummer in elist)
    private byte[][] enemys;

    /**
     * Slot 0 is never handed out by createUnit, since 0 in units means an empty field.
     */
    private byte[][] ulist;
    private byte[][] elist;
    
    // shots
    private byte[][] shots;
    
    // enthält werte über die einheiten die werden von _ulist auf ulist übertragen
    private byte[][] _ulist;
    // enthält werte über die feinde die werden von _elist auf elist übertragen
    private byte[][] _elist;
    
    
    private int start;
    private int fh,fw, fx,fy;
    private int xms, yms;
    private int mx, my;
    private int ox,oy;
    private int mineralien=200;
    private int fquote = 15;
    private int fdauer = 20;
    private int reperaturdauer=4;
    
    
    /**
     * Walks blist slots 0 to 40, advancing construction, production, mining, guns, repair and
     * cranes by one tick, and draws the console and laser effects into g.
     */
    void watchBuilding(Graphics g) {
        int ix=0;
        int wen=0;
        int maxweg=0;
        int x=0,y=0, x2=0,y2=0, x3=0,y3=0;
        int speicher2=0;
        drawbarscounter=0;
        for (int e=0; e<=40; e++){
            if ( blist[e][0]>0 ) {
                // A negative [4] means under construction; it counts up by one per call while a
                // unit of type 9 or 10 stands on the base field, and 0 completes it.
                if ( blist[e][4]<0 ) {
                    drawbars[ drawbarscounter][0]=blist[e][1];
                    drawbars[ drawbarscounter][1]=blist[e][2];
                    drawbars[ drawbarscounter][2]=blist[e][4];
                    drawbarscounter++;
                    // Holds at most 10 bars; further buildings under construction overwrite the
                    // last slot.
                    if ( drawbarscounter>9 ) {drawbarscounter=9;}
                    
                    // steht eine baueinheit auf diesem gebäude
                    ix=0;
                    for (x=0; x<50; x++) {
                        if ( ulist[x][4]==blist[e][1] && ulist[x][5]==blist[e][2] ) {
                            if ( ulist[x][0]==9 || ulist[x][0]==10 ) { ix=1; }
                        }      
                    }
                    if ( ix==1 ) {
                        blist[e][4]++;
                        if ( blist[e][4]==0 ) {
                        
                            blist[e][4]=0;
                            // setze die buildings felder
                            for (int i = 0 ; i <= 6; i++) {
                            // 99 marks a slot that is not part of this building type's footprint;
                            // the bounds check rejects it while xms stays below 99, so the stale y
                            // does not matter.
                            x=99;
                             // Footprints relative to the base field: type 2 is a vertical column
                             // of 3, types 1, 4 and 6 are 3 wide and 2 high, type 5 is 2x2, and
                             // type 3 is the base field plus the one above.
                             if ( i==0  &&  blist[e][0]==2) { x=blist[e][1]; y=blist[e][2]-2; }
                             if ( i==1  &&  (blist[e][0]==1||blist[e][0]==4||blist[e][0]==5||blist[e][0]==6) )  { x=blist[e][1]-1; y=blist[e][2]-1; }
                             if ( i==2 ) { x=blist[e][1]; y=blist[e][2]-1; }
                             if ( i==3  &&  (blist[e][0]==1||blist[e][0]==4||blist[e][0]==6) ) { x=blist[e][1]+1; y=blist[e][2]-1; }
                             if ( i==4  &&  (blist[e][0]==1||blist[e][0]==4||blist[e][0]==5||blist[e][0]==6))  { x=blist[e][1]-1; y=blist[e][2]; }
                             if ( i==5 ) { x=blist[e][1]; y=blist[e][2]; }
                             if ( i==6  &&  (blist[e][0]==1||blist[e][0]==4||blist[e][0]==6) )  { x=blist[e][1]+1; y=blist[e][2]; }                           
                             if ( x<=xms && y<=yms && x>=0 && y>=0) {
                                polySound.play(6); 
                                // +50 marks the field as covered by a finished building.
                                buildings[x][y]=(byte)( buildings[x][y]+50 );
                             }
                            }
                            if ( blist[e][0]==2) { // console
                                blist[e][4]=(byte)fquote;
                                blist[e][5]=20;
                                if (instructor_showed[2]==0){
                                    instructor_showed[2]=1;
                                    prepareTextoutput(1002);
                                    start=6;
                                }
                                
                            }
                            if ( blist[e][0]==1 ) { // unit eins
                                blist[e][4]=0; 
                                // 111 is above the countdown limit of 100, so this method never
                                // counts it down; the unit timer stays parked until [5] is set to
                                // 100 or less.
                                blist[e][5]=111;
                                if (instructor_showed[4]==0){
                                    instructor_showed[4]=1;
                                    prepareTextoutput(1004);
                                    start=6;
                                }
                                
                            }  
                            if ( blist[e][0]==4 ) { // reparatur
                                blist[e][4]=1; 
                                blist[e][5]=10;
                                if (instructor_showed[5]==0){
                                    instructor_showed[5]=1;
                                    prepareTextoutput(1005);
                                    start=6;
                                }
                                
                            }  
                            if ( blist[e][0]==3 && instructor_showed[7]==0 ) {
                                instructor_showed[7]=1;
                                prepareTextoutput(1007);
                                start=6;
                            }
                            if ( blist[e][0]==6 ) { // unit eins
                                blist[e][4]=0;
                                blist[e][5]=111;
                                if (instructor_showed[4]==0){
                                    instructor_showed[4]=1;
                                    prepareTextoutput(1004);
                                    start=6;
                                }
                                
                            }
                            if ( blist[e][0]==5 ) { // verladekran
                                blist[e][4]=0;
                                blist[e][5]=111;
                                if (instructor_showed[6]==0){
                                    instructor_showed[6]=1;
                                    prepareTextoutput(1006);
                                    start=6;
                                }
                                
                            }

                        }
                    }
                    
                    
                } else {
                    // Spawns on the base field, else left of it, else right of it; if all three
                    // are taken the timer stays 0 and the next call tries again.
                    if ( blist[e][0]==1 || blist[e][0]==6) {
                        if ( blist[e][5]==0 ) {
                            blist[e][5]=111;
                            x=blist[e][1]; y=blist[e][2]; // basis
                            if (units[x][y]==0 && enemys[x][y]==0) {
                                createUnit(x,y, blist[e][4] );
                            } else if ( units[x-1][y]==0 && enemys[x-1][y]==0 ) { 
                                createUnit(x-1,y, blist[e][4] );
                            } else { // soll prüfen, dass er entweder links oder rechts neben der base ist
                                if ( units[x+1][y]==0  && enemys[x+1][y]==0 ) { 
                                    createUnit(x+1,y, blist[e][4] ); 
                                } else {
                                    blist[e][5]=0; 
                                }
                            }
                        } 
                        if ( blist[e][5]<=100 && blist[e][5]>0 ) { blist[e][5]=(byte)(blist[e][5]-1); }
                    }
                    if ( blist[e][0]==2 ) { // console
                        if (units[ blist[e][1] ][ blist[e][2] ]>0) { // wen da ist ferweildauer reduzieren
                            // Draws only during the first five ticks after a reset; size is
                            // (fdauer-[5])*4, e.g. fdauer 20 and [5] 18 give 8 pixels, shifted
                            // left and up by half that to stay centred.
                            if ( blist[e][5]>fdauer-6 ) {
                               // zeichne verweildauer
                               if ( blist[e][1]>=mx && (blist[e][2]-1)>=my && blist[e][1]<=mx+fx && (blist[e][2]-1)<=my+fy ) {
                                   g.setColor(0, 255, 255);
                                   g.drawRoundRect( (blist[e][1]-mx)*fw+8-( fdauer-blist[e][5] )*2, (blist[e][2]-my)*fh-28-( fdauer-blist[e][5] )*2, 
                                           (fdauer-blist[e][5])*4, (fdauer-blist[e][5])*4, (fdauer-blist[e][5])*4, (fdauer-blist[e][5])*4 );
                                   g.setColor(0, 127, 255);
                                   g.drawRoundRect( (blist[e][1]-mx)*fw+8-( fdauer-blist[e][5] )*2, (blist[e][2]-my)*fh-28-( fdauer-blist[e][5] )*2, 
                                           (fdauer-blist[e][5])*4-2, (fdauer-blist[e][5])*4-2, (fdauer-blist[e][5])*4-2, (fdauer-blist[e][5])*4-2 );
                                   g.setColor(0, 0, 255);
                                   g.drawRoundRect( (blist[e][1]-mx)*fw+8-( fdauer-blist[e][5] )*2, (blist[e][2]-my)*fh-28-( fdauer-blist[e][5] )*2,
                                           (fdauer-blist[e][5])*4-4, (fdauer-blist[e][5])*4-4, (fdauer-blist[e][5])*4-4, (fdauer-blist[e][5])*4-4 );
                                   
                               }
                            }
                            if ( blist[e][5]==0 ) { 
                                blist[e][5]=(byte)fdauer;
                                blist[e][4]--;
                                speicher2=0;
                                int sx=blist[e][1]-4; int sy=blist[e][2]-4;
                                // A 9x9 area centred on the console, clipped to the map.
                                int ex=sx+8;  int ey=sy+8;
                                if (sx<0) { sx=0; }
                                if (sy<0) { sy=0; }
                                if (ex>xms) { ex=xms; }
                                if (ey>yms) { ey=yms; }
                                for (x=sx; x<=ex; x++) {
                                    for (y=sy; y<=ey; y++) {
                                        if ( map[x][y]>=10 && map[x][y]<=15 ) {
                                            speicher2++;


                                            // Only when the quota counter reaches 0 does every
                                            // counted field lose one level; a field at level 10
                                            // drops to 9 and becomes plain ground (0).
                                            if ( blist[e][4]==0 ) {
                                                // mineral abbauen
                                                if ((map[x][y]>=10) && (map[x][y]<=15)) {
                                                    map[x][y]--;
                                                    if (map[x][y]==9) { map[x][y]=0; }
                                                }
                                            }
                                        } 
                                    }
                                }
                                // Rounds up to a third, e.g. 7 mineral fields give (7+2)/3 = 3
                                // minerals.
                                speicher2=speicher2+2; // auf drittel aufrunden
                                speicher2=(byte)(speicher2/3);
                                mineralien=mineralien+(byte)speicher2; 
                                if ( blist[e][4]==0 ) { blist[e][4]=(byte)fquote; } 
                            }
                            // Runs right after a reset as well, so each cycle lasts fdauer calls.
                            blist[e][5]--;

                        }
                    }
                    if ( blist[e][0]==3 ) {  // geschuetz
                        int radius = _ulist[ 5 +blist[e][6] ][3];
                        // The timer resets whether or not a target is found, so an idle gun scans
                        // again only once per reload period.
                        if ( blist[e][5]==0 ) { 
                            blist[e][5]=_ulist[ 5+blist[e][6] ][2];
                            x=blist[e][1]; y=blist[e][2];
                            x2=x-radius; x3=x+radius; y2=y-radius; y3=y+radius;
                            if (x2<0) { x2=0; }
                            if (x3>xms) { x3=xms; }
                            if (y2<0) { y2=0; }
                            if (y3>yms) { y3=yms; }
                            
                            // 9999 means "no target" and holds while 2*radius*radius stays below
                            // it.
                            maxweg=9999; // suche nähesten gegner
                            wen = 0;
                            int wenx=0;
                            int weny = 0;
                            for (int xb = x2; xb <= x3; xb++ ) {
                                for (int yb = y2; yb <= y3; yb++ ) {
                                    // Subtypes 0 and 1 target every enemy; subtype 2 only enemies
                                    // whose type in elist is above 1.
                                    if ( enemys[xb][yb]>0 && (blist[e][6]==0 || blist[e][6]==1) || enemys[xb][yb]>0 && blist[e][6]==2 && elist[ enemys[xb][yb] ][0]>1 ) {
                                        speicher2=(xb-x)*(xb-x) + (yb-y)*(yb-y);
                                        // Strict < keeps the first enemy found at equal distance,
                                        // scanning by column then row.
                                        if ( speicher2<maxweg ) { maxweg=speicher2; wen= enemys[xb][yb]; wenx=xb; weny=yb; }
                                    } 
                                }
                            }
                            
                            if ( maxweg<9999 ) { // gegner gefunden
                                if ( blist[e][6]==0 || blist[e][6]==2 ) {
                                    // laseranimation
                                    x2=x*fw-mx*fw+fw/2 +ox;
                                    y2=y*fw-my*fh +oy;
                                    x3=wenx*fw-mx*fw+fw/2 +ox;
                                    y3=weny*fh-my*fh +fh/2 +oy;
                                    g.setColor(127, 127, 255 );
                                    g.drawLine(x2,y2, x3+1,y3);
                                    g.drawLine(x2,y2, x3,y3+1);
                                    g.setColor(0, 127, 255 );
                                    g.drawLine(x2,y2, x3,y3);
                                    
                                    if ( elist[wen][1]>0 ) {
                                        // schaden
                                        elist[wen][1]=(byte)( elist[wen][1]-_ulist[ 5+blist[e][6] ][4] );
                                        // Damage is clamped so the enemy value never goes below 0.
                                        if ( elist[wen][1]<0) { elist[wen][1]=0; }
                                    }
                                }
                                
                                // Subtype 1 fires a projectile using row 6 of _ulist, the same row
                                // 5+1 used for its radius and reload.
                                if ( blist[e][6]==1 ) {
                                    createShots( x, y, wenx, weny, _ulist[ 6 ][2], _ulist[ 6 ][4], _ulist[ 6 ][5] );
                                }
                                
                                
                            }
                            
                            
                        }
                        blist[e][5]--;
                    }
                    
                    if ( blist[e][0]==4 ) {  // reparatur
                        if ( blist[e][4]<1000 ) {
                            if ( blist[e][5]<=0 ) { 
                                for (int xb = -1; xb <= 1; xb++ ) {
                                    x3= units[ blist[e][1]+xb ][ blist[e][2] ];
                                    // Adds one point per period to each unit on the row left of,
                                    // on and right of the base field, capped at the maximum from
                                    // _ulist for its type.
                                    if ( x3 >0 && ulist[x3][1]<  _ulist[ ulist[x3][0] ][0] ) {
                                        ulist[x3][1]++; 
                                    }
                                }
                                blist[e][5]=(byte)reperaturdauer;                                 
                            }
                            blist[e][5]--;
                        }
                    }
                    
                    if ( blist[e][0]==5 ) {  // verladekran
                                // wenn einheit da ist diese zum nächsten verladekran verladen
                                for (int xb = blist[e][1]-1; xb <= blist[e][1]; xb++ ) {
                                    for (int yb = blist[e][2]-1; yb <= blist[e][2]; yb++ ) {
                                        x= units[ xb ][ yb ];
                                        if (x>0) {
                                            // Searches cyclically for the next crane after this
                                            // one; with a single crane the search comes back to
                                            // this crane itself.
                                            int i = e+1;
                                            while ( blist[i][0]!=5 ) {
                                                i++;
                                                if (i>40) {i=0;}
                                            }
                                            for (int xc = blist[i][1]-2; xc <= blist[i][1]+1; xc++ ) {
                                                for (int yc = blist[i][2]-2; yc <= blist[i][2]+1; yc++ ) {
                                                    // Re-read on every candidate field because a
                                                    // successful move clears units[xb][yb], so x becomes
                                                    // 0 and the unit is moved only once, to the first
                                                    // free field found.
                                                    x= units[ xb ][ yb ];
                                                    if (x>0 && units[xc][yc]==0   && buildings[xc][yc]==0 && map[xc][yc]<=20 ) {
                                                        ulist[x][4]=(byte)xc; ulist[x][5]=(byte)yc;
                                                        ulist[x][8]=(byte)xc; ulist[x][9]=(byte)yc;
                                                        ulist[x][10]=0; ulist[x][11]=0;
                                                        ulist[x][12]=(byte)xc; ulist[x][13]=(byte)yc;
                                                        units[xc][yc]=(byte)x;units[xb][yb]=0;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                    }
                }
            }
        }
    }
    
    void createUnit(int xp, int yp, int art) {
        // erstellt einheit in unit und trag auch in units ein
        byte e=0;
        byte nr=0;
        e=1;
        // Takes the lowest free slot from 1 to 49; if none is free, no unit is created and nothing
        // reports it.
        while (e<50) {
          if (ulist[e][0]==0 && nr==0) { nr=e; }
          e++;
        }        
        if ( nr>0 ) {
            units[ xp ][ yp ] = nr;
            if ( art<11 ) { ulist[nr][14]=0; }
            // Types above 10 are stored as type-10 with flag [14] set, e.g. 13 becomes type 3
            // flagged.
            if ( art>10 ) { art=art-10; ulist[nr][14]=1; }
            ulist[nr][0]=(byte)art;
            ulist[nr][1]=_ulist[ art ][0];
            ulist[nr][2]=0;
            ulist[nr][3]=_ulist[ art ][2];
            ulist[nr][4]=(byte)xp; ulist[nr][5]=(byte)yp;
            ulist[nr][6]=0;
            ulist[nr][7]=_ulist[ art ][1];                                                      
            ulist[nr][8]=0; ulist[nr][9]=0;
            ulist[nr][10]=0; ulist[nr][11]=0;
            ulist[nr][12]=(byte)xp; ulist[nr][13]=(byte)yp;
            ulist[nr][15]=0; ulist[nr][16]=0;
            if ( art==2 ) { ulist[nr][16]=1; }
            if ( art==4 || art==10 ) { ulist[nr][16]=10; }
        }
        
    }
    
    void createEnemy(int xp, int yp, int art) {
        // erstellt feind in elist und trag auch in enemys ein
        byte e=0;
        byte nr=0;
        e=1;
        // Same slot rule as createUnit: lowest free slot 1 to 49, nothing created when all are
        // taken.
        while (e<50) {
          if (elist[e][0]==0 && nr==0) { nr=e; }
          e++;
        }        
        if ( nr>0 ) {
            enemys[ xp ][ yp ] = nr;
            elist[nr][0]=(byte)art;
            elist[nr][1]=_elist[ art ][0];
            elist[nr][2]=0;
            elist[nr][3]=_elist[ art ][2];
            elist[nr][4]=(byte)xp; elist[nr][5]=(byte)yp;
            elist[nr][6]=0;
            elist[nr][7]=_elist[ art ][1];                                                      
            elist[nr][14]=1;
            elist[nr][15]=0;
            elist[nr][16]=0;
            if ( art==2 ) { elist[nr][15]=6; elist[nr][16]=6; }
        }
    }
    
    void createShots(int sx, int sy, int ex, int ey, int speed, byte bschaden, byte gschaden ) {
        byte e=0; // suche freie nummer in shots
        byte nr=0;
        e=0;
        while (e<50) {
          // Searches from slot 0, so nr 0 means both "slot 0 free" and "none free"; with all 50 in
          // use, shot 0 is overwritten.
          if (shots[e][0]==0 && nr==0) { nr=e; }
          e++;
        }
        shots[nr][0]=1;
        shots[nr][1]=(byte)sx; shots[nr][2]=(byte)sy;
        shots[nr][3]=(byte)ex; shots[nr][4]=(byte)ey;
        shots[nr][5]=(byte)sx; shots[nr][6]=(byte)sy;
        shots[nr][7]=0;
        int distanz;
        // distanz is the larger of the x and y differences, at least 1.
        if ((sy-ey)*(sy-ey) <(sx-ex)*(sx-ex) ) {
            distanz= sx-ex;
        } else {
            distanz= sy-ey;
        }
        if ( distanz<0 ) { distanz=distanz*-1; }
        if ( distanz==0 ) { distanz=1; }
        // Integer division, e.g. speed 30 over a distance of 4 gives 6 per field.
        byte speedproFeld = (byte)( (speed-6)/distanz );
        shots[nr][8]=speedproFeld;
        shots[nr][9] = bschaden;
        shots[nr][10] = gschaden;
        shots[nr][11] = 0;
    }
  
}
