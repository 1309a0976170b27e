import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

class Mining2Canvas extends Canvas implements Runnable {
  private RecordStore recordStore=null;                                                                                                 //Speicherobjekt
  private byte[][] map;                                                                                                                 //Spielfeld
  private byte[] updates;                                                                                                               //vorhandene Updates
  private byte[] starsplayed;                                                                                                           //freigeschaltete Levels
  private String str;                                                                                                                   //Ausgabetext
  private byte[] bb;                                                                                                                    //RMS buffer
  private int konto=0;                                                                                                                  //Konto des Spielers
  private int score=0;                                                                                                                  //Score des Spielers
  private int[] highscore;                                                                                                              //Highscore
  private int level=0;                                                                                                                  //Level!

  /**
   * Fills one 10x10 block of map starting at cell (x*10, y*10) and clears it first.
   */
  private void createmapField(int x, int y, int links, int rechts, int oben, int unten, int mitte, int art, int gut, int boese) {
    //links|rechts|oben|unten: 1:wand, 2/4/8:Gebaeude am Rand ; art: 1:Diamanten, 2:Festung, 16:Gegner
    //gut=anzahl an Diamanten, boese: Bits 0-5 Anzahl Gegner, Bits 6-7 Gegnerart
    int xoffset=x*10; int yoffset=y*10;
    int z; //Laufvariablen

    for (x=0; x<=9; x++)
      for (y=0; y<=9; y++) map[x+xoffset][y+yoffset]=0;

    // Walls are two cells thick with value 20.
    if ((links&1)==1) for (z=0; z<=9; z++) {map[xoffset][yoffset+z]=20; map[xoffset+1][yoffset+z]=20; }
    if ((rechts&1)==1) for (z=0; z<=9; z++) {map[xoffset+8][yoffset+z]=20; map[xoffset+9][yoffset+z]=20; }
    if ((oben&1)==1) for (z=0; z<=9; z++) {map[xoffset+z][yoffset]=20; map[xoffset+z][yoffset+1]=20; }
    if ((unten&1)==1) for (z=0; z<=9; z++) {map[xoffset+z][yoffset+8]=20; map[xoffset+z][yoffset+9]=20; }

    // Buildings are placed after the walls so they overwrite wall cells.
    if ((links&2)==2) createEBuildings(xoffset,yoffset+2,2);
    if ((links&4)==4) createEBuildings(xoffset,yoffset+5,2);
    if ((links&8)==8) createEBuildings(xoffset,yoffset+7,2);
    if ((rechts&2)==2) createEBuildings(xoffset+9,yoffset+2,2);
    if ((rechts&4)==4) createEBuildings(xoffset+9,yoffset+5,2);
    if ((rechts&8)==8) createEBuildings(xoffset+9,yoffset+7,2);
    if ((oben&2)==2) createEBuildings(xoffset+3,yoffset,2);
    if ((oben&4)==4) createEBuildings(xoffset+5,yoffset,2);
    if ((oben&8)==8) createEBuildings(xoffset+7,yoffset,2);
    if ((unten&2)==2) createEBuildings(xoffset+3,yoffset+9,2);
    if ((unten&4)==4) createEBuildings(xoffset+5,yoffset+9,2);
    if ((unten&8)==8) createEBuildings(xoffset+7,yoffset+9,2);

    if ((art&1)==1) {
      // For example, gut 2 at level 1 asks for 8 diamond steps.
      gut=gut*3+level*3;
      byte counter=0; int laenge;
      while (counter<gut) {
        x=zufall(3)*2+xoffset; y=zufall(3)*2+yoffset;
        laenge=0;
        int anz=zufall(5)+6;
        if (anz>gut-counter) anz=gut-counter;
        for (z=0; z<=anz; z++) {
          int x2=zufall(6); int y2=zufall(6);
          // Free cells become 10 to 13 and each hit raises one step. Cells at 13 or above,
          // including walls, stay as they are and do not count.
          if (map[x+x2][y+y2]<10) map[x+x2][y+y2]=9;
          if (map[x+x2][y+y2]<13) {
            map[x+x2][y+y2]++;
            laenge++;
          }
        }
        counter+=laenge;
      } 
    }

    // Fortress type is 1 plus the enemy-kind bits, so 1, 65, 129 or 193.
    if ((art&2)==2) createEBuildings(zufall(4)+3+xoffset,zufall(4)+3+yoffset,1+(boese&0xC0));

    if ((art&16)==16) for (z=1; z<=(boese&0x3F); z++) {
      x=zufall(6)+2+xoffset; y=zufall(6)+2+yoffset;
      // Cells at 20 or above are retried, so each placement attempt lands on a cell below 20. Kind
      // 0xC0 still uses an attempt but creates no enemy.
      if (map[x][y]<20) {
        if ((boese&0xC0)==0x40) createEnemy(x,y,2);
        if ((boese&0xC0)==0x80) createEnemy(x,y,1+zufall(2));
        if ((boese&0xC0)==0) createEnemy(x,y,1);
      } else z--;
    }
  }


  public void savegame() {
    try {
        recordStore=RecordStore.openRecordStore("mininggame",true);
        bb[0]=(byte)level;
        // Base-128 split, e.g. konto 300 gives bytes 2 and 44. loadgame rebuilds it as
        // high*128+low, so only values up to 16383 survive a save.
        bb[1]=(byte)(konto/128); bb[2]=(byte)(konto-bb[1]*128);
        bb[3]=(byte)(score/128); bb[4]=(byte)(score-bb[3]*128);
        // Record layout is level, konto, score, then 9 update bytes at 5-13 and 10 level bytes at
        // 14-23, which makes 24 bytes.
        for (int a=1; a<=9; a++) bb[a+4]=updates[a-1];
        for (int a=1; a<=10; a++) bb[a+13]=starsplayed[a-1];
  
        try {
          // Record 1 is absent in a fresh store, so setRecord throws and addRecord creates it as
          // record 1.
          recordStore.setRecord(1,bb,0,24);
        } catch (RecordStoreException rse) {
        recordStore.addRecord(bb,0,24);
      } 
      recordStore.closeRecordStore();
    } catch (RecordStoreException rse) { }
  }


  public void savescore() {
    try {
      bb[0]=(byte)(highscore[0]/128); bb[1]=(byte)(highscore[0]-bb[0]*128);
      bb[2]=(byte)(highscore[1]/128); bb[3]=(byte)(highscore[1]-bb[2]*128);
      bb[4]=(byte)(highscore[2]/128); bb[5]=(byte)(highscore[2]-bb[4]*128);
      recordStore=RecordStore.openRecordStore("miningscore",true);
      try {
        recordStore.setRecord(1,bb,0,6);
      } catch (RecordStoreException rse) {
        recordStore.addRecord(bb,0,6);
      } 
      recordStore.closeRecordStore();
    } catch (RecordStoreException rse) { highscore[1]=99; }
  }


  /**
   * Returns 1 if a save was read and 0 if not. initData runs in both cases.
   */
  private int loadgame() {
    byte[] buffer=new byte[25];
    str="";
    int x;
    try {
      recordStore=RecordStore.openRecordStore("mininggame",true);
      recordStore.getRecord(1,buffer,0);
      recordStore.closeRecordStore();
      level=buffer[0];
      konto=buffer[1]*128+buffer[2];
      score=buffer[3]*128+buffer[4];
      for (int a=1; a<=9; a++) updates[a-1]=buffer[a+4];
      for (int a=1; a<=10; a++) starsplayed[a-1]=buffer[a+13];
      x=1;
    } catch (RecordStoreException rse) { 
      x=0; 
    }
    initData();
    return x;
  }

  private void loadscore() {
    byte[] buffer=new byte[25];
    try {
      recordStore=RecordStore.openRecordStore("miningscore",true);
      recordStore.getRecord(1,buffer,0);
      recordStore.closeRecordStore();
      highscore[0]=buffer[0]*128+buffer[1];
      highscore[1]=buffer[2]*128+buffer[3];
      highscore[2]=buffer[4]*128+buffer[5];
    } catch (RecordStoreException rse) { 
      // Only the first entry is reset when there is no saved score.
      highscore[0]=0; 
    }
  }
}
