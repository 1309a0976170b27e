import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Mining2Canvas extends Canvas implements Runnable {

// Variablen Objekte
  private Image objects01_i;

// Byteriesen
  private byte[][] units;
  private byte[][] map;
  private byte[][] eblist;
  private byte[][] enemys;
  private byte[][] ulist;
  private byte[][] elist;
  private byte[][] shots;
  private byte[][] _elist;
  private byte[][] aimap;

// 3-Dimensional
  private int[][][] triggermap;

// Standardvariablen
  private int ch,cw,fh,fw,fx,fy,xms,yms,mx,my,ox,oy,zeit=9000;

// Prozeduren...

  void simulateShots(Graphics g) {
    int span = 0, span2 = 0,x=0,y=0,offsetx=0,offsety=0;
    byte shx = 0, shy = 0;
  	g.setColor(0,0,0);
    for(int e = 0; e <50; e++){
        if(shots[e][0] == 1){
            shx = 0; shy = 0;
            shots[e][7]++;
            if( shots[e][5] < shots[e][3] ) shx = 1;
            if( shots[e][5] > shots[e][3] ) shx = -1;
            if( shots[e][6] < shots[e][4] ) shy = 1;
            if( shots[e][6] > shots[e][4] ) shy = -1;
            // [7] counts frames; once it reaches [8] the shot moves one cell, and [0] becomes 2 on
            // arrival, so impact happens exactly once.
            if( shots[e][7] >= shots[e][8] ) {
              shots[e][7] = 0;
              shots[e][5] += shx;
              shots[e][6] += shy;
              if(shots[e][5] == shots[e][3] && shots[e][6] == shots[e][4]) shots[e][0] = 2;
            }
            x = shots[e][3] - shots[e][1]; if(x < 0) x = x * -1;
            y = shots[e][4] - shots[e][2]; if(y < 0) y = y * -1;
            if(x > y) span = x; else span = y;
            x = shots[e][5] - shots[e][1]; if(x < 0) x = x * -1;
            y = shots[e][6] - shots[e][2]; if(y < 0) y = y * -1;
            if(x > y)  span2 = x; else span2 = y;

            // Height arc: span is the Chebyshev distance from start to target, span2 the distance
            // flown so far. [11] rises by one per frame over the first half and sinks back to 0
            // after, e.g. start (0,0), target (6,2): span 6, so it climbs while span2 < 3.
            if(span2 < span/2) shots[e][11]++; // AB UND ZUFLUG
            if(span2 >= span/2 && shots[e][11] > 0) shots[e][11]--;

            if(shots[e][5] >= mx && shots[e][6] >= my && shots[e][5] < mx + fx && shots[e][6] < my + fy){
              // Pixel slide toward the next cell, e.g. fw 16, [8] 4, [7] 2 gives 8 px.
              offsetx = fw * shx * shots[e][7] / shots[e][8];
              offsety = fh * shy * shots[e][7] / shots[e][8];
              g.drawLine((shots[e][5]-mx)*fw + offsetx + 4 + ox,(shots[e][6]-my)*fh + offsety + 15 + oy,
              (shots[e][5]-mx)*fw + offsetx + 12 + ox,(shots[e][6]-my)*fh + offsety + 15 + oy); g.drawLine((shots[e][5]-mx)*fw + offsetx + 4 + ox,(shots[e][6]-my)*fh + offsety + 16 + oy,(shots[e][5]-mx)*fw + offsetx + 12 + ox,(shots[e][6]-my)*fh + offsety + 16 + oy);
              g.clipRect((shots[e][5]-mx)*fw + offsetx + ox,(shots[e][6]-my)*fh + offsety - shots[e][11] + oy,16,16);
              // Anchor 20 is TOP|LEFT.
              g.drawImage(objects01_i,(shots[e][5]-mx)*fw + offsetx + ox,(shots[e][6]-my)*fh + offsety - shots[e][11] - 48 + oy, 20);
              g.setClip(0,0,cw,ch);
            }
        }
        // States 2 to 9 play the explosion; 10 wraps to 0, which frees the slot.
        if(shots[e][0] > 1 ){
              int sx = -1, ex = 1, sy = -1, ey = 1, wen = 0;
              // Clamps the 3x3 blast to the grid, where xms and yms are the last valid indices.
              if(shots[e][5] == 0) sx = 0; if(shots[e][5] == xms) ex = 0;
              if(shots[e][6] == 0) sy = 0; if(shots[e][6] == yms) ey = 0;
              // Damage is applied only in state 2; later states just draw.
              if(shots[e][0] == 2){
                for(x=0;x<=40;x++){
                  if(eblist[x][1] >= shots[e][5]+sx && eblist[x][1] <= shots[e][5]+ex && eblist[x][2] >= shots[e][6]+sy && eblist[x][2] <= shots[e][6]+ey){
                    eblist[x][3] -= shots[e][10];
                    if(eblist[x][3] < 0) eblist[x][3] = 0;
                  }
                }
              }
              for(x=sx;x<=ex;x++){
                  for(y=sy;y<=ey;y++){
                    if(shots[e][0] == 2){
                      if(units[shots[e][5]+x][shots[e][6]+y] > 0){
                      }
                      wen = enemys[shots[e][5]+x][shots[e][6]+y];
                      if(wen > 0) { elist[wen][1] -= shots[e][9]; if(elist[wen][1] < 0) elist[wen][1] = 0; } // Enemy hit
                    }
                    // clipRect intersects the current clip, so setClip(0,0,cw,ch) must follow
                    // every sprite. Offset x*state*2 spreads fragments outward as the state grows.
                    g.clipRect( (shots[e][5]-mx)*fw + x*shots[e][0]*2 + ox, (shots[e][6]-my)*fh + y*shots[e][0]*2 + oy,16,16);
                    if(shots[e][0] == 2 || shots[e][0] >= 8) g.drawImage(objects01_i,(shots[e][5]-mx)*fw + x*shots[e][0]*2 + ox,(shots[e][6]-my)*fh + y*shots[e][0]*2 + oy,20);
                    // The -16 and -32 shifts pick other rows of objects01_i for later frames.
                    if(shots[e][0] == 3 || shots[e][0] == 7) g.drawImage(objects01_i,(shots[e][5]-mx)*fw + x*shots[e][0]*2 + ox,(shots[e][6]-my)*fh + y*shots[e][0]*2 + - 16 + oy,20);
                    if(shots[e][0] == 4 || shots[e][0] == 5 || shots[e][0] == 6) g.drawImage(objects01_i,(shots[e][5]-mx)*fw + x*shots[e][0]*2 + ox,(shots[e][6]-my)*fh + y*shots[e][0]*2 - 32 + oy,20);
                    g.setClip(0,0,cw,ch);
                  }
              }
              shots[e][0]++;
              if(shots[e][0] == 10) shots[e][0] = 0;
            }
          }
    }



    /**
     * Writes list indices back into the units and enemys grids; aimap and triggermap work on 10x10
     * cell blocks.
     */
    void mapabgleich(){
      int x = 0, y = 0,was=0,wo=0,wx=0,wy=0;
      for(int e=0;e<50;e++){
      if(ulist[e][0] > 0 && ulist[e][14] == 0) {
        x = ulist[e][4];
        y = ulist[e][5];
        units[x][y] = (byte)e;
        if(aimap[x/10][y/10] == 0) aimap[x/10][y/10] = 1;
        if(triggermap[x/10][y/10][0] > 0){
          was = 0;wo = 0;wx = 0;wy = 0;
          for(int i=0;i <= 9;i++){
            wo = triggermap[x/10][y/10][i];
            if(wo > 0){
              // Trigger entries are 100 + wx*10 + wy, e.g. 137 activates aimap block (3,7).
              wo = wo-100;
              wx = wo/10;
              wy = wo % 10;
              aimap[wx][wy] = 1;
            }
          }
          // Clearing slot 0 makes the trigger fire only once.
          triggermap[x/10][y/10][0] = 0;
        }
      }
      if(elist[e][0] > 0) {
        enemys[elist[e][4]][elist[e][5]] = (byte)e;
      }
      }
    }


    void simulateEnemy(Graphics g){
        int weg = 0,wen=0,maxweg=0,wenx=0,weny=0,xb=0,yb=0,x=0,y=0;
        int baseX =0,baseY=0,offsetX=0,offsetY=0,has_shot=0;
        int goalX = 0,goalY=0,stepX=0,stepY=0,minX = 0, minY = 0,maxX=0,maxY=0;
        for(int i = 0; i <=50;i++){
        has_shot= 0;
        if(elist[i][0] > 0){

            x = elist[i][4];
            y = elist[i][5];

            if( elist[i][3] > 0) elist[i][3]--;  //Cooldown


          // DRAW Einheiten
           if(elist[i][2] < 20){
              baseX = x*fw - mx*fw + ox;
              baseY = y*fw - my*fh - 2 + oy;
              // Slides the sprite as [7] counts down from _elist[..][1], e.g. 4 frames per step,
              // [7] 1, fw 16: 3*16/4 = 12 px.
              offsetX = elist[i][10] * (_elist[elist[i][0]][1]  - elist[i][7]) * fw / _elist[elist[i][0]][1];
              offsetY = elist[i][11] * (_elist[elist[i][0]][1]  - elist[i][7]) * fh / _elist[elist[i][0]][1] - elist[i][15];
              if(baseX >= 0 && baseX <= cw && baseY >= 0 && baseY <= ch ){
                 g.setColor(255,0,0);
                 g.drawLine(baseX+offsetX, baseY+offsetY, baseX+fw-1+offsetX, baseY+offsetY);
                 g.drawLine(baseX+offsetX, baseY+offsetY-1, baseX+fw-1+offsetX, baseY+offsetY-1);
                 g.setColor(0,255,0);
                 // Health bar length is hp*(fw-1)/maxhp, e.g. 5 of 10 with fw 16 gives 7 px.
                 g.drawLine(baseX+offsetX, baseY+offsetY, baseX+offsetX+elist[i][1]*(fw-1)/_elist[elist[i][0]][0], baseY+offsetY);
                 g.drawLine(baseX+offsetX, baseY+offsetY-1, baseX+offsetX+elist[i][1]*(fw-1)/_elist[elist[i][0]][0], baseY+offsetY-1);
               }
           }

           // Once hp reaches 0 it keeps falling by one per frame and drives the fragment spread.
           if(elist[i][1] <= 0){
             elist[i][1]--;  // EXPLODIERE!
             if(baseX >= 0 && baseX <= cw && baseY >= 0 && baseY <= ch ){
             g.clipRect( baseX + elist[i][1] * 2, baseY + elist[i][1] * 2, 16,16);
             g.drawImage(objects01_i, baseX + elist[i][1] * 2 - 16, baseY + elist[i][1] * 2,20);
             g.setClip(0,0,cw,ch);
               g.clipRect( baseX - elist[i][1] * 2, baseY + elist[i][1] * 2, 16,16);
               g.drawImage(objects01_i, baseX - elist[i][1] * 2 - 16, baseY + elist[i][1] * 2,20);
               g.setClip(0,0,cw,ch);
               g.clipRect( baseX + elist[i][1] * 2, baseY - elist[i][1] * 2, 16,16);
               g.drawImage(objects01_i, baseX + elist[i][1] * 2 - 16, baseY - elist[i][1] * 2,20);
               g.setClip(0,0,cw,ch);
                 g.clipRect( baseX - elist[i][1] * 2, baseY - elist[i][1] * 2, 16,16);
                 g.drawImage(objects01_i, baseX - elist[i][1] * 2 - 16, baseY - elist[i][1] * 2,20);
                 g.setClip(0,0,cw,ch);
          }}
           // The slot and its grid cell are freed when hp drops below -4.
           if( elist[i][1] < -4 ) { // REALLY DEAD!
               elist[i][0] = 0; enemys[x][y] = 0;
            }

            int radius = _elist[elist[i][0]][3];


             // Angriff Nah
            if( (elist[i][2] == 0 || elist[i][2] == 2 || elist[i][2] == 3) &&  elist[i][0] < 9 && elist[i][7] == _elist[elist[i][0]][1] && elist[i][3]== 0){
            minX = x - radius;  maxX = x +radius;
            minY = y - radius;  maxY = y +radius;
            if(minX < 0) minX = 0; if(maxX > xms) maxX = xms; if(minY < 0) minY = 0; if(maxY > yms) maxY = yms;
            // 9999 marks that no target was found.
            maxweg = 9999; wen=0; wenx = 0; weny = 0;
                for(xb = minX; xb <= maxX; xb++){
                    for(yb = minY; yb <= maxY; yb++){
                        if( (units[xb][yb] > 0 && elist[i][2] == 0) ||  ( units[xb][yb] == elist[i][6] && elist[i][2] == 2) || ( units[xb][yb] == elist[i][6] && elist[i][2] == 3)){
                            weg = (xb-x)*(xb-x) + (yb - y)*(yb - y);
                            if(weg < maxweg && (ulist[units[xb][yb]][14]) == 0){
                              maxweg = weg;
                              wen = units[xb][yb];
                              wenx = xb; weny = yb;
                            }
                        }
                    }
                  }
            if(maxweg == 9999 && elist[i][2] == 3) elist[i][2] = 0;
            if(maxweg == 9999 && elist[i][2] == 5) elist[i][2] = 0;
            if(maxweg < 9999){
              baseX = x*fw - mx*fw + fw/2;
              baseY = y*fw - my*fh + fh/2;
              offsetX = wenx * fw - mx * fw + fw / 2;
              offsetY = weny * fh - my * fh + fh / 2;
              g.setColor(127,255,127); g.drawLine(baseX, baseY, offsetX+1, offsetY); g.drawLine(baseX, baseY, offsetX, offsetY+1);
              g.setColor(0,255,0); g.drawLine(baseX, baseY, offsetX, offsetY);
              elist[i][3] = _elist[elist[i][0]][2];
              if(elist[i][2] == 2) elist[i][2] = 3;
              if(elist[i][4] == 4) elist[i][2] = 5;
              // A unit whose hp drops below 0 is removed from ulist and units.
              if(ulist[wen][1] >= 0) {
                  ulist[wen][1] -= _elist[elist[i][0]][4];
                  if(ulist[wen][1] < 0) {
                    ulist[wen][1] = 0; ulist[wen][0]=0;
                    units[wenx][weny] = 0;
                  }
              }
            }
          }


            // EL 3 Bestimmen und laufen
              if( (elist[i][2] == 1 || elist[i][2] == 2) &&
                    elist[i][0] < 19 && elist[i][7] == _elist[elist[i][0]][1] && has_shot == 0 ) {
                stepX = 0; stepY = 0;
                if(elist[i][2] == 2) {
                  wen = elist[i][6];
                  goalX = ulist[wen][4]; goalY = ulist[wen][5];
                  if( ulist[wen][0]== 0) elist[i][2] = 1;
                }
                if(elist[i][2] == 1) {
                  goalX = elist[i][8]; goalY = elist[i][9];
                }
                if(elist[i][4] < goalX) stepX = 1;
                if(elist[i][4] > goalX) stepX = -1;
                if(elist[i][5] < goalY) stepY = 1;
                if(elist[i][5] > goalY) stepY = -1;
                // Tries the diagonal first, then the x step alone, then the y step alone. If all
                // are blocked the enemy stops and drops to mode 0.
                if( (map[elist[i][4]+stepX][elist[i][5]+stepY] >= 20 &&
                     elist[i][0] == 1 ) ||
                     enemys[elist[i][4]+stepX][elist[i][5]+stepY] > 0 ||
                     units[elist[i][4]+stepX][elist[i][5]+stepY] > 0){
                       if( (map[elist[i][4]+stepX][elist[i][5]] >= 20 &&
                          elist[i][0] != 2 ) ||
                          enemys[elist[i][4]+stepX][elist[i][5]] != 0 ||
                          units[elist[i][4]+stepX][elist[i][5]] != 0 ||
                          stepX == 0){
                            if( (map[elist[i][4]][elist[i][5]+stepY] >= 20 &&
                               elist[i][0] != 2 ) ||
                               enemys[elist[i][4]][elist[i][5]+stepY] != 0 ||
                               units[elist[i][4]][elist[i][5]+stepY] != 0 ||
                               stepY == 0){
                               stepX = 0; stepY = 0; elist[i][2] = 0;
                            } else { stepX = 0;}
                          }  else { stepY = 0; }
                }

                // Leaving the full countdown starts the walk, so the branch below finishes the
                // step.
                if(stepX != 0 || stepY != 0) elist[i][7]--;
                elist[i][10] = (byte)stepX;
                elist[i][11] = (byte)stepY;
                elist[i][12] = (byte)(stepX+goalX);
                elist[i][13] = (byte)(stepY+goalY);



              }
              else if( (elist[i][2] == 1 || elist[i][2] == 2) &&
                 elist[i][0] < 19 && elist[i][7] < _elist[elist[i][0]][1] && has_shot == 0 ){
                if(elist[i][7] > 0) elist[i][7]--;
                else {
                      // The step is committed only when the countdown hits 0, moving the enemys
                      // entry with the enemy.
                      elist[i][7] = _elist[elist[i][0]][1];
                      wen = enemys[elist[i][4]][elist[i][5]];
                      enemys[elist[i][4]][elist[i][5]] = 0;
                      elist[i][4] += elist[i][10];
                      elist[i][5] += elist[i][11];
                      enemys[elist[i][4]][elist[i][5]] = (byte)wen;
                      // Reaching the waypoint in mode 1 ends the walk.
                      if(elist[i][4] == elist[i][8] && elist[i][5] == elist[i][9] && elist[i][2] == 1) elist[i][2] = 0;
                }
              }
       }
       }
    }



    void simulateAI(){
        int weg = 0, maxweg=0,wen=0;
        for(int e=1;e<50;e++){
          wen = 0; maxweg = 9999;
        // Each enemy thinks only every fourth tick of zeit, staggered by its index.
        if(elist[e][0] > 0 && zeit % 4 == e % 4 ) {
          if(elist[e][2] != 3) elist[e][2] = 2;     // JAGE
          // An enemy in an inactive aimap block at full health idles.
          if(aimap[elist[e][4]/10][elist[e][5]/10] == 0 && elist[e][1] == _elist[elist[e][0]][0]){
            elist[e][2] = 0;
          }

           for(int i = 1; i < 50; i++){
               if( ulist[i][0] > 0 && ulist[i][14] == 0){
                 weg=(elist[e][4]-ulist[i][4])*(elist[e][4]-ulist[i][4]) + (elist[e][5]-ulist[i][5])*(elist[e][5]-ulist[i][5]);
                   // With <= the later unit wins ties. Units at squared distance 9999 or more are
                   // never picked.
                   if( weg <= maxweg ) {
                       maxweg = weg; wen = i;
                   }
             }
           }
           if( maxweg < 9999 ){
            elist[e][6] =(byte)wen;
          }
        }
        }
       }


}
