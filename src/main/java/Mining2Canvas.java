import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

class Mining2Canvas extends Canvas implements Runnable {

  ///////////////////////////////////////////
  // Canvasvariablen
  ///////////////////////////////////////////
  private final Mining2MIDlet midlet;
  private final Display display;
  // Animationsvariablen
  private Random random = null;
  private volatile Thread animationThread = null;
  private RecordStore recordStore = null;
  // Textobjekt
  private final Mining2Text text;
 // Sounds
  private final Mining2PolySound polySound;
  // Gamemapvariablen
  // - - - - Images - - - -
  private Image unit01_i;
  private Image unit02_i;
  private Image unit03_i;
  private Image unit04_i;
  private Image enemy01_i; // Feinde
  private Image buildings01_i, buildings02_i; // Geb„ude
  private Image objects01_i; // Objekte
  private Image blop;
  private Image[][] pieces_i;
  private Image upgrade_i; // Symbol f¸r Forschung
  private Image instructor_i; // Anleitung
  private int stoerungsdauer; // Anleitungs-St˛rung
  private int[] instructor_texts; // auszugebene Texte
  private int[] instructor_coords; // Koordninaten für Ausgabe der Texte
  private byte[] instructor_showed; // welche Texte wurden schon ausgegeben
  private byte instructor_line; // Anleitungs-Zeilen
  private byte instructor_line_max;
  private byte instructor_line_chars; // Anleitungs-Zeichen pro Zeile
  private int lines_of_text;
  private int lines_of_text_remain; // Anzahl der vorbereiteten Zeilen
  private int lines_of_text_pixel;
  private Image sterne_i; // Stuff f¸r Startbilschirm
  private Image titel; // unten
  private Image titel_schrift; // Schrift
  private int movex, movey; // Bewegungsvariablen
  private int dontmove; // keine Steuerung ausführen
  // - - - SOUND - - - 
  private int sound_isplaying = 0;
  private int sound_counter;
  private int sounds_an = 1;
  // Gamedrawbars
  private byte[][] drawbars; // Anzeige
  private int drawbarscounter; // Buffer
  // - Variablen: Map -
  private byte[][] units; // Units auf der Karte [x][y]
  private byte[][] map; // Landschaft [x][y]
  private byte[][] buildings; // Geb‰ude [x][y]
  private byte[][] blist; // Gebäudeliste
  private byte[][] eblist; // Liste von Gegner-Geb‰uden
  private byte[][] enemys; // Enemys [x][y]
  private byte[][] ulist; // Unitliste
  private byte[][] elist; // Feindliste
  private byte[][] shots; // Schuesse
  // *_[a][b]: a = Typ, b = Eigenschaften
  private byte[][] _ulist; // Spielerunits
  private byte[][] _elist; // Feindunits
  // Upgrades:
  private byte[] updates; // erforschte Upgrades
  private int[] updates_price; // Liste der Upgrades mit Preis
  private short[][] backgroundStars;
  // gespielte Sterne
  private byte[] starsplayed;
  private byte[][] starsinfo;
  private String str;
  private String str1;
  private String str2;
  private String str3;
  private String str4;
  private String str5;
  private byte[] bb;
  private int starselect = 0;
  private int starselectoffset = 0;
  private int maxstarshow = 0;
  private byte[][] aimap;
  private int[][][] triggermap; // [x][y][tiefe] Missionstrigger
  // - - - -
  // Auswahl der einzelnen Units
  // - - - -
  private byte selectedunits; // Anzahl der markierten Einheiten
  private byte[] selectedulist; // ausgewählte Einheiten
  // - - - -
  // Modes
  // - - - -
  private int start; // Spielzustand (0: Grafiken laden)
  private int selectmode;
  private int selectitem;
  private int selectoption; // Untermen¸optionen
  private int maxselect; // Maximal selektierbare Elemente
  private int selectbuilding; // momentan ausgew‰hltes Geb‰ude
  private int menue;
  private String[] textoptions; // Textzeilen / Optionen
  private int ch, cw, fh, fw, fx, fy, cx, cy, xms, yms, mx, my, ox, oy; // Gameeinstellungen
  private int strH, strW, optH, optW, optSX, optSY; // Hˆhe/Breite von Text
  private int zeit = 9000; // Spielzeit
  private int maxzeit = 9000; // Spielzeit
  private int mineralien = 200, maxmineralien = 9999;
  private int mineralien_needed = 400; // Mineralien, die erreicht werden sollen
  private int konto = 0;
  private int score = 0;
  private int[] highscore;
  private int mission = 1; // Nummer der derzeitigen Mission
  private int triggercounter = 0; // Trigger-Mission
  private int spawnrate = 99, fquote = 15, fdauer = 20;
  private int minalt, minneu, minneucounter;
  private int level = 0;
  private int tutorial = 0;
  private boolean showmap = false;
  private boolean smallscreen = false; // kleiner Bildschirm?
  private boolean tinyscreen = false; // sehr kleiner Bildschirm?
  private int tinyscreenmalus = 0;
  private int bindex = 0;
  private int reperaturdauer = 4;
  private int maxshowtextoptions;
  private int showtextoptions;
  private int startxtextoptions;
  private int startytextoptions;
  private int currenttextoptions;
  private int offsettextoptions;
  private String captiontextoptions;
  private Font f;

  Mining2Canvas(Mining2MIDlet midlet, Display display) {
    setFullScreenMode(true);
    this.midlet = midlet;
    this.display = display;
    
    // Sound initialisieren
    polySound = new Mining2PolySound();
    
    // Textobjekt initialisieren
    text = new Mining2Text();

    // Bildschirmeinstellungen
    ch = getHeight();
    cw = getWidth();
    // Face 0 and style 0 are system and plain. Size 8 is small and size 0 is medium.
    if (ch < 255) {
      f = Font.getFont(0, 0, 8);  //Kleine_Schriftart
    } else {
      f = Font.getFont(0, 0, 0);//Mittlere_Schriftart
    }
    // Kleiner Bildschirm (160x150)
    if ((ch < 160) || (cw < 150)) {
      smallscreen = true;
    } else {
      smallscreen = false;
    }
    // Tiny screens keep 16 px of the reserved bottom space for text rows, as used in
    // maxshowtextoptions.
    if (ch < 100) {
      tinyscreen = true;
      tinyscreenmalus = 16;
    } else {
      tinyscreen = false;
      tinyscreenmalus = 0;
    }
    // Instructor-L‰nge
    strH = f.getHeight();
    captiontextoptions = "";
    // Uses xms as scratch and captiontextoptions as a probe string, and resets both below.
    // instructor_line_chars ends as the largest xms (0 to 29) whose xms+1 'X's fit in cw-50 on
    // wider screens or in cw-18 when cw is 120 or less.
    for (xms = 0; xms < 30; xms++) {
      captiontextoptions = captiontextoptions + "X";
      if ((cw > 120) && (f.stringWidth(captiontextoptions) < (cw - 50))) {
        instructor_line_chars = (byte) xms;
      }
      if ((cw < 121) && (f.stringWidth(captiontextoptions) < (cw - 18))) {
        instructor_line_chars = (byte) xms;
      }
    }
    // Sternschussmenge
    maxstarshow = cw / 34;
    fh = 16;
    fw = 16;
    // anzuzeigende Felder-Menge
    fx = (byte) (cw / fw);
    fy = (byte) (ch / fh);
    // Mittlerisieren
    ox = (cw - fx * fw) / 2;
    oy = (ch - fy * fh) / 2;
    // Kartengroesse, Cursor- und Kartenposition
    xms = 49;
    yms = 49;
    cx = 2;
    // Puts the cursor near the lower left and scrolls the view to the bottom of the map. For
    // example, fy=13 gives my=36.
    cy = fy - 2;
    mx = 0;
    my = yms - fy;
    // Animation: Variable random erzeugen
    random = new Random();
    // Map: [x][y]
    map = new byte[xms + 2][yms + 2];
    // Units: [x][y]
    units = new byte[xms + 2][yms + 2];
    // UnitList
    ulist = new byte[xms + 2][17];
    // Gebäude [x][y]
    buildings = new byte[xms + 2][yms + 2];
    // Gebaeudeliste
    blist = new byte[xms + 2][7];
    // Enemy-Gebäude
    eblist = new byte[xms + 2][7];
    // Enemy: [x][y]
    enemys = new byte[xms + 2][yms + 2];
    // Enemylist
    elist = new byte[xms + 2][17];
    // Schuss
    shots = new byte[xms + 2][12];
    // Spielerunits
    _ulist = new byte[11][7];
    // Feindunits
    _elist = new byte[11][7];
    // Markierte Units
    selectedulist = new byte[26];
    aimap = new byte[5][5];
    // Triggermap [x][y][tiefe]
    triggermap = new int[5][5][10];
    // UpgradeSpeicher
    updates = new byte[11];
    // UpgradePreise
    updates_price = new int[11];
    // gespielte Sterne und Sterninfos
    starsplayed = new byte[15];
    starsinfo = new byte[15][5];
    bb = new byte[25];
    // HighScore
    highscore = new int[4];
    // Balken-Array
    drawbars = new byte[10][3];
    // Hintergrundsterne
    backgroundStars = new short[100][6];
    // Anleitung 20 Elemente
    instructor_texts = new int[20];
    instructor_coords = new int[20];
    instructor_showed = new byte[10];
    // 60 Textoptionen beim Mehrzeiler
    textoptions = new String[60];
    // Grafiken
    pieces_i = new Image[6][4];
    showtextoptions = 3;
    startxtextoptions = cw / 16;
    startytextoptions = ch / 5;
    if (tinyscreen == true) {
      startytextoptions = 2;
    }
    // Counts how many text rows fit below the start y, with 31 px kept at the bottom. Tiny screens
    // get 16 px of that back. For example, ch=208 with a 13 px font gives (208-41-31)/13 = 10
    // rows.
    maxshowtextoptions = (ch - startytextoptions - 31 + tinyscreenmalus) / (strH);
    if (tinyscreen == true) {
      startytextoptions = 2;
    }
    currenttextoptions = 0;
    offsettextoptions = 0;
    captiontextoptions = "";
    // Daten initialisieren
    initData();
    // Score laden
    loadscore();
  }

  /**
   * Wraps text nr into textoptions starting at index 3, because indices 0 to 2 hold fixed
   * captions. A line breaks after the last space once it grows past instructor_line_chars. If no
   * space was found, it cuts hard at the current character. Text shorter than two characters gives
   * no lines. The text must fit in 57 lines, because textoptions has 60 slots.
   */
  private void prepareTextoutput(int nr) {
    // wir beginnen mit Zeile 0-2 wegen fester Beschriftungen
    int zeile = 0, zeilenbuchstabe = 0, zeilenbuchstabe_start = 0;
    int gesamtbuchstabe = 0, last_breakline = 0, strW = 0;
    String dertext;
    dertext = text.getOutput(nr);
    for (zeile = 0; zeile < 60; zeile++) {
      textoptions[zeile] = " ";
    }
    zeile = 3;
    while (zeilenbuchstabe < dertext.length() - 1) {
      zeilenbuchstabe++;
      // Space merken
      if (dertext.charAt(zeilenbuchstabe) == ' ') {
        last_breakline = zeilenbuchstabe + 1;
      }
      if (((zeilenbuchstabe - zeilenbuchstabe_start) > instructor_line_chars) ||
          (zeilenbuchstabe == dertext.length() - 1)) {
        if (last_breakline == zeilenbuchstabe_start) {
          last_breakline = zeilenbuchstabe;
        }
        textoptions[zeile] = dertext.substring(zeilenbuchstabe_start, last_breakline);
        zeilenbuchstabe = last_breakline;
        zeilenbuchstabe_start = last_breakline;
        zeile++;
      }
    }
    lines_of_text = 0;
    // This is the index of the next free row, so it counts the 3 caption rows too.
    lines_of_text_remain = zeile;
    lines_of_text_pixel = 0;
  }

  /**
   * Throws ArithmeticException if zahl is 0.
   */
  private int zufall(int zahl) {
    int x = 0;

    x = random.nextInt();
    if (x < 0) {
      x = x * -1;
    }
    x = x % zahl;
    return x;
  }

  void startAnimation() {
    if (smallscreen == false) {
      // titel is loaded only on larger screens and stays null otherwise. The small screens use a
      // different title font image.
      titel = createImage("/titel_unten.png");
      // Schrift
      titel_schrift = createImage("/schrift_gross.png");
    }
    if (smallscreen == true) {
      titel_schrift = createImage("/schrift_klein.png");
    }
    animationThread = new Thread(this);
    animationThread.start();
  }

  /**
   * Returns null when the resource can't be read, so callers must allow for a null image.
   */
  private static Image createImage(String filename) {
    Image image = null;
    try {
      image = Image.createImage(filename);
    } catch (IOException e) {}
    return image;
  }

  /**
   * Does not interrupt the thread. run() ends after its current tick or wait, up to about 100 ms
   * later.
   */
  void stopAnimation() {
    animationThread = null;
  }

  public void run() {
    Thread currentThread = Thread.currentThread();
    int millis_per_tick = 100;
    try {
      // Loops until stopAnimation() clears animationThread or replaces it with a new thread. The
      // field is volatile so this thread sees the change without locking.
      while (currentThread == animationThread) {
        // hole Startzeit
        long startTime = System.currentTimeMillis();
        tick();
        repaint(0, 0, getWidth(), getHeight());
        serviceRepaints();
        // Grafiken nach dem ersten Zeichnen laden
        if (start == 0) {
          unit01_i = createImage("/unit01.png");
          unit02_i = createImage("/unit02.png");
          unit03_i = createImage("/unit03.png");
          unit04_i = createImage("/unit04.png");
          enemy01_i = createImage("/enemy01.png");
          buildings01_i = createImage("/buildings0a.png");
          buildings02_i = createImage("/buildings0b.png");
          objects01_i = createImage("/objects01.png");
          if (smallscreen == false) {
            upgrade_i  = createImage("/upgrade_all.png");
          }
          instructor_i = createImage("/instructor.png");
          sterne_i = createImage("/sterne.png");
          // images .. x:(0..3) y:(0..5)
          for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 6; y++) {
              // Pieces (x=1,y=1) and (x=2,y=2) are never loaded and stay null. The array is
              // indexed [y][x], matching the file name "piece"+y+x.
              if (!((x == 1) && (y == 1)) && !((x == 2) && (y == 2))) {
                pieces_i[y][x] = createImage("/piece" + y + "" + x + ".png");
              }
            }
          }
          start = 1;
        }
        // berechne Pausenzeit
        long elapsedTime = System.currentTimeMillis() - startTime;
        // Falls Pause noetig, Thread schlafen legen
        if (elapsedTime < millis_per_tick) {
          // tick() is synchronized on this as well, and wait() releases that monitor while
          // sleeping. A tick that takes 30 ms is followed by a 70 ms wait, so each frame takes
          // about 100 ms.
          synchronized (this) {
            this.wait(millis_per_tick - elapsedTime);
          }
        } else {
          // Thread nicht schlafen legen
          Thread.yield();
        }
      }
    } catch (InterruptedException e) {}
  }

  private synchronized void tick() {
    if ((start == 2) && (dontmove == 0)) {
      // Kartenrand
      if (my + cy + movey > yms) {
        movey = 0;
      }
      if (my + cy + movey < 0) {
        movey = 0;
      }
      if (mx + cx + movex > xms) {
        movex = 0;
      }
      if (mx + cx + movex < 0) {
        movex = 0;
      }
      // nach rechts
      if (movex == 1) {
        if (cx < fx - 1) {
          cx++;
        } else if (cx == fx - 1) {
          mx++;
        }
      }
      // nach links
      if (movex == -1) {
        if (cx > 0) {
          cx--;
        } else if (cx == 0) {
          mx--;
        }
      }
      // nach unten
      if (movey == 1) {
        if (cy < fy - 1) {
          cy++;
        } else if (cy == fy - 1) {
          my++;
        }
      }
      // nach oben
      if (movey == -1) {
        if (cy > 0) {
          cy--;
        } else if (cy == 0) {
          my--;
        }
      }
    }
    // dontmove counts down by one per tick and stops at 0. Any value above 0 blocks cursor
    // movement.
    dontmove--;
    if (dontmove < 0) {
      dontmove = 0;
    }
  }

  /**
   * Builds the decimal digits by hand, with 48 being '0', for values 0 to 999999. Once set is 1,
   * inner zeros are kept, so 1050 becomes "1050" and 7 becomes "7".
   */
  private String intToStr(int zahl) {
    int set = 0;
    String s = "";

    if (zahl >= 100000) {
      s = s + (char) (48 + zahl / 100000);
      zahl = zahl - (zahl / 100000 * 100000);
      set = 1;
    }

    if ((zahl >= 10000) || (set == 1)) {
      s = s + (char) (48 + zahl / 10000);
      zahl = zahl - (zahl / 10000 * 10000);
      set = 1;
    }

    if ((zahl >= 1000) || (set == 1)) {
      s = s + (char) (48 + zahl / 1000);
      zahl = zahl - (zahl / 1000 * 1000);
      set = 1;
    }

    if ((zahl >= 100) || (set == 1)) {
      s = s + (char) (48 + zahl / 100);
      zahl = zahl - (zahl / 100 * 100);
      set = 1;
    }

    if ((zahl >= 10) || (set == 1)) {
      s = s + (char) (48 + zahl / 10);
      zahl = zahl - (zahl / 10 * 10);
      set = 1;
    }

    s = s + (char) (48 + zahl);
    return s;
  }

  private void initData() {
    // *_[a][b]: a = Typ, b = Eigenschaften
    // Spielerunits
    _ulist[1][0] = 50;
    _ulist[1][1] = 8;
    _ulist[1][2] = 12;
    _ulist[1][3] = 3;
    _ulist[1][4] = 3;
    _ulist[1][5] = 1;
    _ulist[1][6] = 10;
    _ulist[2][0] = 30;
    _ulist[2][1] = 4;
    _ulist[2][2] = 6;
    _ulist[2][3] = 1;
    _ulist[2][4] = 4;
    _ulist[2][5] = 5;
    _ulist[2][6] = 15;
    _ulist[3][0] = 20;
    _ulist[3][1] = 12;
    _ulist[3][2] = 40;
    _ulist[3][3] = 6;
    _ulist[3][4] = 14;
    _ulist[3][5] = 8;
    _ulist[3][6] = 20;
    _ulist[4][0] = 40;
    _ulist[4][1] = 6;
    _ulist[4][2] = 12;
    _ulist[4][3] = 3;
    _ulist[4][4] = 3;
    _ulist[4][5] = 1;
    _ulist[4][6] = 20;
    _ulist[9][0] = 15;
    _ulist[9][1] = 6;
    _ulist[9][2] = 100;
    _ulist[9][3] = 1;
    _ulist[9][4] = 1;
    _ulist[9][5] = 0;
    _ulist[9][6] = 10;
    _ulist[10][0] = 10;
    _ulist[10][1] = 4;
    _ulist[10][2] = 100;
    _ulist[10][3] = 1;
    _ulist[10][4] = 1;
    _ulist[10][5] = 0;
    _ulist[10][6] = 15;
    // Geb‰ude
    _ulist[5][0] = 100;
    _ulist[5][1] = 100;
    _ulist[5][2] = 5;
    _ulist[5][3] = 4;
    _ulist[5][4] = 3;
    _ulist[5][5] = 0;
    _ulist[5][6] = 25;
    _ulist[6][0] = 100;
    _ulist[6][1] = 100;
    _ulist[6][2] = 40;
    _ulist[6][3] = 6;
    _ulist[6][4] = 14;
    _ulist[6][5] = 5;
    _ulist[6][6] = 15;
    _ulist[7][0] = 100;
    _ulist[7][1] = 100;
    _ulist[7][2] = 5;
    _ulist[7][3] = 4;
    _ulist[7][4] = 8;
    _ulist[7][5] = 0;
    _ulist[7][6] = 15;
    // Feindliche Truppen
    fquote = 15;
    updates_price[0] = 50;
    updates_price[1] = 100;
    updates_price[2] = 150;
    updates_price[3] = 250;
    updates_price[4] = 350;
    updates_price[5] = 500;
    updates_price[6] = 750;
    updates_price[7] = 1000;
    updates_price[8] = 1250;

    // Erforschte Upgrades anwenden
    if (updates[0] == 1) {
      _ulist[1][1] = 6;
      _ulist[2][1] = 3;
      _ulist[3][1] = 10;
      _ulist[9][1] = 5;
      _ulist[10][1] = 3;
    }

    if (updates[2] == 1) {
      _ulist[1][4] = 4;
      _ulist[4][4] = 4;
    }

    if (updates[3] == 1) {
      _ulist[5][2] = 3;
      _ulist[6][2] = 24;
      _ulist[7][2] = 3;
    }
    if (updates[4] == 1) {
      fquote = 18;
    }

    if (updates[5] == 1) {
      _ulist[1][0] = 66;
      _ulist[2][0] = 40;
      _ulist[3][0] = 26;
      _ulist[4][0] = 43;
      _ulist[9][0] = 20;
      _ulist[10][0] = 13;
    }
    if (updates[6] == 1) {
      _ulist[3][2] = 26;
      _ulist[6][2] = 26;
      // When upgrades 3 and 6 are both taken, they combine to 18, replacing 26 and 24.
      if (updates[3] == 1) {
        _ulist[6][2] = 18;
      }
    }

    if (updates[7] == 1) {
      _ulist[2][3] = 3;
      _ulist[2][4] = 6;
      _ulist[2][5] = 6;
    }
    if (updates[8] == 1) {
      // These increments rely on the values set earlier in this same call. With upgrade 7, type 2
      // goes from 3 to 4.
      _ulist[1][3]++;
      _ulist[4][3]++;
      _ulist[5][3]++;
      _ulist[7][3]++;
      if (updates[7] == 1) {
        _ulist[2][3]++;
      }
    }

    // Gegnerische Truppen
    _elist[1][0] = (byte) (40 + level * 10);
    _elist[1][1] = 12;
    _elist[1][2] = 10;
    _elist[1][3] = 3;
    _elist[1][4] = (byte) (2 + level);
    _elist[1][5] = 1;
    _elist[1][6] = 10;
    _elist[2][0] = (byte) (65 + level * 10);
    _elist[2][1] = 10;
    _elist[2][2] = 10;
    _elist[2][3] = 3;
    _elist[2][4] = (byte) (3 + level);
    _elist[2][5] = 1;
    _elist[2][6] = 10;
    // Sterne
    starsinfo[0][0] = 1;
    starsinfo[0][1] = 8;
    starsinfo[0][2] = 13;
    starsinfo[0][3] = 45;
    starsinfo[1][0] = 2;
    starsinfo[1][1] = 16;
    starsinfo[1][2] = 25;
    starsinfo[1][3] = 50;
    starsinfo[2][0] = 1;
    starsinfo[2][1] = 9;
    starsinfo[2][2] = 16;
    starsinfo[2][3] = 40;
    starsinfo[3][0] = 2;
    starsinfo[3][1] = 12;
    starsinfo[3][2] = 65;
    starsinfo[3][3] = 65;
    starsinfo[4][0] = 3;
    starsinfo[4][1] = 25;
    starsinfo[4][2] = 39;
    starsinfo[4][3] = 90;
    starsinfo[5][0] = 3;
    starsinfo[5][1] = 20;
    starsinfo[5][2] = 45;
    starsinfo[5][3] = 60;
    starsinfo[6][0] = 2;
    starsinfo[6][1] = 12;
    starsinfo[6][2] = 50;
    starsinfo[6][3] = 50;
    starsinfo[7][0] = 2;
    starsinfo[7][1] = 16;
    starsinfo[7][2] = 60;
    starsinfo[7][3] = 75;
    starsinfo[8][0] = 3;
    starsinfo[8][1] = 25;
    starsinfo[8][2] = 36;
    starsinfo[8][3] = 70;
    starsinfo[9][0] = 3;
    starsinfo[9][1] = 25;
    starsinfo[9][2] = 80;
    starsinfo[9][3] = 100;
  }

  /**
   * Resets the submenu selection and the text scroll position.
   */
  public void clearOptions() {
    selectoption = 0;
    offsettextoptions = 0;
    currenttextoptions = 0;
  }

  public void paint(Graphics g) {
    // Male neu
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, cw, ch);
    // Zeichnen
    draw(g);
  }
}
