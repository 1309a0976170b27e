/*
 * Runs a tile-based real-time strategy game on a MIDP canvas. A thread started by startAnimation
 * loops at 100 ms per frame: it calls tick for held-key cursor movement, then repaints, and paint
 * hands over to draw. During play draw also advances the whole simulation once per frame, through
 * simulateAI, simulateFight, simulateEnemy, simulateShots, watchBuilding, watchEBuilding and
 * mapabgleich. Key handlers set movex, movey and an action code, then act on the screen state in
 * start and the menu number in menue; doOptions carries out menu choices. createMap fills the
 * shared map, unit, building and trigger arrays for a mission, initData derives unit stats from
 * bought upgrades, and two record stores keep progress and high scores.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Game canvas that holds all map and menu state. Map grids are indexed [x][y], and the
 * per-building lists keep one record per row, with row 0 left out by the slot searches.
 * Holds the whole game state in fixed arrays addressed by cell column and row. Maps are up to 50 x
 * 50 cells, grouped into screens of 10 x 10 cells.
 * Unit slots in ulist are indexed from 1. The units grid stores the slot number of whichever unit
 * stands on each tile.
 * menue selects which options screen showOptions builds and draws.
 */
class Mining2Canvas extends Canvas implements Runnable {

  ///////////////////////////////////////////
  // Canvasvariablen
  ///////////////////////////////////////////
  private final Mining2MIDlet midlet;
  private final Display display;
  // Animationsvariablen
  private Random random = null;
  /**
   * Read by the loop in run on every frame. stopAnimation clears it, so the loop ends after the
   * frame in progress; volatile makes that write from another thread visible to the loop.
   */
  private volatile Thread animationThread = null;
  //Speicherobjekt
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
  private Image buildings01_i, buildings02_i; // Gebäude
  private Image objects01_i; // Objekte
  private Image blop;
  /**
   * Terrain tiles as [row][column], six rows by four columns, loaded in run from files named
   * piece<row><column>. Entries [1][1] and [2][2] are not loaded, and draw does not use them.
   */
  private Image[][] pieces_i;
  private Image upgrade_i; // Symbol für Forschung
  private Image instructor_i; // Anleitung
  /**
   * Frames left of the portrait glitch in showInstruktor. It is set to 2 to 6 with a one-in-twenty
   * chance per frame and counted down while the glitch frames are drawn.
   */
  private int stoerungsdauer; // Anleitungs-Störung
  /**
   * Text numbers of the mission briefing, passed one after another to prepareTextoutput. createMap
   * fills entries 0 to instructor_line_max, and keyPressed steps through them in state 6.
   */
  private int[] instructor_texts; // auszugebene Texte
  /**
   * View target for each briefing entry, encoded as 100 + column + row * 50. draw pans mx toward
   * (value - 100) % 50 and my toward (value - 100) / 50, one cell per frame, and values below 100
   * leave the view where it is. Example: 1620 pans to column 20, row 30.
   */
  private int[] instructor_coords; // Koordninaten für Ausgabe der Texte
  /**
   * One flag per tutorial message, set to 1 when the message is first shown so that it appears
   * only once. Index 0 belongs to the mission introduction and 1 to 7 to unit and building events.
   */
  private byte[] instructor_showed; // welche Texte wurden schon ausgegeben
  /**
   * Index of the briefing entry now shown; play resumes once it passes instructor_line_max.
   */
  private byte instructor_line; // Anleitungs-Zeilen
  private byte instructor_line_max;
  /**
   * Characters per wrapped line, measured from the font in the constructor and in
   * updateCanvasInfo. prepareTextoutput breaks a line once it grows past this count.
   */
  private byte instructor_line_chars; // Anleitungs-Zeichen pro Zeile
  /**
   * Index of the first wrapped line shown in the instructor box. draw moves it forward while
   * scrolling, and the up and down keys move it by hand.
   */
  private int lines_of_text;
  /**
   * One past the last line filled by prepareTextoutput, counting the three blank lines it puts in
   * front. Scrolling stops once lines_of_text reaches this value minus three.
   */
  private int lines_of_text_remain; // Anzahl der vorbereiteten Zeilen
  /**
   * Sub-line pixel offset for smooth scrolling. draw adds one per frame and, once it reaches the
   * font height, resets it and advances lines_of_text by one line.
   */
  private int lines_of_text_pixel;
  private Image sterne_i; // Stuff für Startbilschirm
  private Image titel; // unten
  private Image titel_schrift; // Schrift
  /**
   * Direction held on each axis, -1, 0 or 1. keyPressed and keyRepeated set it, keyReleased clears
   * both, and tick keeps moving the cursor while it is non-zero.
   */
  private int movex, movey; // Bewegungsvariablen
  /**
   * Frames during which tick must not move the cursor. keyPressed moves the cursor itself and sets
   * this to 2, so the next two ticks do not repeat the same press.
   */
  private int dontmove; // keine Steuerung ausführen
  // - - - SOUND - - - 
  private int sound_isplaying = 0;
  private int sound_counter;
  /**
   * 1 while sound is switched on and 2 once it is switched off in menu 85; the same choice is
   * copied into polySound.sound_enabled.
   */
  private int sounds_an = 1;
  // Gamedrawbars
  private byte[][] drawbars; // Anzeige
  /**
   * Number of valid rows in drawbars for this frame. watchBuilding rebuilds it from zero each
   * frame, and draw reads only the rows below it.
   */
  private int drawbarscounter; // Buffer
  // - Variablen: Map -
  private byte[][] units; // Units auf der Karte [x][y]
  /**
   * Terrain codes: 0 open ground, 5 to 8 decoration, 10 to 13 mineral deposits whose richness
   * rises with the code, and 20 upward walls, which shapeMap turns into shapes 20 to 35. Movement
   * treats 20 and above as blocked, except for unit types 4 and 10 and enemy type 2.
   */
  private byte[][] map; // Landschaft [x][y]
  /**
   * Building code per tile. Player buildings use codes below 50 while under construction and gain
   * 50 when finished. Enemy spawners use 101 to 104 and enemy turrets 106 and 107. keyPressed
   * recognises finished player buildings by codes above 50 and below 100.
   */
  private byte[][] buildings; // Gebäude [x][y]
  /**
   * Player building records, rows 1 to 40 in use: [0] type 1 to 6, [1] and [2] anchor cell, [3] a
   * hit value, [4] construction progress while negative and afterwards a per-type value such as
   * the unit type to build, [5] a frame timer in which 111 marks an idle factory, and [6] the
   * turret mode for type 3.
   */
  private byte[][] blist; // Gebäudeliste
  /**
   * Enemy building records, rows 1 to 40 in use: [0] 1 for a spawner or 2 for a turret, [1] and
   * [2] anchor cell, [3] hit points from 100 down, [4] spawn countdown in cycles, [5] frame timer,
   * and [6] the threshold that decides which enemy type a spawner makes.
   */
  private byte[][] eblist; // Liste von Gegner-Gebäuden
  /**
   * Slot number in elist of the enemy on each tile, or 0 for none. The movement code and
   * mapabgleich keep it in step with elist.
   */
  private byte[][] enemys; // Enemys [x][y]
  /**
   * Player unit records: [0] type (0 free), [1] hit points, [2] order (0 idle, 1 walk to [8],[9],
   * 2 chase enemy [6], 3 fight it, 4 go for an enemy building, 5 fight it), [3] reload countdown,
   * [4],[5] cell, [7] step countdown, [10],[11] step direction, [12],[13] next cell, [14] 1 while
   * neutral and waiting to be joined, [15] hover height, [16] its ceiling.
   */
  private byte[][] ulist; // Unitliste
  /**
   * Enemy records in the same layout as ulist, read by simulateEnemy and simulateAI. A negative
   * [1] counts the frames of the death explosion.
   */
  private byte[][] elist; // Feindliste
  /**
   * Shell records: [0] 0 free, 1 in flight, 2 to 9 explosion frames; [1],[2] start cell, [3],[4]
   * target cell, [5],[6] current cell, [7] tick counter, [8] ticks per cell, [9] damage to
   * enemies, [10] damage to enemy buildings, [11] arc height in pixels.
   */
  private byte[][] shots; // Schuesse
  // *_[a][b]: a = Typ, b = Eigenschaften
  private byte[][] _ulist; // Spielerunits
  /**
   * Both stat tables use the columns [0] maximum hit points, [1] frames per step, [2] reload
   * frames, [3] range in cells, [4] damage to units, [5] damage to buildings and, for the player,
   * [6] price in minerals. Player rows 1 to 4, 9 and 10 are units, and rows 5 to 7 are the three
   * turret modes. Enemy rows 1 and 2 are filled.
   */
  private byte[][] _elist; // Feindunits
  // Upgrades:
  private byte[] upgrades; // erforschte Upgrades
  /**
   * Price of each upgrade in account points, indexes 0 to 8, matching upgrades and the upgrade
   * grid.
   */
  private int[] upgrades_price; // Liste der Upgrades mit Preis
  /**
   * Stars for the title and selection screens: [0],[1] edge point, [2],[3] screen centre, [4]
   * frames elapsed, [5] frames for the whole flight. showBackgroundStars moves each star from the
   * centre out to its edge point.
   */
  private short[][] backgroundStars;
  // gespielte Sterne
  private byte[] starsplayed;
  /**
   * Per mission: [0] which of three star pictures to draw, then three ratings that are drawn as
   * bars scaled to 25, 80 and 100.
   */
  private byte[][] starsinfo;
  //Ausgabetext
  private String str;
  private String str1;
  private String str2;
  private String str3;
  private String str4;
  private String str5;
  //RMS buffer
  private byte[] bb;
  /**
   * Highlighted slot among the visible mission stars. The chosen mission number is starselect +
   * starselectoffset + 1.
   */
  private int starselect = 0;
  /**
   * Index of the first mission shown in the star row. It rises when the highlight moves past the
   * last visible slot.
   */
  private int starselectoffset = 0;
  /**
   * How many 34-pixel star slots fit across the screen, e.g. 5 on a 176-pixel display.
   */
  private int maxstarshow = 0;
  /**
   * One entry per 10 x 10 screen of the map, set to 1 once enemies there may hunt. It is set when
   * a player unit enters the screen, by triggers in mapabgleich, or in advance by createMap.
   */
  private byte[][] aimap;
  /**
   * Per screen, up to ten codes of the form 100 + screenX * 10 + screenY naming other screens to
   * wake when a player unit enters this one. Entry 0 also serves as the flag that the set is still
   * armed.
   */
  private int[][][] triggermap; // [x][y][tiefe] Missionstrigger
  // - - - -
  // Auswahl der einzelnen Units
  // - - - -
  private byte selectedunits; // Anzahl der markierten Einheiten
  /**
   * Slots of units caught by an area selection, stored row by row over the 3x3 or 5x5 square.
   * Index 0 is the top-left cell, and a 0 entry marks an empty cell.
   */
  private byte[] selectedulist; // ausgewählte Einheiten
  // - - - -
  // Modes
  // - - - -
  private int start; // Spielzustand (0: Grafiken laden)
  /**
   * Cursor mode: 0 free, 1 one unit chosen and waiting for a target, 2 and 3 picking a 3x3 or 5x5
   * area, 4 and 5 an area chosen and waiting for a target.
   */
  private int selectmode;
  /**
   * ulist slot of the unit chosen in mode 1.
   */
  private int selectitem;
  /**
   * Absolute index of the highlighted entry in the current option list.
   */
  private int selectoption; // Untermenüoptionen
  /**
   * Highest index selectoption may reach; showOptions sets it for each menu.
   */
  private int maxselect; // Maximal selektierbare Elemente
  /**
   * blist row of the building whose menu is open; doOptions writes the choice into that row.
   */
  private int selectbuilding; // momentan ausgewähltes Gebäude
  /**
   * Menu number. showOptions builds its text from it and doOptions acts on it. 10 to 50 are
   * building and unit menus during play, 60 to 69 the upgrade screen, 70 the save prompt, 80 to 85
   * the main menu branch, and 90 upward the in-game and mission-end menus.
   */
  private int menue;
  /**
   * Menu rows shown by showOptions. prepareTextoutput reuses the same array for the wrapped
   * instructor text, so the two overwrite each other.
   */
  private String[] textoptions; // Textzeilen / Optionen
  // ch/cw canvas height/width, fh/fw field height/width, fx/fy number of fields x/y,
  // cx/cy current x/y (on screen), xms/yms map size x/y, mx/my map pos x/y, ox/oy offset x + y.
  // xms and yms are the last valid map indices, inclusive. The turret search clamps to them.
  private int ch, cw, fh, fw, fx, fy, cx, cy, xms, yms, mx, my, ox, oy; // Gameeinstellungen
  /**
   * strH is the font height in pixels and the step between text lines everywhere.
   */
  private int strH, strW, optH, optW, optSX, optSY; // Höhe/Breite von Text
  /**
   * Mission time left. draw takes one off per frame, more in fast mode, and the mission ends when
   * it reaches zero.
   */
  private int zeit = 9000; // Spielzeit
  /**
   * Starting value of zeit, used to scale the time bar.
   */
  private int maxzeit = 9000; // Spielzeit
  /**
   * Mineral count and its cap; draw clamps mineralien to maxmineralien on every frame.
   */
  private int mineralien = 200, maxmineralien = 9999;
  /**
   * Minerals that must be held when time runs out for the mission to count as won.
   */
  private int mineralien_needed = 400; // Mineralien, die erreicht werden sollen
  //Konto und Score des Spielers
  private int konto = 0;
  /**
   * Total of mineral surpluses over finished missions. At the end of mission 10 it is compared
   * with the high score for the level.
   */
  private int score = 0;
  /**
   * Indexed by level, which is only ever set to 0, 1 or 2. Needs at least three entries for
   * menue 84.
   */
  private int[] highscore;
  /**
   * Current mission, 1 to 10; text 500 + mission - 1 is its name.
   */
  private int mission = 1; // Nummer der derzeitigen Mission
  /**
   * Frames since the mission started; the banner in draw runs while it is 1 to 39.
   */
  private int triggercounter = 0; // Trigger-Mission
  // spawnrate is copied into a byte countdown, so it must stay within 1 to 127.
  private int spawnrate = 99, fquote = 15, fdauer = 20;
  /**
   * minalt and minneu hold the minerals before and after watchBuilding each frame. minneucounter
   * counts frames in fast mode where the two match, and createMap resets it.
   */
  private int minalt, minneu, minneucounter;
  // Schwierigkeitsgrad
  private int level = 0;
  private int tutorial = 0;
  private boolean showmap = false;
  /**
   * Set when the canvas is under 160 pixels high or 150 wide. Small screens get the
   * one-page-per-upgrade menu and the small title lettering.
   */
  private boolean smallscreen = false; // kleiner Bildschirm?
  private boolean tinyscreen = false; // sehr kleiner Bildschirm?
  /**
   * Pixels taken off menu heights on screens under 100 pixels high: 16 there and 0 elsewhere.
   */
  private int tinyscreenmalus = 0;
  /**
   * Count of buildings placed; only createBuildings raises it.
   */
  private int bindex = 0;
  /**
   * Frames between repair ticks of a repair building.
   */
  private int reperaturdauer = 4;
  /**
   * Option rows that fit below the menu header, computed from the screen height.
   */
  private int maxshowtextoptions;
  private int showtextoptions;
  /**
   * Top-left corner of the menu box: one sixteenth of the width across and one fifth of the height
   * down, or y 2 on tiny screens.
   */
  private int startxtextoptions;
  private int startytextoptions;
  /**
   * Row of the highlight inside the visible window, from 0 to maxshowtextoptions - 1.
   */
  private int currenttextoptions;
  /**
   * Index of the first option shown. The keys keep selectoption equal to offsettextoptions +
   * currenttextoptions.
   */
  private int offsettextoptions;
  /**
   * Header line of the menu box. The constructor and updateCanvasInfo also use it as scratch space
   * for measuring the font.
   */
  private String captiontextoptions;
  /**
   * Font chosen by screen height: small below 255 pixels, medium otherwise.
   */
  private Font f;

  /**
   * Measures the screen first, because the field count, centring offsets, text layout and menu row
   * count all derive from it. Then it allocates the state arrays, fills the stat tables with
   * initData and reads the stored high scores. Arrays indexed by cell get xms + 2 = 51 entries per
   * axis, one more than the largest map.
   */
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
    if (ch < 255) {
      f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);  //Kleine_Schriftart
    } else {
      f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);//Mittlere_Schriftart
    }
    // Kleiner Bildschirm (160x150)
    if ((ch < 160) || (cw < 150)) {
      smallscreen = true;
    } else {
      smallscreen = false;
    }
    if (ch < 100) {
      tinyscreen = true;
      tinyscreenmalus = 16;
    } else {
      tinyscreen = false;
      tinyscreenmalus = 0;
    }
    // Instructor-Länge
    strH = f.getHeight();
    captiontextoptions = "";
    // xms serves only as the loop counter here and gets its real value below. Each pass appends
    // one X and records the last index whose string still fits in cw - 50 pixels, which leaves
    // room for the portrait, or cw - 18 on screens 120 pixels wide or less. Example: with 7-pixel
    // glyphs and cw 176, 17 X take 119 < 126 pixels and 18 take 126, so the value ends at 16.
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
    // Fields are 16 x 16 pixels.
    fh = 16;
    fw = 16;
    // anzuzeigende Felder-Menge
    fx = (byte) (cw / fw);
    // fx and fy are the whole fields that fit on screen, e.g. 11 x 13 on a 176 x 208 display.
    fy = (byte) (ch / fh);
    // Mittlerisieren
    ox = (cw - fx * fw) / 2;
    oy = (ch - fy * fh) / 2;
    // Kartengroesse, Cursor- und Kartenposition
    xms = 49;
    yms = 49;
    cx = 2;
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
    upgrades = new byte[11];
    // UpgradePreise
    upgrades_price = new int[11];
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

  private void prepareTextoutput(int nr) {
    // wir beginnen mit Zeile 0-2 wegen fester Beschriftungen
    int zeile = 0, zeilenbuchstabe = 0, zeilenbuchstabe_start = 0;
    int last_breakline = 0, strW = 0;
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
    lines_of_text_remain = zeile;
    lines_of_text_pixel = 0;
  }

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

  private static Image createImage(String filename) {
    Image image = null;
    try {
      image = Image.createImage(filename);
    } catch (IOException e) {}
    return image;
  }

  void stopAnimation() {
    animationThread = null;
  }

  public void run() {
    Thread currentThread = Thread.currentThread();
    int millis_per_tick = 100;
    try {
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
    dontmove--;
    if (dontmove < 0) {
      dontmove = 0;
    }
  }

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
    // Gebäude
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
    upgrades_price[0] = 50;
    upgrades_price[1] = 100;
    upgrades_price[2] = 150;
    upgrades_price[3] = 250;
    upgrades_price[4] = 350;
    upgrades_price[5] = 500;
    upgrades_price[6] = 750;
    upgrades_price[7] = 1000;
    upgrades_price[8] = 1250;

    // Erforschte Upgrades anwenden
    if (upgrades[0] == 1) {
      _ulist[1][1] = 6;
      _ulist[2][1] = 3;
      _ulist[3][1] = 10;
      _ulist[9][1] = 5;
      _ulist[10][1] = 3;
    }

    if (upgrades[2] == 1) {
      _ulist[1][4] = 4;
      _ulist[4][4] = 4;
    }

    if (upgrades[3] == 1) {
      _ulist[5][2] = 3;
      _ulist[6][2] = 24;
      _ulist[7][2] = 3;
    }
    if (upgrades[4] == 1) {
      fquote = 18;
    }

    if (upgrades[5] == 1) {
      _ulist[1][0] = 66;
      _ulist[2][0] = 40;
      _ulist[3][0] = 26;
      _ulist[4][0] = 43;
      _ulist[9][0] = 20;
      _ulist[10][0] = 13;
    }
    if (upgrades[6] == 1) {
      _ulist[3][2] = 26;
      _ulist[6][2] = 26;
      if (upgrades[3] == 1) {
        _ulist[6][2] = 18;
      }
    }

    if (upgrades[7] == 1) {
      _ulist[2][3] = 3;
      _ulist[2][4] = 6;
      _ulist[2][5] = 6;
    }
    if (upgrades[8] == 1) {
      _ulist[1][3]++;
      _ulist[4][3]++;
      _ulist[5][3]++;
      _ulist[7][3]++;
      if (upgrades[7] == 1) {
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

    public void keyPressed(int keyCode)
    {
        int               pressed = 0;
        int               was = 99;
        int               action = getGameAction(keyCode);

        // The # key skips key mapping, but the state handling below still runs with
        // whatever direction is already held.
        if (keyCode != Canvas.KEY_POUND)
        {
            switch(keyCode)
            {
                // numbers
                case Canvas.KEY_NUM2:
                    {
                        movey = -1;
                        pressed = 2;
                    }
                    break;
                case Canvas.KEY_NUM4:
                    {
                        movex = -1;
                    }
                    break;
                case Canvas.KEY_NUM6:
                    {
                        movex = 1;
                    }
                    break;
                case Canvas.KEY_NUM8:
                    {
                        movey = 1;
                    }
                    break;
                case Canvas.KEY_NUM0:
                case Canvas.KEY_STAR:
                case Canvas.KEY_NUM9:
                    {
                        if ((start == 2) && (fdauer > 1))
                        {
                            menue = 90;
                            clearOptions();
                            start = 3;
                        }
                    }
                    break;
                case Canvas.KEY_NUM3:
                    {
                        pressed = 3;
                    }
                    break;
                case Canvas.KEY_NUM5:
                    {
                        pressed = 5;
                    }
                    break;
                case Canvas.KEY_NUM1:
                    {
                        pressed = 1;
                        if( selectmode == 3 )
                        {
                            selectmode = 0;
                        }
                        else
                        {
                            if( selectmode == 2 )
                            {
                                selectmode = 3;
                            }
                            else
                            {
                                if( selectmode == 0)
                                {
                                    selectmode = 2;
                                }
                            }
                        }
                    }
                    break;
                case Canvas.KEY_NUM7:
                case 9:
                    break;
                default:
                    {
                        switch (action)
                        {
                            case Canvas.UP:
                                movey = -1;
                                break;
                            case Canvas.LEFT:
                                movex = -1;
                                break;
                            case Canvas.RIGHT:
                                movex = 1;
                                break;
                            case Canvas.DOWN:
                                movey = 1;
                                break;
                            case Canvas.FIRE:
                                pressed = 5;
                                break;
                            default:
                                break;
                        }
                    }
                    break;
            }
        }

        if( start == 1 || start == 9)
        {
            if( start == 9)
            {
                if (movey == -1 && selectoption > 0)
                {
                    selectoption--;
                    currenttextoptions = currenttextoptions - 1;
                    if (currenttextoptions < 0)
                    {
                        offsettextoptions--;
                        currenttextoptions++;
                    }
                }
                if (movey == 1 && selectoption < maxselect )
                {
                    selectoption++;
                    currenttextoptions = currenttextoptions + 1;
                    if (currenttextoptions >= maxshowtextoptions)
                    {
                        offsettextoptions = offsettextoptions + 1;
                        currenttextoptions = currenttextoptions - 1;
                    }
                }
                if( pressed == 5 )
                {
                    doOptions();
                }
                pressed = 0;
            }
            if( (pressed > 0 || movex != 0 || movey != 0) && start == 1)
            {
                start = 9;
                menue = 80;
            }
        }
        else if( start == 2 )
        {
            // edge check
            if( my + cy + movey > yms)
            {
                movey = 0;
            }
            if( my + cy + movey < 0)
            {
                movey = 0;
            }
            if( mx + cx + movex > xms)
            {
                movex = 0;
            }
            if( mx + cx + movex < 0)
            {
                movex = 0;
            }
            if(movex == 1)
            {
                if (cx < fx - 1)
                {
                    cx += 1;
                } else if( cx == fx - 1)
                {
                    mx += 1;
                }
                dontmove = 2;
            }
            if( movex == -1)
            {
                if (cx > 0) {
                    cx -= 1;
                } else if( cx == 0)
                {
                    mx -= 1;
                }
                dontmove = 2;
            }
            if(movey == 1)
            {
                if (cy < fy - 1)
                {
                    cy += 1;
                } else if( cy == fy - 1)
                {
                    my = my + 1;
                }
                dontmove = 2;
            }
            if( movey == -1)
            {
                if (cy > 0) {
                    cy -= 1;
                } else if( cy == 0)
                {
                    my -= 1;
                }
                dontmove = 2;
            }
            if (pressed == 5)
            {
                int e;
                if( selectmode == 0)
                {
                    if( units[mx + cx][my + cy] > 0)
                    {
                        selectitem = units[mx + cx][my + cy];
                        selectmode = 1;
                        // instructor unit
                        if( instructor_showed[1] == 0 && (ulist[selectitem][0] == 9 || ulist[selectitem][0] == 10 ) )
                        {
                            instructor_showed[1] = 1;
                            prepareTextoutput(1001);
                            start = 6;
                            pressed = 0;
                        }
                        // instructor unit
                        if( instructor_showed[3] == 0 && (ulist[selectitem][0] > 0 && ulist[selectitem][0] < 9 ) )
                        {
                            instructor_showed[3] = 1;
                            prepareTextoutput(1003);
                            start = 6;
                            pressed = 0;
                        }
                    }
                    else
                    {
                        if( buildings[mx + cx][my + cy] > 50)
                        {
                            if( buildings[mx + cx][my + cy] > 50 && buildings[mx + cx][my + cy] < 90 )
                            {
                                was = 99;
                                for( e = 1; e <= 40; e++)
                                {
                                    if(  (blist[e][1] == cx + mx && blist[e][2] == cy + my)
                                            || (blist[e][1] == cx + mx + 1 && blist[e][2] == cy + my)
                                            || (blist[e][1] == cx + mx - 1 && blist[e][2] == cy + my)
                                            || (blist[e][1] == cx + mx && blist[e][2] == cy + my + 1)
                                            || (blist[e][1] == cx + mx + 1 && blist[e][2] == cy + my + 1)
                                            || (blist[e][1] == cx + mx - 1 && blist[e][2] == cy + my + 1)  )
                                    {
                                        was = e;
                                    }
                                }
                            }
                            if( buildings[mx + cx][my + cy] > 90 && buildings[mx + cx][my + cy] < 100 )
                            {
                                was = 99;
                                for( e = 1; e <= 40; e++)
                                {
                                    if(  (blist[e][1] == cx + mx && blist[e][2] == cy + my)
                                            || (blist[e][1] == cx + mx && blist[e][2] == cy + my + 1)  )
                                    {
                                        was = e;
                                    }
                                }
                            }
                            // mine building
                            if( buildings[mx + cx][my + cy] > 50 && buildings[mx + cx][my + cy] < 60 && was < 99)
                            {
                                if( blist[was][5] > 100 )
                                {
                                    blist[was][4] = (byte)selectoption;
                                    blist[was][5] = 100;
                                    pressed = 0;
                                    start = 3;
                                    clearOptions();
                                    selectmode = 0;
                                    selectbuilding = was;
                                    menue = 20;
                                }
                                else
                                {
                                    if( blist[was][5] <= 100 )
                                    {
                                        pressed = 0;
                                        start = 3;
                                        clearOptions();
                                        selectmode = 0;
                                        menue = 21;
                                    }
                                }
                            }
                            // factory building
                            if( buildings[mx + cx][my + cy] > 70 && buildings[mx + cx][my + cy] < 80 && was < 99)
                            {
                                if( blist[was][5] > 100 )
                                {
                                    blist[was][4] = (byte)selectoption;
                                    blist[was][5] = 100;
                                    pressed = 0;
                                    start = 3;
                                    clearOptions();
                                    selectmode = 0;
                                    selectbuilding = was;
                                    menue = 30;
                                }
                                else
                                {
                                    if( blist[was][5] <= 100 )
                                    {
                                        pressed = 0;
                                        start = 3;
                                        clearOptions();
                                        selectmode = 0;
                                        menue = 31;
                                    }
                                }
                            }
                            // attackbase
                            if( buildings[mx + cx][my + cy] > 90 && buildings[mx + cx][my + cy] < 95 && was < 99)
                            {
                                if( blist[was][6] == 0)
                                {
                                    pressed = 0;
                                    start = 3;
                                    clearOptions();
                                    selectbuilding = was;
                                    selectmode = 0;
                                    menue = 40;
                                }
                            }
                        }
                    }
                }
                else
                {
                    if( selectmode == 1)
                    {
                        // ziel ist feind unit
                        if( enemys[mx + cx][my + cy] > 0 )
                        {
                            ulist[selectitem][2] = 2;
                            ulist[selectitem][6] = enemys[mx + cx][my + cy];
                            ulist[selectitem][8] = (byte)(mx + cx);
                            ulist[selectitem][9] = (byte)(my + cy);
                            selectmode = 0;
                        }
                        else
                        {
                            // ziel ist feindliches gebaeude
                            if( buildings[mx + cx][my + cy] > 100 )
                            {
                                ulist[selectitem][2] = 4;
                                was = 99;
                                for( e = 1; e <= 40; e++)
                                {
                                    if(  (eblist[e][1] == cx + mx && eblist[e][2] == cy + my)
                                            || (eblist[e][1] == cx + mx + 1 && eblist[e][2] == cy + my)
                                            || (eblist[e][1] == cx + mx && eblist[e][2] == cy + my + 1)
                                            || (eblist[e][1] == cx + mx + 1 && eblist[e][2] == cy + my + 1)  )
                                    {
                                        was = e;
                                    }
                                }
                                ulist[selectitem][6] = (byte)(was);
                                ulist[selectitem][8] = eblist[was][1];
                                ulist[selectitem][9] = eblist[was][2];
                                selectmode = 0;
                            }
                            else
                            {
                                // ziel ist freies feld
                                if( enemys[mx + cx][my + cy] == 0 )
                                {
                                    ulist[selectitem][2] = 1;
                                    ulist[selectitem][8] = (byte)(mx + cx);
                                    ulist[selectitem][9] = (byte)(my + cy);
                                    selectmode = 0;
                                    if( mx + cx == ulist[selectitem][4] && my + cy == ulist[selectitem][5] && (ulist[selectitem][0] == 9 || ulist[selectitem][0] == 10) )
                                    {
                                        pressed = 0;
                                        start = 3;
                                        menue = 10;
                                        clearOptions();
                                        selectmode = 0;
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        if( selectmode == 2 || selectmode == 3)
                        {
                            int     i = 0, x, y, range;
                            for ( i = 0; i <= 25; i++)
                            {
                                selectedulist[i] = 0;
                            }
                            i = 0;
                            range = selectmode - 1;
                            selectedunits = 0;
                            for ( y = my + cy - range; y <= my + cy + range; y++)
                            {
                                for ( x = mx + cx - range; x <= mx + cx + range; x++)
                                {
                                    {
                                        if( x >= 0 && x <= xms && y > 0 && y <= yms && units[x][y] > 0)
                                        {
                                            selectedulist[i] = units[x][y];
                                            selectedunits++;
                                        }
                                    }
                                    i++;
                                }
                            }
                            if( selectedunits > 0)
                            {
                                selectmode = selectmode + 2;
                            }
                            if( selectedunits == 0)
                            {
                                selectmode = 0;
                            }
                        }
                        else
                        {
                            if( selectmode == 4 || selectmode == 5)
                            {
                                int     i = 0, x, y, range;
                                range = selectmode - 3;
                                for ( y = my + cy - range; y <= my + cy + range; y++)
                                {
                                    for ( x = mx + cx - range; x <= mx + cx + range; x++)
                                    {
                                        if( x >= 0 && x <= xms && y > 0 && y <= yms && selectedulist[i] > 0)
                                        {
                                            ulist[selectedulist[i]][8] = (byte)x;
                                            ulist[selectedulist[i]][9] = (byte)y;
                                            ulist[selectedulist[i]][2] = 1;
                                        }
                                        i++;
                                    }
                                }
                                selectmode = 0;
                            }
                        }
                    }
                }
            }
        }
        if( start == 3 || start == 5)
        {
            if( menue >= 60 && menue <= 69 && !smallscreen )
            {
                if( movey == -1 && menue >= 63)
                {
                    menue = menue - 3;
                }
                if( movey == 1)
                {
                    menue = menue + 3;
                    if( menue > 69)
                    {
                        menue = 69;
                    }
                }
                if( movex == 1 && menue >= 60 && menue <= 68)
                {
                    menue++;
                }
                if( movex == -1 && menue >= 61 && menue <= 69)
                {
                    menue--;
                }
                if( pressed == 5 )
                {
                    doOptions();
                }
                pressed = 0;
            } else {
                if( movey == -1 && selectoption > 0)
                {
                    selectoption--;
                    currenttextoptions = currenttextoptions - 1;
                    if (currenttextoptions < 0)
                    {
                        offsettextoptions--;
                        currenttextoptions++;
                    }
                }
                if( movey == 1 && selectoption < maxselect)
                {
                    selectoption = selectoption + 1;
                    currenttextoptions = currenttextoptions + 1;
                    if (currenttextoptions >= maxshowtextoptions)
                    {
                        offsettextoptions = offsettextoptions + 1;
                        currenttextoptions = currenttextoptions - 1;
                    }
                }
                if( movex == 1 && menue >= 60 && menue <= 68)
                {
                    menue++;
                }
                if( movex == -1 && menue >= 61 && menue <= 69)
                {
                    menue--;
                }
                if( pressed == 5 )
                {
                    doOptions();
                }
                pressed = 0;
            }                                    
        }
        if(start == 6)
        {
            if( pressed == 5 )
            {
                pressed = 0;
                instructor_line++;
                if( instructor_line > instructor_line_max )
                {
                    start = 2;
                }
                else
                {
                    prepareTextoutput( instructor_texts[instructor_line] );
                }
            }
            if( movey == 1 && lines_of_text < lines_of_text_remain - 3 )
            {
                lines_of_text++;
            }
            if( movey == -1 && lines_of_text > 0 )
            {
                lines_of_text--;
            }
        }
        if(start == 4)
        {
            menue = 80;
            maxselect = 1;
            if( movex == -1 && ( starselect > 0 || starselectoffset > 0) )
            {
                starselect--;
                if( starselect < 0)
                {
                    starselect = 0;
                    starselectoffset--;
                }
            }
            if( movex == 1 && starselect + starselectoffset < 9 )
            {
                starselect++;
                if( starselect >= maxstarshow )
                {
                    starselect = maxstarshow - 1;
                    starselectoffset++;
                }
            }
            if( pressed == 5 && starsplayed[starselect + starselectoffset] == 0)
            {
                mission = starselect + starselectoffset + 1;
                createMap(mission,0);
            }
        }
    }

    // --------------------------------------------------------------------------------------------

    protected void keyReleased(int keyCode) {
        movex = 0;
        movey = 0;
    }

    // --------------------------------------------------------------------------------------------

    protected void keyRepeated(int keyCode)
    {
        int               action = getGameAction(keyCode);

        if (keyCode != Canvas.KEY_POUND)
        {
            switch(keyCode)
            {
                // numbers
                case Canvas.KEY_NUM2:
                    {
                        movey = -1;
                    }
                    break;
                case Canvas.KEY_NUM4:
                    {
                        movex = -1;
                    }
                    break;
                case Canvas.KEY_NUM6:
                    {
                        movex = 1;
                    }
                    break;
                case Canvas.KEY_NUM8:
                    {
                        movey = 1;
                    }
                    break;
                case Canvas.KEY_NUM9:
                    {
                    }
                    break;
                default:
                    {
                        switch (action)
                        {
                            case Canvas.LEFT:
                                movex = -1;
                                break;
                            case Canvas.RIGHT:
                                movex = 1;
                                break;
                            case Canvas.UP:
                                movey = -1;
                                break;
                            case Canvas.DOWN:
                                movey = 1;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
            }
        }

        if(start == 2)
        {
            // edge check
            if( my + cy + movey >= yms)
            {
                movey = 0;
            }
            if( my + cy + movey < 0)
            {
                movey = 0;
            }
            if( mx + cx + movex >= xms)
            {
                movex = 0;
            }
            if( mx + cx + movex < 0)
            {
                movex = 0;
            }
            if(movex == 1)
            {
                if (cx < fx - 1)
                {
                    cx += 1;
                } else if( cx == fx - 1)
                {
                    mx += 1;
                }
            }
            if( movex == -1)
            {
                if (cx > 0) {
                    cx -= 1;
                } else if( cx == 0)
                {
                    mx -= 1;
                }
            }
            if(movey == 1)
            {
                if (cy < fy - 1)
                {
                    cy += 1;
                } else if( cy == fy - 1)
                {
                    my += 1;
                }
            }
            if( movey == -1)
            {
                if (cy > 0) {
                    cy -= 1;
                } else if( cy == 0)
                {
                    my -= 1;
                }
            }
        }
    }

    // --------------------------------------------------------------------------------------------

    protected void pointerDragged(int x, int y) {
    }

    // --------------------------------------------------------------------------------------------

    protected void pointerPressed(int x, int y) {
    }

    protected void pointerReleased(int x, int y) {
    }

    // --------------------------------------------------------------------------------------------

    public void commandAction(Command command, Displayable displayable)
    {
    }

    // --------------------------------------------------------------------------------------------

    void showInstruktor(Graphics g)
    {
        byte e;

        if( cw > 100 )
        {
            g.setColor(0, 0, 0);
            g.fillRect(6, 20, 34, strH * 3);
            g.clipRect( 7, 21, 34, 32);
            e = 0;
            if( stoerungsdauer == 0 )
            {
                if( lines_of_text < lines_of_text_remain - 3 )
                {
                    g.drawImage(instructor_i, 7, 23 - zufall(2) * 32, 20);
                }
                else
                {
                    g.drawImage(instructor_i, 7, -9, 20);
                }
                if( zufall(20) == 0 )
                {
                    stoerungsdauer = zufall(5)+2;
                }
            }
            if( stoerungsdauer > 0 )
            {
                stoerungsdauer--;
                g.drawImage(instructor_i, 7, 23 - stoerungsdauer % 3 * 32 - 64, 20);
            }
        }
        else
        {
            e = 40;
        }
        g.setClip(0, 0, cw, ch);
        g.clipRect( 42 - e, 20, cw - 6, strH * 3);
        g.setColor(255, 255, 255);
        g.drawString(textoptions[lines_of_text], 42 - e, 20 - lines_of_text_pixel, 20);
        g.drawString(textoptions[lines_of_text+1], 42 - e, 20 + strH - lines_of_text_pixel, 20);
        g.drawString(textoptions[lines_of_text+2], 42 - e, 20 + strH * 2 - lines_of_text_pixel, 20);
        g.drawString(textoptions[lines_of_text+3], 42 - e, 20 + strH * 3 - lines_of_text_pixel, 20);
        g.setClip(0, 0, cw, ch);
    }

    // --------------------------------------------------------------------------------------------

    void showBackgroundStars( Graphics g)
    {
        int         e, y, t, x, z = 0;

        for(e=0;e<100;e++)
        {
            if( backgroundStars[e][4] != 0 && backgroundStars[e][4] < backgroundStars[e][5] )
            {
                backgroundStars[e][4]++;
                if( backgroundStars[e][4] > backgroundStars[e][5] / 2 )
                {
                    backgroundStars[e][4]++;
                }
                if( backgroundStars[e][4] > backgroundStars[e][5] )
                {
                    backgroundStars[e][4] = backgroundStars[e][5];
                }
                x = ( backgroundStars[e][0] * backgroundStars[e][4] + backgroundStars[e][2] * (backgroundStars[e][5] - backgroundStars[e][4] ) ) / backgroundStars[e][5];
                y = ( backgroundStars[e][1] * backgroundStars[e][4] + backgroundStars[e][3] * (backgroundStars[e][5] - backgroundStars[e][4] ) ) / backgroundStars[e][5];
                t = backgroundStars[e][4] * 127 / backgroundStars[e][5] + 127;
                g.setColor(t,t,t);
                g.drawLine( x, y, x, y );
            }
            else
            {
                t = zufall(4);
                if( z < 5)
                {
                    z++;
                    if( t == 0 )
                    {
                        backgroundStars[e][0] = 0;
                        backgroundStars[e][1] = (short)zufall(ch);
                        backgroundStars[e][2] = (short)( cw / 2);
                        backgroundStars[e][3] = (short)( ch / 2);
                    }
                    if( t == 1 )
                    {
                        backgroundStars[e][0] = (short)cw;
                        backgroundStars[e][1] = (short)zufall(ch);
                        backgroundStars[e][2] = (short)( cw / 2);
                        backgroundStars[e][3] = (short)( ch / 2);
                    }
                    if( t == 2 )
                    {
                        backgroundStars[e][0] = (short)zufall(cw);
                        backgroundStars[e][1] = 0;
                        backgroundStars[e][2] = (short)( cw / 2);
                        backgroundStars[e][3] = (short)( ch / 2);
                    }
                    if( t == 3 )
                    {
                        backgroundStars[e][0] = (short)zufall(cw);
                        backgroundStars[e][1] = (short)ch;
                        backgroundStars[e][2] = (short)( cw / 2);
                        backgroundStars[e][3] = (short)( ch / 2);
                    }
                    backgroundStars[e][4] = 1;
                    backgroundStars[e][5] = (short)(zufall(20)+30);
                }
            }
        }
    }
    
    // --------------------------------------------------------------------------------------------

    void updateCanvasInfo()
    {
        // check size of canvas and fields
        ch = getHeight();
        cw = getWidth();
        if (ch < 255) {
            f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        } else {
            f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        }
        if( ch < 100 )
        {
            tinyscreen = true;
            tinyscreenmalus = 16;
        } else {
            tinyscreen = false;
            tinyscreenmalus = 0;
        }
        strH = f.getHeight();

        captiontextoptions = "";
        for(xms = 0; xms < 30; xms++) {

            captiontextoptions = captiontextoptions + "X";
            if( cw > 120 && f.stringWidth(captiontextoptions) < cw - 50 ) {
                        instructor_line_chars = (byte)xms;
                    }
            if( cw < 121 && f.stringWidth(captiontextoptions) < cw - 18 ) {
                        instructor_line_chars = (byte)xms;
                    }
        }

        maxstarshow = cw / 34;

        fh = 16;
        fw = 16;
        fx = (byte) (cw / fw);
        fy = (byte) (ch / fh);
        ox = (cw - fx * fw) / 2;
        oy = (ch - fy * fh) / 2;
        xms = 49;
        yms = 49;
        cx = 2;
        cy = fy - 2;
        mx = 0;
        my = yms - fy;

        showtextoptions = 3;
        startxtextoptions = cw / 16;
        startytextoptions = ch / 5;
        if( tinyscreen ) {
            startytextoptions = 2;
        }
        maxshowtextoptions = ( ch - startytextoptions - 16 - 5 - 10 + tinyscreenmalus) / strH;
        if( tinyscreen ) {
            startytextoptions = 2;
        }
        currenttextoptions = 0;
        offsettextoptions = 0;
        captiontextoptions = "";

    }
        
    // --------------------------------------------------------------------------------------------

    void draw(Graphics g) {
        if(ch != getHeight()){
            updateCanvasInfo();
        }
        
        if (start == 2 || start == 3 || start == 6) {
            int mfx = (fx + 1) / 2;
            int mfy = (fy + 1) / 2;
            
            byte x; byte y; byte i; int a; int b;
            
            g.setColor(99, 74, 8);
            g.fillRect(ox, oy, cw - ox * 2, ch - oy * 2);
            g.setColor(255, 255, 255);
            
            //Karte
            g.setClip(0, 0, cw, ch);
            for (x = 0; x < fx; x++) {
                for (y = 0; y < fy; y++) {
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
                        g.clipRect(x * fw + ox, y * fh + oy,16,16);
                        //Blinken
                        if(i < 50)g.clipRect(x * fw + zeit % 8 + ox, y * fh + zeit % 8 + oy, 16 - (zeit & 8) * 2, 16 - (zeit & 8) * 2); 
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
                        g.setClip(0, 0, cw, ch);
                    }
                }
            }
            
            //Einheiten
            byte art;
            for (x = 1; x < 50; x++) {
                art = ulist[x][0];
                if (art > 0) {
                    mfx = ulist[x][4];
                    mfy = ulist[x][5];
                    if (mfx >= mx && mfy >= my && mfx < mx + fx && mfy < my + fy) {
                        a = ulist[x][10] * (_ulist[ulist[x][0]][1] - ulist[x][7]) * fw / _ulist[ulist[x][0]][1];
                        b = ulist[x][11] * (_ulist[ulist[x][0]][1] - ulist[x][7]) * fh / _ulist[ulist[x][0]][1];
                        int h = ulist[x][15];
                        //Schatten
                        g.setColor(0, 0, 0);
                        g.drawLine((mfx - mx) * fw + a + 3 + ox, (mfy - my) * fh + b + 15 + oy,
                                (mfx - mx) * fw + a + 13 + ox, (mfy - my) * fh + b + 15 + oy);
                        g.drawLine((mfx - mx) * fw + a + 2 + ox, (mfy - my) * fh + b + 16 + oy,
                                (mfx - mx) * fw + a + 14 + ox, (mfy - my) * fh + b + 16 + oy);
                        b -= h;
                        
                        byte direction = 0;
                        if(ulist[x][11] > 0)direction = 0;
                        if(ulist[x][11] < 0)direction = 2;
                        if(ulist[x][10] > 0)direction = 4;
                        if(ulist[x][10] < 0)direction = 6;
                        g.clipRect((mfx - mx) * fw + a + ox, (mfy - my) * fh + b + oy, 16, 16);
                        if (art == 1) {
                            i = (byte) (ulist[x][7] % 2);
                            direction += i;
                            if(ulist[x][2] == 0)direction = 0;
                            g.drawImage(unit01_i, (mfx - mx) * fw + a + ox, (mfy - my) * fh + b - direction * fh + oy, 20);
                            g.setClip(0, 0, cw, ch);
                        }
                         if (art == 2) {
                            i = (byte) (ulist[x][7] % 2);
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
                            direction /= 2;
                            if(ulist[x][2] == 0)direction = 0;
                            g.drawImage(unit04_i, (mfx - mx) * fw + a + ox, (mfy - my) * fh + b - direction * fh + oy, 20);
                         g.setClip(0, 0, cw, ch);
                        }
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
                            i = (byte) (zeit % 4);
                            g.drawImage(enemy01_i, (mfx - mx) * fw + a - 16 + ox, (mfy - my) * fh + b - i * 16 + oy, 20);
                            g.setClip(0, 0, cw, ch);
                        }
                    }
                }
            }
	     //Lebensbalken
               for(x = 0; x < drawbarscounter; x++) {
               	if(drawbars[x][0] >= mx && drawbars[x][0] <= mx + fx && drawbars[x][1] >= my && drawbars[x][1] <= my + fy){
                     	g.setColor(0, 127, 0);
                     	g.fillRect((drawbars[x][0] - 1 - mx) * fw + 1 + ox, (drawbars[x][1] - my - 1) * fh + 3 + 1 + oy, 49, 9);
                     	g.setColor(0, 255, 0);
                     	g.fillRect((drawbars[x][0] - 1 - mx) * fw + ox, (drawbars[x][1] - my - 1) * fh + 3 + oy, 48,8);   
                     	g.setColor(255, 0, 0);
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
	     a=cw/2 - fw - 7;
	     b=a*zeit/maxzeit;
	     g.setColor(255,0,0);
	     g.fillRect(fw + 4+cw / 2, 6, b - 2, fh - 10);
	
	     //Mineralien
	     if(mineralien > mineralien_needed)g.setColor(127,255,127);else g.setColor(255,255,255);
	     g.drawString(intToStr(mineralien),fw + 3, 4, 20);
	     g.drawString(intToStr(mineralien),fw + 3, 5, 20);
	     
	     //Missionsanzeige
	     if(triggercounter < 40 && triggercounter > 0 && mission > 0 && start == 2){
	         g.setColor(255, 255, 255 * (triggercounter%2));
	         g.drawString(text.getOutput(162), triggercounter*8-100, 20, 20);
	         g.drawLine(triggercounter*8-100, 22+strH, triggercounter*10+40, 22+strH);
	         if(triggercounter < 10){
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
	     if(start == 2){
	     	simulateAI();
                	simulateFight(g);
                	simulateEnemy(g);
                	simulateShots(g);
                	
                	minalt = mineralien;
                	watchBuilding(g);
                	minneu = mineralien;
                	watchEBuilding(g);
                	mapabgleich();
                	
                	zeit--;
                	if(fdauer == 1){
                     	zeit -= 19;
                     	if(minalt == minneu)minneucounter ++;
                     	if(minneucounter > 20)zeit -= 250;
                	}
 	       		triggercounter ++;
 	       		if(mineralien > maxmineralien)mineralien = maxmineralien;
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
          	for (e = 0; e <= 8; e++) {i = i + starsplayed[e];}
                            
          	if (i < 9) { starsplayed[9] = 2; } else { starsplayed[9] = 0; }
          	
          	i = 0;
          	showinfos = 1;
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
                
            x = ch - (16 + strH + leerraum * 3 + 32);
                
            for (e = 0; e < x; e++) {
                g.setColor(0, 0, 255 / x * e);
                g.drawLine(0, 16 + strH + leerraum * 3 + 32 + e, cw, 16 + strH + leerraum * 3 + 32 + e);
            }
                
            g.setColor(255, 255, 255);
            g.drawString("Choose mission", (cw - f.stringWidth("Choose mission"))/2, 2, 20);
            g.drawString(text.getOutput(500 + starselect+starselectoffset), (cw - f.stringWidth(text.getOutput(500 + starselect+starselectoffset))) / 2, 16 + leerraum, 20);
                
                
            x = 16 + strH + leerraum * 2 + leerraum / 2 -2; i = (cw - maxstarshow * 34) / 2;
            for (e = 0; e < maxstarshow; e++) {
                g.clipRect(e * 34 + i, x - 2, 32, 30);
		g.drawImage(sterne_i, e * 34 + i + 1 - (starsinfo[starselectoffset + e][0] - 1) * 32 , x - 2, 20);
                g.setClip(0, 0, cw, ch);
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
         		g.setColor(0,0,0);g.drawString("(c)2004 ACME", (cw - f.stringWidth("(c)2004 ACME")) / 2, ch - strH, 20);
         		g.setColor(255,255,255);g.drawString("(c)2004 ACME", (cw - f.stringWidth("(c)2004 ACME")) / 2+1, ch - strH, 20);
         	} else {
           		g.drawImage(titel_schrift, (cw - 95) / 2, (ch - 32) / 2, 20);
           		g.setColor(255,255,255);g.drawString("(c)2004 ACME", (cw - f.stringWidth("(c)2004 ACME")) / 2, ch - strH, 20);
           	}
         	if(start == 9)showOptions(g);
    	}
    }

   void showOptions(Graphics g)
   {
 int x,y,i,p,h;
 optH = 5*strH;
 optW = strW;
 optSX = 2;
 optSY = fh;
 if (menue == 10)
  {
  maxselect=1;
  captiontextoptions = text.getOutput(10);
  textoptions[0]     = text.getOutput(11);
  textoptions[1]     = text.getOutput(12);
  }
 if (menue == 11)
  {
  maxselect=6;
  captiontextoptions = text.getOutput(12)+":";
  textoptions[0]     = text.getOutput(20);
  textoptions[1]     = text.getOutput(21);
  textoptions[2]     = text.getOutput(22);
  textoptions[3]     = text.getOutput(23);
  textoptions[4]     = text.getOutput(24);
  textoptions[5]     = text.getOutput(25);
  textoptions[6]     = text.getOutput(9);
  }
 if (menue == 20)
  {
  maxselect=4;
  captiontextoptions = text.getOutput(30);
  textoptions[0]     = text.getOutput(31);
  textoptions[1]     = text.getOutput(32);
  textoptions[2]     = text.getOutput(33);
  textoptions[3]     = text.getOutput(34);
  textoptions[4]     = text.getOutput(9);
  }
 if (menue == 21)
  {
  maxselect=0;
  captiontextoptions = text.getOutput(8)+(100-blist[selectbuilding][5])+"% "+text.getOutput(6);
  textoptions[0]     = text.getOutput(9);
  }
 if (menue == 30)
  {
  maxselect = 2;
  captiontextoptions = text.getOutput(30);
  textoptions[0] = text.getOutput(35);
  textoptions[1] = text.getOutput(36);
  textoptions[2] = text.getOutput(9); 
  }
 if (menue == 31)
  {
  maxselect = 0;
  captiontextoptions = text.getOutput(8)+(100-blist[selectbuilding][5])+"% "+text.getOutput(6);
  textoptions[0]     = text.getOutput(9);
  }
 if (menue == 40)
  {
  maxselect = 2;
  captiontextoptions = "Upgrade to:";
  textoptions[0] = text.getOutput(26);
  textoptions[1] = text.getOutput(27);
  textoptions[2] = text.getOutput(9);
  }
 if (menue == 50)
  {
  maxselect = 0;
  captiontextoptions = text.getOutput(40); 
   if (mineralien>0)
   textoptions[0]     = text.getOutput(41);
   if (mineralien==0)
   textoptions[0]     = text.getOutput(42);  
  if (mineralien>1*10+1)
  {
   mineralien = mineralien - 10;
   if (mineralien_needed>0)
   mineralien_needed = mineralien_needed - 10;
   if (mineralien_needed<=0)
   konto = konto + 10;
  }
  if (mineralien<=1*10+1 & mineralien > 0)
  {
   mineralien = mineralien - 1;
   if (mineralien_needed>0)
   mineralien_needed = mineralien_needed - 1;
   if (mineralien_needed<=0)
   konto = konto + 1;
  }
   for (y=0;y<=strH*3+8;y++)
   {
    g.setColor(0, 0, 150-(y*2));
    g.drawLine (startxtextoptions+2, startytextoptions-tinyscreenmalus+32+strH*1+y, cw - startxtextoptions + 3, startytextoptions-tinyscreenmalus+32+strH*1+y);  
   }
    
    for (i=0;i<=2;i++)
    {
     g.clipRect (startxtextoptions+2, startytextoptions-tinyscreenmalus+36+strH*(1+i), 16, 16);
     g.drawImage (objects01_i, startxtextoptions-16+2, startytextoptions-tinyscreenmalus+36+strH*(1+i)-16, 20);
     g.setClip (0, 0, cw, ch);
    }
   g.setColor(255, 255, 255);
   g.drawString (text.getOutput(43)+intToStr(mineralien), startxtextoptions+16+2 , startytextoptions-tinyscreenmalus+36+strH*1, 20);
   g.drawString (text.getOutput(44)+intToStr(mineralien_needed), startxtextoptions+16+2 , startytextoptions-tinyscreenmalus+36+strH*2, 20);
   g.drawString (text.getOutput(45)+intToStr(konto), startxtextoptions+16+2 , startytextoptions-tinyscreenmalus+36+strH*3, 20);
  }
 if (menue >= 60 && menue <= 69 && !smallscreen) // upgrades
  {
  maxselect = 0;
  h = (strH*3)+120+4;
  if (ch>h+4) h=(strH*3)+120+8;
  i = (ch-h)/2;
  p = (cw - 154)/2;
  captiontextoptions = text.getOutput(46)+"("+konto+")";
  g.setColor(0, 0, 0);
  g.fillRect(p+4, i+4, 154, h);
  for (x=i;x<=i+h;x++)
   {
   g.setColor (0,0,x);
   g.drawLine (p, x, p+154, x);
   }
  g.drawImage (upgrade_i, p+2, i+strH, 20);
  for (x=0;x<=2;x++)
   for (y=0;y<=2;y++)
    {
    // Upgrade k sits at column k%3, row k/3 of a 3x3 grid of 50x40 px cells. upgrades[k] is 0 until
    // bought; a bought upgrade shows a green bar instead of its price.
    if (upgrades[x+y*3]==0)
     {
     if (konto>=upgrades_price[x+y*3])
      g.setColor(0, 0, 255);
     else
      g.setColor(255, 0, 0);
     g.drawString (""+upgrades_price[x+y*3]+"",p+10+x*50,i+y*40+2+strH, 20);
     }
    else
     {
     g.setColor (0,192,0);
     g.fillRect (p+7+x*50, i+y*40+7+strH, 41, 5);
     }
   }
   if (menue>=60 && menue <=68)
    textoptions[0] = text.getOutput(menue-10)+" "+text.getOutput(menue);
   g.setColor(255, 255, 255);
   g.drawString (captiontextoptions, p+4, i, 20);
   g.drawString (text.getOutput(69), p+4, i+122+strH, 20);
   g.setColor (255,255,0);
   g.drawString (textoptions[0], p+4, i+h-strH-2, 20);
   if (menue <= 68)
   {
   x=menue%3;
   y=(menue-60)/3;   
   g.setColor (255, 255, 0);
   g.drawRect (p+2+x*50,i+y*40+strH, 49, 40); 
   }   
   if (menue == 69)
    {
    g.setColor (255,255,0);
    g.drawRect (p+2,i+122+strH,150, strH+2); 
   }
  }
 if (menue >= 60 && menue <=68 && smallscreen) // upgrades (smallscreen)
  {
   maxselect = 1;
   captiontextoptions = intToStr(menue-59)+text.getOutput(70)+" ("+intToStr(konto)+")";
   textoptions[0] = text.getOutput(75);
   for (y=0;y<=strH*2+4;y++)
    {
    if (upgrades[menue - 60]==0)
     g.setColor(0, 0, 120-(y*2));
    else
     g.setColor(0, 120-(y*2), 0);
    g.drawLine (startxtextoptions+2, startytextoptions-tinyscreenmalus+32+(strH*2)+y, cw - startxtextoptions + 3, startytextoptions-tinyscreenmalus+32+(strH*2)+y);  
    }
   if (upgrades[menue-60] == 1)
    textoptions[1] = text.getOutput(76);
   else if (konto < upgrades_price[menue-60])
    textoptions[1] = text.getOutput(77);
   else
    textoptions[1] = text.getOutput(71)+" "+upgrades_price[menue-60];
   g.setColor(255, 255, 255);
   g.drawString (text.getOutput(menue-10),  startxtextoptions + 2 + 24, startytextoptions-tinyscreenmalus+32+(strH*2)+3, 20); 
   g.drawString (text.getOutput(menue),  startxtextoptions + 2 + 24, startytextoptions-tinyscreenmalus+32+(strH*3)+3, 20); 
   g.clipRect (startxtextoptions + 6, startytextoptions-tinyscreenmalus+32+(strH*2)+6, 16, 16);
   if (menue == 61)
    g.drawImage (unit01_i, startxtextoptions + 6, startytextoptions-tinyscreenmalus+32+(strH*2)+6-64, 20);
   if (menue == 62)
    g.drawImage (unit01_i, startxtextoptions + 6, startytextoptions-tinyscreenmalus+32+(strH*2)+6-64, 20);
   if (menue == 63)
    g.drawImage (buildings01_i, startxtextoptions + 6-48, startytextoptions-tinyscreenmalus+32+(strH*2)+6, 20);
   if (menue == 64)
    g.drawImage (objects01_i, startxtextoptions + 6-16, startytextoptions-tinyscreenmalus+32+(strH*2)+6-16, 20); 
   if (menue == 66)
    g.drawImage (objects01_i, startxtextoptions + 6, startytextoptions-tinyscreenmalus+32+(strH*2)+6-16, 20); 
   if (menue == 67)
    g.drawImage (unit02_i, startxtextoptions + 6-16, startytextoptions-tinyscreenmalus+32+(strH*2)+6, 20); 
   g.setClip (0, 0, cw, ch);
  }
  if (menue == 69 && smallscreen)
   {
    for (y=0;y<=strH*2+4;y++)
    {
    g.setColor(120-(y*2), 0, 0);
    g.drawLine (startxtextoptions+2, startytextoptions-tinyscreenmalus+32+(strH*2)+y, cw - startxtextoptions + 3, startytextoptions-tinyscreenmalus+32+(strH*2)+y);  
    }
    maxselect = 1;
    textoptions[0] = text.getOutput(42);
    textoptions[1] = text.getOutput(9);
    g.setColor(255, 255, 255);
    captiontextoptions = text.getOutput(72);
    g.drawString (text.getOutput(73),  startxtextoptions + 2 + 4, startytextoptions-tinyscreenmalus+32+(strH*2)+3, 20); 
    g.drawString (text.getOutput(74),  startxtextoptions + 2 + 4, startytextoptions-tinyscreenmalus+32+(strH*3)+3, 20); 
   } 
  else
  if (menue == 70) // end mission
   {
   maxselect = 3;
   captiontextoptions = text.getOutput(100);
   textoptions[0] = text.getOutput(2);
   textoptions[1] = text.getOutput(2)+" + "+text.getOutput(7);
   textoptions[2] = text.getOutput(3);
   textoptions[3] = text.getOutput(3)+" + "+text.getOutput(7);
   }
if (menue == 80) // menue 
  {
  maxselect=3;
  captiontextoptions = text.getOutput(1);
  textoptions[0]     = text.getOutput(101);
  textoptions[1]     = text.getOutput(102);
  textoptions[2]     = text.getOutput(103);
  textoptions[3]     = text.getOutput(104);
  }
 else
 if (menue == 81) // menue - new
  {
  maxselect=1;
  captiontextoptions = text.getOutput(102);
  textoptions[0]     = text.getOutput(42);
  textoptions[1]     = text.getOutput(9);
  }
 else
 if (menue == 82) // menue - help
  {
  maxselect=1;
  captiontextoptions = text.getOutput(101);
  textoptions[0]     = text.getOutput(105);
  textoptions[1]     = text.getOutput(9);
  }
 else
 if (menue == 83) // menue - help/gameplay
  {
  maxselect=3;
  captiontextoptions = text.getOutput(105);
  textoptions[0]     = text.getOutput(110);
  textoptions[1]     = text.getOutput(111);
  textoptions[2]     = text.getOutput(112);
  textoptions[3]     = text.getOutput(9);
  }
 else
 if (menue == 84) // highscore
  {
  maxselect=3;
  captiontextoptions = text.getOutput(104);
  textoptions[0]     = text.getOutput(9);
  textoptions[1]     = text.getOutput(110)+":"+highscore[0];
  textoptions[2]     = text.getOutput(111)+":"+highscore[1];
  textoptions[3]     = text.getOutput(112)+":"+highscore[2];
  }
 else
 if (menue == 85) // help/about
  {
  maxselect=2;
  captiontextoptions = text.getOutput(103);
  textoptions[0]     = text.getOutput(4);
  textoptions[1]     = text.getOutput(5);
  textoptions[2]     = text.getOutput(9);
  }
 if (menue == 90) // game
  {
  maxselect=3;
  captiontextoptions = text.getOutput(120);
  textoptions[0]     = text.getOutput(42);
  textoptions[1]     = text.getOutput(121);
  textoptions[2]     = text.getOutput(122);
  textoptions[3]     = text.getOutput(7);
  }
if (menue == 91 || menue == 92) // game over/finished
  {
  maxselect=1;
  captiontextoptions = text.getOutput(15);
  textoptions[0]     = text.getOutput(3);
  textoptions[1]     = text.getOutput(2);
  }
if (menue == 100) // mission finished
  {
  maxselect=2;
  captiontextoptions = text.getOutput(123);
  if (mission<10)
   textoptions[0]     = text.getOutput(124);
  if (mission==10)
   textoptions[0]     = text.getOutput(125);
  textoptions[1]     = text.getOutput(126);
  textoptions[2]     = text.getOutput(7);
  }
if (menue == 101) // mission failed
  {
  maxselect=2;
  captiontextoptions = text.getOutput(127);
  textoptions[0]     = text.getOutput(126);
  textoptions[1]     = text.getOutput(122);
  textoptions[2]     = text.getOutput(7);
  }
if (menue == 110) // submit highscore
  {
  maxselect=2;
  captiontextoptions = text.getOutput(150);
  textoptions[0]     = text.getOutput(42);
  textoptions[1]     = text.getOutput(151);
  textoptions[2]     = intToStr(score);
  }
if (menue == 112) // highscores for current mission
  {
  maxselect=2;
  captiontextoptions = text.getOutput(152);
  textoptions[0]     = text.getOutput(42);
  textoptions[1]     = text.getOutput(153);
  textoptions[2]     = text.getOutput(104)+"!!";
  }
if (menue == 111) // highscores total 
  {
  maxselect=2;
  captiontextoptions = text.getOutput(154);
  textoptions[0]     = text.getOutput(42);
  textoptions[1]     = text.getOutput(155);
  textoptions[2]     = text.getOutput(104)+"...";
  }
 if (menue<60 || menue>69 || smallscreen)
 {
  if (maxselect < maxshowtextoptions)
   i=maxselect;
  else
   i=maxshowtextoptions-1;
  g.setColor(40,40,40);
  g.fillRect(startxtextoptions+2, startytextoptions+2, cw - startxtextoptions*2 + 2, 32+((i+1)*strH) + 2-tinyscreenmalus);
  g.setColor(0,0,255);
  g.fillRect(startxtextoptions-1, startytextoptions-1, cw - startxtextoptions*2 + 2, 32+((i+1)*strH) + 2-tinyscreenmalus);
  for (x=0; x<=7;x++)
   {
    g.setColor (x*16+128, x*16+128, x*16+128);
    g.drawLine (startxtextoptions, startytextoptions+x, cw - startxtextoptions, startytextoptions+x);
    g.drawLine (startxtextoptions, startytextoptions+15-x, cw - startxtextoptions, startytextoptions+15-x);
    if (!tinyscreen)
    {
    g.drawLine (startxtextoptions, startytextoptions+x+(i+1)*strH+16, cw - startxtextoptions, startytextoptions+x+(i+1)*strH+16);
    g.drawLine (startxtextoptions, startytextoptions+15-x+(i+1)*strH+16, cw - startxtextoptions, startytextoptions+16-x+(i+1)*strH+15);
    }
   }
  g.setColor (110,110,110);
  g.fillRect (startxtextoptions, startytextoptions+16, cw - startxtextoptions*2, strH*(1+i));  
  g.setColor (0, 0, 255); 
  g.fillRect (startxtextoptions, startytextoptions+16+currenttextoptions*strH, cw - startxtextoptions*2, strH-1);  
  g.setColor(0, 0, 0);
  g.drawString (captiontextoptions, startxtextoptions+2, startytextoptions + 1, 20);    
  g.setColor (255, 255, 255);
  for (x=0;x<=i;x++)
  {   
   g.drawString (textoptions[x+offsettextoptions], startxtextoptions, startytextoptions + 16+(x*strH), 20);
  }
  }
 }

    void doOptions() {
        int e;
        e = 99;
        if (menue == 10) {
            if (selectoption == 0) {
                selectmode = 0;
                start = 2;
            }
            if (selectoption == 1) {
                menue = 11;
                clearOptions();
            }
        } else if (menue == 11) {
            if (selectoption == 0) // Fabrik + 30 Mineralien
            {
                if (mineralien >= 30) {
                    createBuildings(cx + mx, cy + my, 1);
                }
                start = 2;
            }
            if (selectoption == 1) // Produkionsfabrik + 50 min
            {
                if (mineralien >= 50) {
                    createBuildings(cx + mx, cy + my, 2);
                }
                start = 2;
            }
            if (selectoption == 2) // Telekom + 25 Mineralien
            {
                if (mineralien >= 25) {
                    createBuildings(cx + mx, cy + my, 3);
                }
                start = 2;
            }
            if (selectoption == 3) // Tankstelle + 50 Mineralien
            {
                if (mineralien >= 50) {
                    createBuildings(cx + mx, cy + my, 4);
                }
                start = 2;
            }
            if (selectoption == 4) // Denkmal + 30 Mineralien
            {
                if (mineralien >= 30) {
                    createBuildings(cx + mx, cy + my, 5);
                }
                start = 2;
            }
            if (selectoption == 5) // Wohnung bauen
            {
                if (mineralien >= 40) {
                    createBuildings(cx + mx, cy + my, 6);
                }
                start = 2;
            }
            if (selectoption == 6) // zurück
            {
                selectmode = 0;
                start = 2;
            }

        }
        if (menue == 20) {
            if (selectoption < 3) {
                e = selectoption + 1;
            }
            if (selectoption == 3) {
                e = 9;
            }

            if (selectoption <= 3) {
                blist[selectbuilding][4] = (byte) e;
                if (e < 11) {
                    if (mineralien >= _ulist[e][6]) {
                        mineralien -= _ulist[e][6];
                        blist[selectbuilding][5] = 99;
                    } else {
                        blist[selectbuilding][4] = 0;
                        blist[selectbuilding][5] = 111;
                    }
                }
            } else {
                blist[selectbuilding][4] = 0;
                blist[selectbuilding][5] = 111;
                selectmode = 0;
            }

            start = 2;
        }
        if (menue == 21) {
            start = 2;
        } // Infos aus

        if (menue == 30) {
            if (selectoption == 0) {
                e = 4;
            }
            if (selectoption == 1) {
                e = 10;
            }

            if (selectoption <= 1) {
                blist[selectbuilding][4] = (byte) e;
                if (e < 11) {
                    if (mineralien >= _ulist[e][6]) {
                        mineralien -= _ulist[e][6];
                        blist[selectbuilding][5] = 99;
                    } else {
                        blist[selectbuilding][4] = 0;
                        blist[selectbuilding][5] = 111;
                    }
                }
            } else {
                blist[selectbuilding][4] = 0;
                blist[selectbuilding][5] = 111;
                selectmode = 0;
            }

            start = 2;
        }
        if (menue == 31) {
            start = 2;
        } // Infos aus

        if (menue == 40) {
            if (selectoption == 0) // keine Kugel
            {
                blist[selectbuilding][6] = 1;
            }
            if (selectoption == 1) // Gelbe Kugel
            {
                blist[selectbuilding][6] = 2;
            }
            start = 2;
        }

        if (menue == 50) {
            if (selectoption == 0 && mineralien <= 0) {
                menue = 60;
                clearOptions();
                if (mission == 10) {
                    menue = 110;
                } // Endabfrage erzeugen
            }
        } else if (menue == 110) {
            if (score > highscore[level]) {
                menue = 112;
            } else {
                menue = 111;
            }
        } else if (menue == 111) // kein neuer Highscore
        {
            start = 1;
            score = 0;
        } else if (menue == 112) // Neuer Highscore
        {
            highscore[level] = score;
            savescore();
            score = 0;
            start = 1;
        } else if (menue >= 60 && menue <= 68) {
            if (selectoption == 0 && smallscreen) {
                menue++;
                clearOptions();
            } // xbildschirm-eine weitere Seite
            if (selectoption == 0 && !smallscreen
                    || selectoption == 1 && smallscreen) // alte Seite abschließen
            {
                clearOptions();
                maxselect = 0;
                if (konto >= upgrades_price[menue - 60] && upgrades[menue - 60] == 0) {
                    upgrades[menue - 60] = 1;
                    konto -= upgrades_price[menue - 60];
                }

            }
        } else if (menue == 69) {
            if (selectoption == 1 && smallscreen) {
                menue = 60;
                clearOptions();
            } // xbildschirm-alte Seite
            else if (selectoption == 0) // xbildschirm-Spielstart
            {
                starsplayed[mission - 1] = 1;
                initData();
                menue = 70;
                clearOptions();

            }
        } else if (menue == 70) // savegame vor mission start
        {
            if (selectoption == 0 || selectoption == 1) {
                savegame();
            }
            if (selectoption == 1 || selectoption == 3) {
                stopAnimation();
                midlet.exitRequested();
            } else {
                start = 4;
                polySound.play(2); // Musik für Mission
            }

        }
        // Options im Spiel abfragen
        if (menue == 100) {
            if (selectoption == 0) {
                polySound.play(1); // Musik für Menue
                menue = 50;
                score = score + mineralien - mineralien_needed;
            } // Mission geschafft
            if (selectoption == 1) // MISSION NEU STARTEN
            {
                createMap(mission, 0);
                selectoption = 5;
            }
            if (selectoption == 2) // Beenden
            {
                stopAnimation();
                midlet.exitRequested();
            }
        }
        if (menue == 101) {
            if (selectoption == 0) {
                createMap(mission, 0);
                selectoption = 5;
            }
            if (selectoption == 1) {
                if (mission > 0) {
                    start = 4;
                    polySound.play(2); // Musik für Mission
                } else {
                    start = 1;
                }

            }
            if (selectoption == 2) // Beenden
            {
                stopAnimation();
                midlet.exitRequested();
            }
        }
        // DOOPTIONS-Funktionen abfrage
        if (menue == 80) {
            if (selectoption == 0) // new game
            {
                menue = 82;
            }
            if (selectoption == 1) {
                menue = 81;
            }
            if (selectoption == 2) {
                menue = 85;
            }
            if (selectoption == 3) {
                menue = 84;
            }
            clearOptions();
        } else if (menue == 81) // load game
        {
            if (selectoption == 0) {
                if (loadgame() == 1) {
                    initData();
                    start = 4;
                    polySound.play(2); // Musik für Mission
                } else {
                    menue = 80;
                }
            }
            if (selectoption == 1) {
                menue = 80;
            }

            clearOptions();
        } else if (menue == 82) // reset Game
        {
            if (selectoption == 0) {
                menue = 83;
            } else if (selectoption == 1) {
                menue = 80;
            }

            clearOptions();
        } else if (menue == 83) // reset Game
        {
            score = 0;
            konto = 0;

            for (e = 0; e <= 10; e++) {
                upgrades[e] = 0;
                starsplayed[e] = 0;
            }
            score = 0;

            if (selectoption == 0) {
                level = 0;
                start = 4;
                initData();
                polySound.play(2); // Musik für Mission
            }

            if (selectoption == 1) {
                level = 1;
                start = 4;
                initData();
                polySound.play(2); // Musik für Mission
            }

            if (selectoption == 2) {
                level = 2;
                start = 4;
                initData();
                polySound.play(2); // Musik für Mission
            }

            if (selectoption == 3) {
                menue = 82;
            }
            clearOptions();
        }

        else if (menue == 84) // help game
        {
            if (selectoption == 0) {
                menue = 80;
            }
            clearOptions();
        } else if (menue == 85) // sound game
        {
            if (selectoption == 0) {
                sounds_an = 1;
                menue = 80;
                polySound.sound_enabled = true;
            }
            if (selectoption == 1) {
                sounds_an = 2;
                menue = 80;
                polySound.sound_enabled = false;
            }
            if (selectoption == 2) {
                menue = 80;
            }

            clearOptions();
        } else if (menue == 90) // Programminitialisierungsbildschirm
        {
            if (selectoption == 0) {
                start = 2;
            }
            if (selectoption == 1) {
                start = 2;
                fdauer = 1;
            }

            if (selectoption == 2) {
                menue = 91;
                clearOptions();
            }
            if (selectoption == 3) {
                menue = 92;
                clearOptions();
            }
        } else if (menue == 91) {
            if (selectoption == 0) {
                start = 2;
            }
            if (selectoption == 1) {
                start = 4;
                polySound.play(2);
            }
        } else if (menue == 92) {
            if (selectoption == 0) {
                start = 2;
            }
            if (selectoption == 1) {
                stopAnimation();
                midlet.exitRequested();
            }

        }

    }

    void createEBuildings(int x, int y, int was) {
        byte e;
        byte nr;
        nr = 0;
        for (e = 1; e <= 40; e++) {
            if (eblist[e][0] == 0 && nr == 0) {
                nr = e;
            }
        }
        if ((was & 63) == 1) {
            buildings[(x - 1)][(y - 1)] = 101;
            buildings[(x + 0)][(y - 1)] = 102;
            buildings[(x - 1)][(y + 0)] = 103;
            buildings[(x + 0)][(y + 0)] = 104;
            eblist[nr][0] = 1;
            eblist[nr][1] = (byte) (x);
            eblist[nr][2] = (byte) (y);
            eblist[nr][3] = 100;
            eblist[nr][4] = 1;
            eblist[nr][5] = 0;
            if ((was & 192) == 64) {
                eblist[nr][6] = 20;
            }
            if ((was & 192) == 128) {
                eblist[nr][6] = 10;
            }
            if ((was & 192) == 0) {
                eblist[nr][6] = 0;
            }
        }
        if ((was & 63) == 2) {
            buildings[(x + 0)][(y - 1)] = 106;
            buildings[(x + 0)][(y + 0)] = 107;
            eblist[nr][0] = 2;
            eblist[nr][1] = (byte) (x);
            eblist[nr][2] = (byte) (y);
            eblist[nr][3] = 100;
            eblist[nr][4] = 1;
            eblist[nr][5] = 0;
        }

    }

    void createBuildings(int x, int y, int was) {
        byte e;
        byte nr;

        nr = 0;
        for (e = 1; e <= 40; e++) {
            if (blist[e][0] == 0 && nr == 0) {
                nr = e;
            }
        }

        if (was == 1) // Fabrik
        {
            if (buildings[(x - 1)][(y - 1)] == 0
                    && buildings[(x + 0)][(y - 1)] == 0
                    && buildings[(x + 1)][(y - 1)] == 0
                    && buildings[(x - 1)][(y - 0)] == 0
                    && buildings[(x + 0)][(y - 0)] == 0
                    && buildings[(x + 1)][(y - 0)] == 0) {
                buildings[(x - 1)][(y - 1)] = 1;
                buildings[(x + 0)][(y - 1)] = 2;
                buildings[(x + 1)][(y - 1)] = 3;
                buildings[(x - 1)][(y - 0)] = 4;
                buildings[(x + 0)][(y - 0)] = 5;
                buildings[(x + 1)][(y - 0)] = 6;
                blist[nr][0] = 1;
                blist[nr][1] = (byte) (x);
                blist[nr][2] = (byte) (y);
                blist[nr][3] = 100;
                blist[nr][4] = -101;
                blist[nr][5] = 0;
                mineralien -= 30;
                bindex++;
            }
        }
        if (was == 2) // Produktionsfabrik
        {
            if (buildings[(x + 0)][(y - 2)] == 0
                    && buildings[(x + 0)][(y - 1)] == 0
                    && buildings[(x + 0)][(y - 0)] == 0) {
                buildings[(x + 0)][(y - 2)] = 31;
                buildings[(x + 0)][(y - 1)] = 32;
                buildings[(x + 0)][(y - 0)] = 33;
                blist[nr][0] = 2;
                blist[nr][1] = (byte) (x + 0);
                blist[nr][2] = (byte) (y + 0);
                blist[nr][3] = 100;
                blist[nr][4] = -91;
                blist[nr][5] = 30; // Baudauer
                bindex++;
                mineralien -= 50;
            }
        }
        if (was == 3) // Telekom
        {
            if (buildings[(x + 0)][(y - 1)] == 0
                    && buildings[(x + 0)][(y - 0)] == 0) {
                buildings[(x + 0)][(y - 1)] = 41;
                buildings[(x + 0)][(y - 0)] = 42;
                blist[nr][0] = 3;
                blist[nr][1] = (byte) (x);
                blist[nr][2] = (byte) (y);
                blist[nr][3] = 100;
                blist[nr][4] = -91;
                blist[nr][5] = 5; // Baudauer
                blist[nr][6] = 0;
                bindex++;
                mineralien -= _ulist[5][6];
            }
        }
        if (was == 4) // Tankstelle
        {
            if (buildings[(x - 1)][(y - 1)] == 0
                    && buildings[(x + 0)][(y - 1)] == 0
                    && buildings[(x + 1)][(y - 1)] == 0
                    && buildings[(x - 1)][(y - 0)] == 0
                    && buildings[(x + 0)][(y - 0)] == 0
                    && buildings[(x + 1)][(y - 0)] == 0) {
                buildings[(x - 1)][(y - 1)] = 11;
                buildings[(x + 0)][(y - 1)] = 12;
                buildings[(x + 1)][(y - 1)] = 13;
                buildings[(x - 1)][(y - 0)] = 14;
                buildings[(x + 0)][(y - 0)] = 15;
                buildings[(x + 1)][(y - 0)] = 16;
                blist[nr][0] = 4;
                blist[nr][1] = (byte) (x + 0);
                blist[nr][2] = (byte) (y + 0);
                blist[nr][3] = 50;
                blist[nr][4] = -96;
                blist[nr][5] = 0; // Baudauer
                bindex++;
                mineralien -= 50;
            }
        }
        if (was == 5) // Denkmal
        {
            if (buildings[(x - 1)][(y - 1)] == 0
                    && buildings[(x + 0)][(y - 1)] == 0
                    && buildings[(x - 1)][(y - 0)] == 0
                    && buildings[(x + 0)][(y - 0)] == 0) {
                buildings[(x - 1)][(y - 1)] = 46;
                buildings[(x + 0)][(y - 1)] = 47;
                buildings[(x - 1)][(y - 0)] = 48;
                buildings[(x + 0)][(y - 0)] = 49;
                blist[nr][0] = 5;
                blist[nr][1] = (byte) (x);
                blist[nr][2] = (byte) (y);
                blist[nr][3] = 50;
                blist[nr][4] = -91;
                blist[nr][5] = 0; // Baudauer
                blist[nr][6] = nr; // Nr des Gebäudes
                bindex++;
                mineralien -= 30;
            }
        }
        if (was == 6) // Wohnung
        {
            if (buildings[(x - 1)][(y - 1)] == 0
                    && buildings[(x + 0)][(y - 1)] == 0
                    && buildings[(x + 1)][(y - 1)] == 0
                    && buildings[(x - 1)][(y - 0)] == 0
                    && buildings[(x + 0)][(y - 0)] == 0
                    && buildings[(x + 1)][(y - 0)] == 0) {
                buildings[(x - 1)][(y - 1)] = 21;
                buildings[(x + 0)][(y - 1)] = 22;
                buildings[(x + 1)][(y - 1)] = 23;
                buildings[(x - 1)][(y - 0)] = 24;
                buildings[(x + 0)][(y - 0)] = 25;
                buildings[(x + 1)][(y - 0)] = 26;
                blist[nr][0] = 6;
                blist[nr][1] = (byte) (x + 0);
                blist[nr][2] = (byte) (y + 0);
                blist[nr][3] = 50;
                blist[nr][4] = -101;
                blist[nr][5] = 0; // Baudauer
                bindex++;
                mineralien -= 40;
            }
        }
    }

    void watchEBuilding(Graphics g) {
        int e;
        int x, x2, y2, sx, sy;

        for (e = 0; e <= 40; e++) {
            if (eblist[e][0] > 0 && eblist[e][4] >= 0) {
                if (eblist[e][0] == 1) // Gebäude 1
                {
                    // Anzeige der Hitpoints --------------------------
                    x2 = eblist[e][1] * fw - fw - mx * fw + ox;
                    y2 = eblist[e][2] * fh - fh - my * fh - 2 + oy;
                    if (x2 >= -2 * fw && x2 <= cw - ox && y2 >= 0 && y2 <= ch - oy) {
                        g.setColor(255, 0, 0);
                        g.drawLine(x2, y2, x2 + fw + fw - 1, y2);
                        g.drawLine(x2, y2 - 1, x2 + fw + fw - 1, y2 - 1);
                        g.setColor(0, 255, 0);
                        g.drawLine(x2, y2, x2 + eblist[e][3]
                                * (fw + fw - 1) / 100, y2);
                        g.drawLine(x2, y2 - 1, x2 + eblist[e][3]
                                * (fw + fw - 1) / 100, y2 - 1);
                    }
                    // Gegner erzeugen, sobald der Zähler abgelaufen ist
                    if (eblist[e][5] == 0) {
                        eblist[e][5] = 100;
                        eblist[e][4]--;
                        if (eblist[e][4] < 1) {
                            x = 2;
                            if (zufall(21) > eblist[e][6]) {
                                x = 1;
                            }
                            eblist[e][4] = (byte) spawnrate;
                            sx = eblist[e][1];
                            sy = eblist[e][2];
                            if (units[(sx)][(sy)] == 0 && enemys[(sx)][(sy)] == 0) {
                                createEnemy(sx, sy, x);
                            } else if (units[(sx - 1)][(sy)] == 0 && enemys[(sx - 1)][(sy)] == 0) {
                                createEnemy(sx - 1, sy, x);
                            } else if (units[(sx)][(sy - 1)] == 0 && enemys[(sx)][(sy - 1)] == 0) {
                                createEnemy(sx, sy - 1, x);
                            } else if (units[(sx - 1)][(sy - 1)] == 0 && enemys[(sx - 1)][(sy - 1)] == 0) {
                                createEnemy(sx - 1, sy - 1, x);
                            } else {
                                eblist[e][5] = 0;
                            }
                            // wait for free space
                        }
                    }
                    if (eblist[e][5] <= 100 && eblist[e][5] > 0) {
                        eblist[e][5]--;
                    }
                    if (eblist[e][3] <= 0) {
                        eblist[e][0] = 0;
                        x2 = eblist[e][1];
                        y2 = eblist[e][2];
                        buildings[(x2)][(y2)] = 0;
                        buildings[(x2 - 1)][(y2)] = 0;
                        buildings[(x2)][(y2 - 1)] = 0;
                        buildings[(x2 - 1)][(y2 - 1)] = 0;
                    }
                }
                if (eblist[e][0] == 2) // Gebäude 2
                {
                    // Anzeige der Hitpoints --------------------------
                    x2 = eblist[e][1] * fw - mx * fw + ox;
                    y2 = eblist[e][2] * fh - fh - my * fh - 2 + oy;
                    if (x2 >= -2 * fw && x2 <= cw - ox && y2 >= 0 && y2 <= ch - oy) {
                        g.setColor(255, 0, 0);
                        g.drawLine(x2, y2, x2 + fw - 1, y2);
                        g.drawLine(x2, y2 - 1, x2 + fw - 1, y2 - 1);
                        g.setColor(0, 255, 0);
                        g.drawLine(x2, y2, x2 + eblist[e][3] * (fw - 1) / 100, y2);
                        g.drawLine(x2, y2 - 1, x2 + eblist[e][3] * (fw - 1) / 100, y2 - 1);
                    }

                    int r = 4; // Geschütz
                    if (eblist[e][5] == 0) {
                        eblist[e][5] = 5;
                        int y, xb, yb, x3, y3, weg;
                        int maxweg = 9999;
                        int wen = 0;
                        int wenx = 0;
                        int weny = 0;
                        x = eblist[e][1];
                        y = eblist[e][2];
                        x2 = x - r;
                        x3 = x + r;
                        y2 = y - r;
                        y3 = y + r;
                        if (x2 < 0) {
                            x2 = 0;
                        }
                        if (x3 > xms) {
                            x3 = xms;
                        }
                        if (y2 < 0) {
                            y2 = 0;
                        }
                        if (y3 > yms) {
                            y3 = yms;
                        }

                        // nächste Einheit im Umkreis suchen
                        for (xb = x2; xb <= x3; xb++) {
                            for (yb = y2; yb <= y3; yb++) {
                                if (units[(xb)][(yb)] > 0) {
                                    weg = (xb - x) * (xb - x) + (yb - y) * (yb - y);
                                    if (weg < maxweg) {
                                        maxweg = weg;
                                        wen = units[(xb)][(yb)];
                                        wenx = xb;
                                        weny = yb;
                                    }
                                }
                            }
                        }
                        if (maxweg < 9999) {
                            x2 = (x * fw) - (+mx * fw) + fw / 2;
                            y2 = (y * fh) - (my * fh) + fh / 2;
                            x3 = (wenx * fw) - (+mx * fw) + fw / 2;
                            y3 = (weny * fh) - (my * fh) + fh / 2;
                            g.setColor(127, 255, 127);
                            g.drawLine(x2, y2, x3 + 1, y3);
                            g.drawLine(x2, y2, x3, y3 + 1);
                            g.setColor(0, 255, 0);
                            g.drawLine(x2, y2, x3, y3);
                            if (ulist[(wen)][1] >= 0) {
                                ulist[(wen)][1] -= 2;
                                if (ulist[(wen)][1] < 0) {
                                    ulist[(wen)][1] = 0;
                                    ulist[(wen)][0] = 0;
                                    units[(wenx)][(weny)] = 0;
                                }
                            }
                        }
                    }
                    eblist[e][5]--;

                    if (eblist[e][3] <= 0) {
                        eblist[e][0] = 0;

                        x2 = eblist[e][1];
                        y2 = eblist[e][2];
                        buildings[(x2)][(y2)] = 0;
                        buildings[(x2)][(y2 - 1)] = 0;
                    }
                }
            }
        }

    }

    void watchBuilding(Graphics g) {
        int ix=0;
        int wen=0;
        int maxweg=0;
        int x=0,y=0, x2=0,y2=0, x3=0,y3=0;
        int speicher2=0;
        drawbarscounter=0;
        for (int e=0; e<=40; e++){
            if ( blist[e][0]>0 ) {
                if ( blist[e][4]<0 ) {
                    drawbars[ drawbarscounter][0]=blist[e][1];
                    drawbars[ drawbarscounter][1]=blist[e][2];
                    drawbars[ drawbarscounter][2]=blist[e][4];
                    drawbarscounter++;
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
                            x=99;
                             if ( i==0  &&  blist[e][0]==2) { x=blist[e][1]; y=blist[e][2]-2; }
                             if ( i==1  &&  (blist[e][0]==1||blist[e][0]==4||blist[e][0]==5||blist[e][0]==6) )  { x=blist[e][1]-1; y=blist[e][2]-1; }
                             if ( i==2 ) { x=blist[e][1]; y=blist[e][2]-1; }
                             if ( i==3  &&  (blist[e][0]==1||blist[e][0]==4||blist[e][0]==6) ) { x=blist[e][1]+1; y=blist[e][2]-1; }
                             if ( i==4  &&  (blist[e][0]==1||blist[e][0]==4||blist[e][0]==5||blist[e][0]==6))  { x=blist[e][1]-1; y=blist[e][2]; }
                             if ( i==5 ) { x=blist[e][1]; y=blist[e][2]; }
                             if ( i==6  &&  (blist[e][0]==1||blist[e][0]==4||blist[e][0]==6) )  { x=blist[e][1]+1; y=blist[e][2]; }                           
                             if ( x<=xms && y<=yms && x>=0 && y>=0) {
                                polySound.play(6); 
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
                                int ex=sx+8;  int ey=sy+8;
                                if (sx<0) { sx=0; }
                                if (sy<0) { sy=0; }
                                if (ex>xms) { ex=xms; }
                                if (ey>yms) { ey=yms; }
                                for (x=sx; x<=ex; x++) {
                                    for (y=sy; y<=ey; y++) {
                                        if ( map[x][y]>=10 && map[x][y]<=15 ) {
                                            speicher2++;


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
                                speicher2=speicher2+2; // auf drittel aufrunden
                                speicher2=(byte)(speicher2/3);
                                mineralien=mineralien+(byte)speicher2; 
                                if ( blist[e][4]==0 ) { blist[e][4]=(byte)fquote; } 
                            }
                            blist[e][5]--;

                        }
                    }
                    if ( blist[e][0]==3 ) {  // geschuetz
                        int radius = _ulist[ 5 +blist[e][6] ][3];
                        if ( blist[e][5]==0 ) { 
                            blist[e][5]=_ulist[ 5+blist[e][6] ][2];
                            x=blist[e][1]; y=blist[e][2];
                            x2=x-radius; x3=x+radius; y2=y-radius; y3=y+radius;
                            if (x2<0) { x2=0; }
                            if (x3>xms) { x3=xms; }
                            if (y2<0) { y2=0; }
                            if (y3>yms) { y3=yms; }
                            
                            maxweg=9999; // suche nähesten gegner
                            wen = 0;
                            int wenx=0;
                            int weny = 0;
                            for (int xb = x2; xb <= x3; xb++ ) {
                                for (int yb = y2; yb <= y3; yb++ ) {
                                    if ( enemys[xb][yb]>0 && (blist[e][6]==0 || blist[e][6]==1) || enemys[xb][yb]>0 && blist[e][6]==2 && elist[ enemys[xb][yb] ][0]>1 ) {
                                        speicher2=(xb-x)*(xb-x) + (yb-y)*(yb-y);
                                        if ( speicher2<maxweg ) { maxweg=speicher2; wen= enemys[xb][yb]; wenx=xb; weny=yb; }
                                    } 
                                }
                            }
                            
                            if ( maxweg<9999 ) { // gegner gefunden
                                if ( blist[e][6]==0 || blist[e][6]==2 ) {
                                    // laseranimation
                                    x2=x*fw-mx*fw+fw/2 +ox;
                                    y2=y*fh-my*fh +oy;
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
                                        if ( elist[wen][1]<0) { elist[wen][1]=0; }
                                    }
                                }
                                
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
                                            int i = e+1;
                                            while ( blist[i][0]!=5 ) {
                                                i++;
                                                if (i>40) {i=0;}
                                            }
                                            for (int xc = blist[i][1]-2; xc <= blist[i][1]+1; xc++ ) {
                                                for (int yc = blist[i][2]-2; yc <= blist[i][2]+1; yc++ ) {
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
        while (e<50) {
          if (ulist[e][0]==0 && nr==0) { nr=e; }
          e++;
        }        
        if ( nr>0 ) {
            units[ xp ][ yp ] = nr;
            if ( art<11 ) { ulist[nr][14]=0; }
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
          if (shots[e][0]==0 && nr==0) { nr=e; }
          e++;
        }
        shots[nr][0]=1;
        shots[nr][1]=(byte)sx; shots[nr][2]=(byte)sy;
        shots[nr][3]=(byte)ex; shots[nr][4]=(byte)ey;
        shots[nr][5]=(byte)sx; shots[nr][6]=(byte)sy;
        shots[nr][7]=0;
        int distanz;
        if ((sy-ey)*(sy-ey) <(sx-ex)*(sx-ex) ) {
            distanz= sx-ex;
        } else {
            distanz= sy-ey;
        }
        if ( distanz<0 ) { distanz=distanz*-1; }
        if ( distanz==0 ) { distanz=1; }
        byte speedproFeld = (byte)( (speed-6)/distanz );
        shots[nr][8]=speedproFeld;
        shots[nr][9] = bschaden;
        shots[nr][10] = gschaden;
        shots[nr][11] = 0;
    }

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

            if(span2 < span/2) shots[e][11]++; // AB UND ZUFLUG
            if(span2 >= span/2 && shots[e][11] > 0) shots[e][11]--;

            if(shots[e][5] >= mx && shots[e][6] >= my && shots[e][5] < mx + fx && shots[e][6] < my + fy){
              offsetx = fw * shx * shots[e][7] / shots[e][8];
              offsety = fh * shy * shots[e][7] / shots[e][8];
              g.drawLine((shots[e][5]-mx)*fw + offsetx + 4 + ox,(shots[e][6]-my)*fh + offsety + 15 + oy,
              (shots[e][5]-mx)*fw + offsetx + 12 + ox,(shots[e][6]-my)*fh + offsety + 15 + oy); g.drawLine((shots[e][5]-mx)*fw + offsetx + 4 + ox,(shots[e][6]-my)*fh + offsety + 16 + oy,(shots[e][5]-mx)*fw + offsetx + 12 + ox,(shots[e][6]-my)*fh + offsety + 16 + oy);
              g.clipRect((shots[e][5]-mx)*fw + offsetx + ox,(shots[e][6]-my)*fh + offsety - shots[e][11] + oy,16,16);
              g.drawImage(objects01_i,(shots[e][5]-mx)*fw + offsetx + ox,(shots[e][6]-my)*fh + offsety - shots[e][11] - 48 + oy, 20);
              g.setClip(0,0,cw,ch);
            }
        }
        if(shots[e][0] > 1 ){
              int sx = -1, ex = 1, sy = -1, ey = 1, wen = 0;
              if(shots[e][5] == 0) sx = 0; if(shots[e][5] == xms) ex = 0;
              if(shots[e][6] == 0) sy = 0; if(shots[e][6] == yms) ey = 0;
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
                    g.clipRect( (shots[e][5]-mx)*fw + x*shots[e][0]*2 + ox, (shots[e][6]-my)*fh + y*shots[e][0]*2 + oy,16,16);
                    if(shots[e][0] == 2 || shots[e][0] >= 8) g.drawImage(objects01_i,(shots[e][5]-mx)*fw + x*shots[e][0]*2 + ox,(shots[e][6]-my)*fh + y*shots[e][0]*2 + oy,20);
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
              wo = wo-100;
              wx = wo/10;
              wy = wo % 10;
              aimap[wx][wy] = 1;
            }
          }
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
              baseY = y*fh - my*fh - 2 + oy;
              offsetX = elist[i][10] * (_elist[elist[i][0]][1]  - elist[i][7]) * fw / _elist[elist[i][0]][1];
              offsetY = elist[i][11] * (_elist[elist[i][0]][1]  - elist[i][7]) * fh / _elist[elist[i][0]][1] - elist[i][15];
              if(baseX >= 0 && baseX <= cw && baseY >= 0 && baseY <= ch ){
                 g.setColor(255,0,0);
                 g.drawLine(baseX+offsetX, baseY+offsetY, baseX+fw-1+offsetX, baseY+offsetY);
                 g.drawLine(baseX+offsetX, baseY+offsetY-1, baseX+fw-1+offsetX, baseY+offsetY-1);
                 g.setColor(0,255,0);
                 g.drawLine(baseX+offsetX, baseY+offsetY, baseX+offsetX+elist[i][1]*(fw-1)/_elist[elist[i][0]][0], baseY+offsetY);
                 g.drawLine(baseX+offsetX, baseY+offsetY-1, baseX+offsetX+elist[i][1]*(fw-1)/_elist[elist[i][0]][0], baseY+offsetY-1);
               }
           }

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
           if( elist[i][1] < -4 ) { // REALLY DEAD!
               elist[i][0] = 0; enemys[x][y] = 0;
            }

            int radius = _elist[elist[i][0]][3];


             // Angriff Nah
            if( elist[i][1] > 0 && (elist[i][2] == 0 || elist[i][2] == 2 || elist[i][2] == 3) &&  elist[i][0] < 9 && elist[i][7] == _elist[elist[i][0]][1] && elist[i][3]== 0){
            minX = x - radius;  maxX = x +radius;
            minY = y - radius;  maxY = y +radius;
            if(minX < 0) minX = 0; if(maxX > xms) maxX = xms; if(minY < 0) minY = 0; if(maxY > yms) maxY = yms;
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
              baseY = y*fh - my*fh + fh/2;
              offsetX = wenx * fw - mx * fw + fw / 2;
              offsetY = weny * fh - my * fh + fh / 2;
              g.setColor(127,255,127); g.drawLine(baseX, baseY, offsetX+1, offsetY); g.drawLine(baseX, baseY, offsetX, offsetY+1);
              g.setColor(0,255,0); g.drawLine(baseX, baseY, offsetX, offsetY);
              elist[i][3] = _elist[elist[i][0]][2];
              if(elist[i][2] == 2) elist[i][2] = 3;
              if(elist[i][2] == 4) elist[i][2] = 5;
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
              if( elist[i][1] > 0 && (elist[i][2] == 1 || elist[i][2] == 2) &&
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
                if( (map[elist[i][4]+stepX][elist[i][5]+stepY] >= 20 &&
                     elist[i][0] != 2 ) ||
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
                      elist[i][7] = _elist[elist[i][0]][1];
                      wen = enemys[elist[i][4]][elist[i][5]];
                      enemys[elist[i][4]][elist[i][5]] = 0;
                      elist[i][4] += elist[i][10];
                      elist[i][5] += elist[i][11];
                      enemys[elist[i][4]][elist[i][5]] = (byte)wen;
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
        if(elist[e][0] > 0 && zeit % 4 == e % 4 ) {
          if(elist[e][2] != 3) elist[e][2] = 2;     // JAGE
          if(aimap[elist[e][4]/10][elist[e][5]/10] == 0 && elist[e][1] == _elist[elist[e][0]][0]){
            elist[e][2] = 0;
          }

           for(int i = 1; i < 50; i++){
               if( ulist[i][0] > 0 && ulist[i][14] == 0){
                 weg=(elist[e][4]-ulist[i][4])*(elist[e][4]-ulist[i][4]) + (elist[e][5]-ulist[i][5])*(elist[e][5]-ulist[i][5]);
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

	void simulateFight(Graphics g) {
		int startx = 0;
		int starty = 0;
		int has_shot = 0;
		// Units
		for (int i = 1; i < 50; i++) {
			byte moving = 0;
			if (ulist[i][0] > 0) {
				has_shot = 0;
				int x = ulist[i][4];
				int y = ulist[i][5];
				if (units[x][y] > 0) {
					// Reload time
					if (ulist[i][3] > 0)
						ulist[i][3]--;
					else
						ulist[i][3] = 0;

					// Draw Energy
					if (ulist[i][2] == 0 || ulist[i][2] < 20) {
						startx = x * fw - mx * fw + ox;
						starty = y * fh - my * fh - 2 + oy;
						// Pixel offset of a unit between two tiles. Example: full step time 8,
						// remaining 6, fw 16 gives 1*(8-6)*16/8 = 4 pixels along
						// the direction in [10]/[11].
						int offx = ulist[i][10] * (_ulist[ulist[i][0]][1] - ulist[i][7]) * fw
								/ _ulist[ulist[i][0]][1];
						int offy = ulist[i][11] * (_ulist[ulist[i][0]][1] - ulist[i][7]) * fh
								/ _ulist[ulist[i][0]][1];
						offy -= ulist[i][15];
						if (startx >= 0 && startx <= cw)
							if (starty >= 0 && starty <= ch) {
								// red background
								g.setColor(255, 0, 0);
								g.drawLine(startx + offx, starty + offy, startx + fw - 1 + offx, starty + offy);
								g.drawLine(startx + offx, starty + offy - 1, startx + fw - 1 + offx, starty + offy - 1);
								// energy above
								if (ulist[i][14] == 0)
									g.setColor(0, 255, 0);
								else
									g.setColor(0, 255, 255);
								g.drawLine(startx + offx, starty + offy,
										startx + offx + (ulist[i][1] * (fw - 1)) / _ulist[ulist[i][0]][0],
										starty + offy);
								g.drawLine(startx + offx, starty + offy - 1,
										startx + offx + (ulist[i][1] * (fw - 1)) / _ulist[ulist[i][0]][0],
										starty + offy - 1);
							}
					}
					int radius = _ulist[ulist[i][0]][3];
					if (ulist[i][14] == 0) {
						int wen;
						if ((ulist[i][2] == 0 || ulist[i][2] == 2 || ulist[i][2] == 3 || ulist[i][2] == 4
								|| ulist[i][2] == 5) && ulist[i][0] < 9 && ulist[i][7] == _ulist[ulist[i][0]][1]
								&& ulist[i][3] == 0) {
							startx = x - radius;
							int endx = x + radius;
							starty = y - radius;
							int endy = y + radius;
							if (startx < 0)
								startx = 0;
							if (endx > xms)
								endx = xms;
							if (starty < 0)
								starty = 0;
							if (endy > yms)
								endy = yms;
							int bestDist = 9999;
							wen = 0;
							int targetx = 0;
							int targety = 0;

							for (int ex = startx; ex <= endx; ex++)
								for (int ey = starty; ey <= endy; ey++)
									if (enemys[ex][ey] > 0 && ulist[i][2] == 0
											|| enemys[ex][ey] == ulist[i][6] && ulist[i][2] == 2
											|| enemys[ex][ey] == ulist[i][6] && ulist[i][2] == 3
											|| (ulist[i][8] == ex && ulist[i][9] == ey && buildings[ex][ey] > 100
											&& (ulist[i][2] == 4 || ulist[i][2] == 5))) {
										int dist = (ex - x) * (ex - x) + (ey - y) * (ey - y);
										if (dist < bestDist) {
											bestDist = dist;
											wen = enemys[ex][ey];
											targetx = ex;
											targety = ey;
										}
									}
							if (bestDist == 9999 && ulist[i][2] == 3)
								ulist[i][2] = 0;
							if (bestDist == 9999 && ulist[i][2] == 5)
								ulist[i][2] = 0;

							// Beam
							if (bestDist < 9999) {
								startx = x * fw - mx * fw + fw / 2;
								starty = y * fh - my * fh + fh / 2;
								endx = targetx * fw - mx * fw + fw / 2;
								endy = targety * fh - my * fh + fh / 2;

								// Attack
								if (ulist[i][2] == 2)
									ulist[i][2] = 3;
								if (ulist[i][2] == 4)
									ulist[i][2] = 5;

								has_shot = 1;

								// weak
								if (ulist[i][0] < 3 || ulist[i][0] == 4) {
									g.setColor(127, 127, 255);
									g.drawLine(startx, starty, endx + 1, endy);
									g.drawLine(startx, starty, endx, endy + 1);
									g.setColor(0, 0, 255);
									g.drawLine(startx, starty, endx, endy);

									// attack
									ulist[i][3] = _ulist[ulist[i][0]][2];
									if (ulist[i][2] < 4)
										if (elist[wen][1] > 0) {
											elist[wen][1] -= _ulist[ulist[i][0]][4];
											if (elist[wen][1] < 0) {
												elist[wen][1] = 0;
												ulist[i][2] = 0;
											}
										}
									if (ulist[i][2] > 3)
										for (int z = 0; z <= 40; z++)
											if (eblist[z][1] == targetx && eblist[z][2] == targety) {
												eblist[z][3] -= _ulist[ulist[i][0]][5];
												if (eblist[z][3] <= 0) {
													eblist[z][3] = 0;
													ulist[i][2] = 0;
												}
											}
								}
								// shots
								if (ulist[i][0] == 3) {
									ulist[i][3] = _ulist[ulist[i][0]][2];
									createShots(x, y, targetx, targety, _ulist[ulist[i][0]][2],
											_ulist[ulist[i][0]][4], _ulist[ulist[i][0]][5]);
								}
							}
						}
						if (ulist[i][2] == 1 || ulist[i][2] == 2 || ulist[i][2] == 4)
							if (ulist[i][0] < 19)
								if (ulist[i][7] < _ulist[ulist[i][0]][1] && has_shot == 0) {
									if (ulist[i][7] > 1) {
										ulist[i][7]--;
										ulist[i][15]++;
										moving = 1;
										if (ulist[i][15] > ulist[i][16])
											ulist[i][15] = ulist[i][16];

									} else {
										ulist[i][7] = _ulist[ulist[i][0]][1];
										wen = units[ulist[i][4]][ulist[i][5]];
										units[ulist[i][4]][ulist[i][5]] = 0;
										ulist[i][4] += ulist[i][10];
										ulist[i][5] += ulist[i][11];
										units[ulist[i][4]][ulist[i][5]] = (byte) wen;
										if (ulist[i][4] == ulist[i][8] && ulist[i][5] == ulist[i][9] && ulist[i][2] == 1)
											ulist[i][2] = 0;
									}
								} else if ((ulist[i][2] == 1 || ulist[i][2] == 2 || ulist[i][2] == 4) && ulist[i][0] < 11
										&& ulist[i][7] == _ulist[ulist[i][0]][1] && has_shot == 0) {
									// new Coord
									startx = 0;
									starty = 0;
									if (ulist[i][2] == 2) {
										wen = ulist[i][6];
										startx = elist[wen][4];
										starty = elist[wen][5];
										if (elist[wen][0] == 0)
											ulist[i][2] = 0;
									}
									if (ulist[i][2] == 1 || ulist[i][2] == 4) {
										startx = ulist[i][8];
										starty = ulist[i][9];
									}

									// step direction towards the target
									int aimx = 0;
									int aimy = 0;
									if (ulist[i][4] < startx)
										aimx = 1;
									if (ulist[i][4] > startx)
										aimx = -1;
									if (ulist[i][5] < starty)
										aimy = 1;
									if (ulist[i][5] > starty)
										aimy = -1;
									// Check Way
									if ((map[ulist[i][4] + aimx][ulist[i][5] + aimy] >= 20 && ulist[i][0] != 4
											&& ulist[i][0] != 10)
											|| (units[ulist[i][4] + aimx][ulist[i][5] + aimy] > 0
													&& ulist[i][4] + aimx == ulist[i][8]
													&& ulist[i][5] + aimy == ulist[i][9])
											|| enemys[ulist[i][4] + aimx][ulist[i][5] + aimy] > 0) {
										if ((map[ulist[i][4] + aimx][ulist[i][5]] >= 20 && ulist[i][0] != 4
												&& ulist[i][0] != 10)
												|| (units[ulist[i][4] + aimx][ulist[i][5]] != 0
														&& (ulist[i][4] + aimx == ulist[i][8]
																|| ulist[i][5] == ulist[i][9]))
												|| enemys[ulist[i][4] + aimx][ulist[i][5]] != 0 || aimx == 0) {
											if ((map[ulist[i][4]][ulist[i][5] + aimy] >= 20 && ulist[i][0] != 4
													&& ulist[i][0] != 10)
													|| (units[ulist[i][4]][ulist[i][5] + aimy] != 0
															&& (ulist[i][4] == ulist[i][8]
																	|| ulist[i][5] + aimy == ulist[i][9]))
													|| enemys[ulist[i][4]][ulist[i][5] + aimy] != 0 || aimy == 0) {
												aimx = 0;
												aimy = 0;
												ulist[i][2] = 0;
											} else
												aimx = 0;
										} else
											aimy = 0;
									}
									if (aimx != 0 || aimy != 0)
										ulist[i][7]--;
									ulist[i][10] = (byte) aimx;
									ulist[i][11] = (byte) aimy;
									ulist[i][12] = (byte) (aimx + startx);
									ulist[i][13] = (byte) (aimy + starty);

									ulist[i][15]++;
									moving = 1;
									if (ulist[i][15] > ulist[i][16])
										ulist[i][15] = ulist[i][16];
								}
					}
					// Check Shields around
					if (ulist[i][14] == 1) {
						startx = x - 1;
						int endx = x + 1;
						starty = y - 1;
						int endy = y + 1;
						if (startx < 0)
							startx = 0;
						if (endx > xms)
							endx = xms;
						if (starty < 0)
							starty = 0;
						if (endy > yms)
							endy = yms;
						for (int ex = startx; ex <= endx; ex++)
							for (int ey = starty; ey <= endy; ey++)
								if (units[ex][ey] > 0 && ulist[units[ex][ey]][14] == 0) {
									ulist[i][14] = 0;
									polySound.play(6);
								}

					}
					if (moving == 0) {
						if (ulist[i][15] > 0)
							ulist[i][15]--;
					}
				}
			}
		}
	} // simulate Fight

	private void shapeMap() {

		// Shape Map
		for (int x = 1; x < xms; x++)
			for (int y = 1; y < yms; y++) {

				// Maybe Hill
				if (map[x][y] >= 20) {
					int o = map[x - 1][y] / 20;
					int o2 = map[x + 1][y] / 20;
					int o3 = map[x][y - 1] / 20;
					int o4 = map[x][y + 1] / 20;
					map[x][y] = (byte) (20 + (1 - o) + (1 - o2) * 2 + (1 - o3) * 4 + (1 - o4) * 8);
					if (map[x][y] < 20)
						map[x][y] = 20;
				}

				if (map[x][y] == 0 && zufall(75) < 2)
					map[x][y] = 5;

				if (map[x][y] == 0 && zufall(50) < 2)
					map[x][y] = 6;

				// two-tile decoration
				if (map[x][y] == 0 && map[x][y - 1] == 0 && zufall(70) < 2) {
					map[x][y] = 8;
					map[x][y - 1] = 7;
				}

			}
	}

    private void createMap(int mission, int egal) {
        int x, y, x2, y2;
        fdauer = 15;
        int special = 0;
        minneucounter = 0;
        for (x = 0; x < 50; x++) {
            shots[x][0] = 0;
            elist[x][0] = 0;
            ulist[x][0] = 0;
            blist[x][0] = 0;
            eblist[x][0] = 0;
        }
        for (x = 0; x < 50; x++) {
            for (y = 0; y < 50; y++) {
                units[x][y] = 0;
                enemys[x][y] = 0;
                buildings[x][y] = 0;
            }
        }
        for (x = 0; x <= 4; x++) {
            for (y = 0; y <= 4; y++) {
                aimap[x][y] = 0;
                for (x2 = 0; x2 <= 9; x2++) {
                    triggermap[x][y][x2] = 0;
                }
            }
        }
        if (mission == 1) {
            xms = 39;
            yms = 19;
            createmapField(0, 0, 1, 0, 1, 0, 0, 1, 5, 0);
            createmapField(1, 0, 0, 0, 1, 0, 0, 16, 0, 1);
            createmapField(2, 0, 0, 0, 1, 0, 0, 2, 0, 0);
            createmapField(3, 0, 0, 1, 1, 0, 0, 17, 6, 6);

            createmapField(0, 1, 1, 0, 0, 1, 0, 1, 8, 0);
            createmapField(1, 1, 0, 0, 0, 1, 0, 16, 0, 1);
            createmapField(2, 1, 0, 1, 0, 1, 0, 1, 8, 0);
            createmapField(3, 1, 1, 1, 0, 1, 0, 17, 24, 1);
            triggermap[2][1][0] = 120;
            aimap[1][1] = 1;

            createUnit(5, 15, 9);
            createUnit(7, 15, 1);
            createUnit(7, 14, 1);

            createUnit(17, 15, 11);
            createUnit(13, 3, 12);
            mx = 0;
            my = yms - fy;
            zeit = 7000;
            maxzeit = 7000;
            mineralien = 100;
            maxmineralien = 9999;
            mineralien_needed = 300;
            triggercounter = 0;
            spawnrate = 15 - level * 4;
        }
        if (mission == 2) {
            xms = 39;
            yms = 39;
            createmapField(0, 0, 1, 0, 1, 0, 0, 0, 0, 0);
            createmapField(1, 0, 0, 0, 1, 0, 0, 0, 0, 0);
            createmapField(2, 0, 0, 0, 1, 0, 0, 0, 0, 0);
            createmapField(3, 0, 0, 1, 1, 1, 0, 17, 15, 4);

            createmapField(0, 1, 1, 0, 10, 0, 0, 0, 0, 0);
            createmapField(1, 1, 0, 1, 1, 0, 0, 17, 15, 3);
            createmapField(2, 1, 1, 0, 0, 0, 0, 0, 0, 0);
            createmapField(3, 1, 0, 1, 0, 1, 0, 16, 0, 2);

            createmapField(0, 2, 1, 0, 0, 1, 0, 16, 0, 3);
            createmapField(1, 2, 0, 1, 0, 1, 0, 17, 20, 4);
            createmapField(2, 2, 1, 0, 0, 0, 0, 0, 0, 0);
            createmapField(3, 2, 0, 1, 0, 1, 0, 16, 0, 1);

            createmapField(0, 3, 1, 0, 0, 1, 0, 0, 0, 0);
            createmapField(1, 3, 0, 0, 0, 1, 0, 0, 0, 0);
            createmapField(2, 3, 0, 0, 0, 1, 0, 0, 0, 0);
            createmapField(3, 3, 0, 1, 0, 1, 0, 16, 0, 3);
            triggermap[2][1][0] = 131;
            triggermap[2][0][0] = 130;
            triggermap[0][0][0] = 101;
            triggermap[0][0][1] = 111;
            triggermap[0][0][2] = 102;
            triggermap[0][1][0] = 112;

            createUnit(36, 5, 19);
            createUnit(36, 15, 11);
            createUnit(35, 15, 11);
            createUnit(36, 23, 11);
            createUnit(37, 27, 11);
            createUnit(37, 35, 11);
            createUnit(37, 36, 11);
            createUnit(37, 37, 11);
            createUnit(6, 35, 1);
            mx = 0;
            my = yms - fy;
            zeit = 9000;
            maxzeit = 9000;
            mineralien = 100;
            maxmineralien = 9999;
            mineralien_needed = 350;
            triggercounter = 0;
            spawnrate = 9 - level * 2;
        }
        if (mission == 3) {
            xms = 29;
            yms = 29;
            createmapField(0, 0, 1, 0, 1, 0, 0, 1, 5, 0);
            createmapField(1, 0, 0, 0, 1, 0, 0, 0, 0, 0);
            createmapField(2, 0, 0, 1, 1, 0, 0, 17, 25, 10);

            createmapField(0, 1, 1, 0, 0, 0, 0, 0, 0, 0);
            createmapField(1, 1, 1, 1, 1, 1, 0, 2, 0, 64);
            createmapField(2, 1, 0, 1, 0, 0, 0, 0, 0, 0);

            createmapField(0, 2, 1, 0, 0, 1, 0, 1, 10, 0);
            createmapField(1, 2, 0, 0, 0, 1, 0, 0, 0, 0);
            createmapField(2, 2, 0, 1, 0, 1, 0, 1, 5, 0);
            aimap[1][1] = 1;

            aimap[0][1] = 1;
            aimap[0][1] = 1;
            aimap[0][0] = 1;
            aimap[2][2] = 1;
            aimap[2][2] = 1;
// Spezielle Vorgaben für die Bildschirme
            triggermap[1][1][0] = 110;
            triggermap[1][1][1] = 121;
            triggermap[1][0][0] = 120;
            triggermap[2][1][1] = 120;

            createUnit(5, 25, 9);
            createUnit(7, 25, 1);
            createUnit(5, 24, 1);
            createUnit(6, 24, 1);

            createUnit(13, 17, 13);
            createUnit(14, 17, 13);
            createUnit(15, 17, 13);
            createUnit(16, 17, 13);
            mx = 0;
            my = yms - fy;
            zeit = 7000;
            maxzeit = 7000;
            mineralien = 150;
            maxmineralien = 9999;
            mineralien_needed = 400;
            spawnrate = 3 - level;
            triggercounter = 0;
            special = 610;
        }
        if (mission == 4) {
            xms = 29;
            yms = 39;
            createmapField(0, 0, 1, 0, 1, 0, 0, 18, 0, 66);
            createmapField(1, 0, 0, 0, 1, 0, 0, 18, 0, 66);
            createmapField(2, 0, 0, 1, 1, 0, 0, 18, 0, 66);

            createmapField(0, 1, 1, 0, 14, 0, 0, 18, 0, 66);
            createmapField(1, 1, 0, 0, 14, 0, 0, 18, 0, 66);
            createmapField(2, 1, 0, 1, 14, 0, 0, 16, 0, 66);

            createmapField(0, 2, 1, 0, 1, 0, 0, 0, 0, 0);
            createmapField(1, 2, 0, 0, 1, 0, 0, 0, 0, 0);
            createmapField(2, 2, 0, 1, 1, 0, 0, 0, 0, 0);

            createmapField(0, 3, 1, 0, 0, 1, 0, 1, 20, 0);
            createmapField(1, 3, 1, 1, 0, 1, 0, 1, 25, 0);
            createmapField(2, 3, 0, 1, 0, 1, 0, 1, 20, 0);

            aimap[0][0] = 1;
            aimap[0][1] = 1;
            aimap[0][2] = 1;
            aimap[0][3] = 1;
            aimap[1][2] = 1;
            aimap[1][3] = 1;
            aimap[2][2] = 1;
            aimap[2][3] = 1;

            triggermap[1][2][0] = 110;
            triggermap[1][2][1] = 111;
            triggermap[1][2][2] = 120;
            triggermap[1][2][3] = 121;

            createUnit(2, 35, 1);
            createUnit(4, 35, 1);
            createUnit(6, 35, 1);

            createUnit(3, 36, 3);
            createUnit(5, 36, 3);
            createUnit(4, 36, 9);
            createUnit(6, 36, 9);
            mx = 0;
            my = yms - fy;
            zeit = 6000;
            maxzeit = 6000;
            mineralien = 200;
            maxmineralien = 9999;
            mineralien_needed = 400;
            triggercounter = 0;
            spawnrate = 5 - level;
        }
        if (mission == 5) {
            xms = 49;
            yms = 49;
            createmapField(0, 0, 1, 0, 1, 0, 0, 19, 20, 1);
            createmapField(1, 0, 0, 1, 1, 0, 0, 0, 0, 0);
            createmapField(2, 0, 1, 1, 1, 0, 0, 0, 0, 0);
            createmapField(3, 0, 1, 0, 1, 10, 0, 0, 0, 0);
            createmapField(4, 0, 0, 1, 1, 10, 0, 1, 15, 0);

            createmapField(0, 1, 1, 0, 1, 0, 0, 16, 0, 3);
            createmapField(1, 1, 0, 0, 1, 0, 0, 0, 0, 1);
            createmapField(2, 1, 0, 0, 0, 0, 0, 0, 0, 0);
            createmapField(3, 1, 0, 0, 1, 0, 0, 0, 0, 1);
            createmapField(4, 1, 0, 1, 1, 0, 0, 16, 0, 3);

            createmapField(0, 2, 1, 0, 0, 0, 0, 16, 0, 4);
            createmapField(1, 2, 0, 0, 0, 0, 0, 16, 0, 1);
            createmapField(2, 2, 0, 0, 0, 0, 0, 1, 30, 0);
            createmapField(3, 2, 0, 0, 0, 0, 0, 16, 0, 1);
            createmapField(4, 2, 0, 1, 0, 0, 0, 18, 0, 1);

            createmapField(0, 3, 1, 0, 1, 1, 0, 0, 0, 0);
            createmapField(1, 3, 0, 0, 1, 1, 0, 16, 0, 66);
            createmapField(2, 3, 1, 1, 0, 0, 0, 0, 0, 0);
            createmapField(3, 3, 0, 0, 1, 1, 0, 16, 0, 66);
            createmapField(4, 3, 0, 1, 1, 1, 0, 0, 0, 0);

            createmapField(0, 4, 1, 0, 1, 1, 0, 0, 0, 0);
            createmapField(1, 4, 0, 0, 1, 1, 0, 0, 0, 0);
            createmapField(2, 4, 0, 0, 0, 1, 0, 1, 15, 0);
            createmapField(3, 4, 1, 0, 1, 1, 0, 0, 0, 0);
            createmapField(4, 4, 0, 1, 1, 1, 0, 17, 10, 3);

            createUnit(5, 45, 9);
            triggermap[2][3][0] = 112;
            triggermap[2][3][1] = 132;
            triggermap[2][2][0] = 102;
            triggermap[2][2][1] = 142;
            triggermap[2][2][2] = 101;
            triggermap[2][2][3] = 111;
            triggermap[2][2][4] = 131;
            triggermap[2][2][5] = 141;
            triggermap[2][2][6] = 113;
            triggermap[2][2][7] = 133;

            aimap[0][0] = 1;
            aimap[4][0] = 1;
            mx = 0;
            my = yms - fy;
            zeit = 10000;
            maxzeit = 10000;
            mineralien = 200;
            maxmineralien = 9999;
            mineralien_needed = 700;
            triggercounter = 0;
            spawnrate = 10 - level * 3;
            special = 100;
        }
        if (mission == 6) {
            xms = 49;
            yms = 39;
            createmapField(0, 0, 1, 1, 1, 1, 0, 17, 20, 4);
            createmapField(1, 0, 0, 0, 1, 1, 0, 0, 0, 0);
            createmapField(2, 0, 0, 1, 1, 1, 0, 0, 0, 0);
            createmapField(3, 0, 0, 0, 1, 1, 0, 0, 0, 0);
            createmapField(4, 0, 0, 1, 1, 1, 0, 0, 0, 0);

            createmapField(0, 1, 1, 0, 0, 1, 0, 0, 0, 0);
            createmapField(1, 1, 0, 1, 0, 1, 0, 0, 0, 0);
            createmapField(2, 1, 0, 0, 0, 0, 0, 16, 0, 4);
            createmapField(3, 1, 0, 0, 0, 0, 0, 0, 0, 0);
            createmapField(4, 1, 0, 1, 0, 0, 0, 16, 0, 4);

            createmapField(0, 2, 1, 0, 0, 0, 0, 0, 0, 0);
            createmapField(1, 2, 1, 1, 0, 0, 0, 16, 0, 2);
            createmapField(2, 2, 0, 0, 0, 0, 0, 0, 0, 0);
            createmapField(3, 2, 0, 0, 10, 0, 0, 1, 40, 0);
            createmapField(4, 2, 0, 1, 0, 0, 0, 2, 0, 0);

            createmapField(0, 3, 1, 0, 0, 1, 0, 0, 0, 0);
            createmapField(1, 3, 1, 1, 0, 1, 0, 16, 0, 2);
            createmapField(2, 3, 0, 0, 0, 1, 0, 16, 0, 4);
            createmapField(3, 3, 0, 0, 0, 1, 0, 2, 0, 0);
            createmapField(4, 3, 0, 1, 0, 1, 0, 16, 0, 4);

            createUnit(5, 35, 10);
            createUnit(13, 15, 14);
            createUnit(14, 15, 14);
            createUnit(15, 36, 14);
            createUnit(16, 36, 14);

            createUnit(27, 5, 13);
            createUnit(47, 6, 13);
            createUnit(26, 5, 13);
            createUnit(46, 6, 13);
            triggermap[1][3][0] = 112;
            triggermap[3][1][0] = 121;
            triggermap[3][1][1] = 141;
            triggermap[3][2][0] = 121;
            triggermap[3][2][1] = 141;
            triggermap[3][2][2] = 123;
            triggermap[3][2][3] = 143;
            triggermap[3][2][4] = 122;
            triggermap[3][2][5] = 133;
            triggermap[3][2][6] = 142;
            triggermap[2][2][0] = 121;
            triggermap[2][2][1] = 123;
            mx = 0;
            my = yms - fy;
            zeit = 10000;
            maxzeit = 10000;
            mineralien = 50;
            maxmineralien = 9999;
            mineralien_needed = 400;
            spawnrate = 15 - level * 3;
            triggercounter = 0;
            special = 100;
        }
        if (mission == 7) {
            xms = 39;
            yms = 39;
            createmapField(0, 0, 1, 0, 1, 0, 0, 0, 0, 0);
            createmapField(1, 0, 0, 0, 1, 0, 0, 2, 0, 0);
            createmapField(2, 0, 0, 0, 1, 0, 0, 0, 0, 0);
            createmapField(3, 0, 1, 1, 1, 14, 0, 3, 15, 64);

            createmapField(0, 1, 1, 1, 14, 0, 0, 2, 0, 0);
            createmapField(1, 1, 1, 0, 0, 0, 0, 0, 0, 0);
            createmapField(2, 1, 1, 0, 0, 0, 0, 0, 0, 0);
            createmapField(3, 1, 0, 1, 0, 0, 0, 0, 0, 0);

            createmapField(0, 2, 1, 1, 0, 0, 0, 2, 0, 0);
            createmapField(1, 2, 1, 0, 0, 0, 0, 18, 0, 2);
            createmapField(2, 2, 0, 1, 1, 0, 0, 18, 0, 2);
            createmapField(3, 2, 0, 1, 0, 0, 0, 0, 0, 0);

            createmapField(0, 3, 1, 1, 0, 1, 0, 0, 0, 0);
            createmapField(1, 3, 1, 0, 0, 1, 0, 19, 20, 2);
            createmapField(2, 3, 0, 1, 0, 1, 0, 19, 15, 2);
            createmapField(3, 3, 0, 1, 0, 1, 0, 1, 0, 0);
            aimap[0][1] = 1;
            aimap[0][2] = 1;
            aimap[0][3] = 1;
            aimap[3][0] = 1;
            aimap[3][1] = 1;
            aimap[3][2] = 1;
            aimap[3][3] = 1;

            triggermap[1][1][0] = 112;
            triggermap[1][1][1] = 113;
            triggermap[1][1][2] = 122;
            triggermap[1][1][3] = 123;

            createUnit(6, 36, 9);
            createUnit(3, 35, 1);
            createUnit(4, 35, 1);
            createUnit(5, 35, 1);
            createUnit(6, 35, 1);

            createUnit(3, 36, 2);
            createUnit(4, 36, 2);
            createUnit(5, 36, 2);

            createUnit(34, 35, 1);
            createUnit(35, 35, 1);

            createUnit(34, 36, 3);
            createUnit(35, 36, 3);

            mx = 0;
            my = yms - fy;
            zeit = 8000;
            maxzeit = 8000;
            mineralien = 50;
            maxmineralien = 9999;
            mineralien_needed = 400;
            spawnrate = 15 - level * 3;
            triggercounter = 0;
            special = 99; // Start- Meldung
        }
        if (mission == 8) {
            xms = 39;
            yms = 39;
            createmapField(0, 0, 1, 0, 1, 10, 0, 2, 0, 0);
            createmapField(1, 0, 0, 0, 1, 10, 0, 3, 35, 0);
            createmapField(2, 0, 0, 4, 1, 10, 0, 2, 0, 0);
            createmapField(3, 0, 0, 1, 1, 0, 0, 0, 0, 0);

            createmapField(0, 1, 1, 0, 0, 0, 0, 2, 0, 64);
            createmapField(1, 1, 0, 0, 0, 0, 0, 0, 0, 0);
            createmapField(2, 1, 0, 0, 0, 0, 0, 0, 0, 0);
            createmapField(3, 1, 0, 1, 0, 0, 0, 0, 0, 0);

            createmapField(0, 2, 1, 0, 1, 4, 0, 0, 0, 0);
            createmapField(1, 2, 1, 0, 10, 1, 0, 2, 0, 64);
            createmapField(2, 2, 1, 0, 1, 0, 0, 2, 0, 0);
            createmapField(3, 2, 0, 1, 0, 0, 0, 0, 0, 0);

            createmapField(0, 3, 1, 0, 0, 1, 0, 1, 15, 0);
            createmapField(1, 3, 0, 14, 0, 1, 0, 0, 0, 0);
            createmapField(2, 3, 0, 0, 0, 1, 0, 2, 0, 0);
            createmapField(3, 3, 0, 1, 0, 1, 0, 1, 25, 0);
            aimap[0][2] = 1;
            aimap[1][2] = 1;
            aimap[2][2] = 1;
            aimap[3][2] = 1;
            aimap[0][3] = 1;
            aimap[1][3] = 1;
            aimap[2][3] = 1;
            aimap[3][3] = 1;

            triggermap[3][3][0] = 100;
            triggermap[3][3][1] = 110;
            triggermap[3][3][2] = 120;
            triggermap[3][3][3] = 130;
            triggermap[3][3][4] = 101;
            triggermap[3][3][5] = 111;
            triggermap[3][3][6] = 121;
            triggermap[3][3][7] = 131;

            createUnit(5, 35, 9);
            createUnit(6, 35, 1);
            createUnit(6, 36, 1);
            createUnit(5, 25, 12);
            createUnit(6, 25, 12);
            createUnit(3, 25, 12);
            createUnit(4, 25, 12);
            createUnit(7, 25, 12);
            mx = 0;
            my = yms - fy;
            zeit = 12000;
            maxzeit = 12000;
            mineralien = 250;
            maxmineralien = 9999;
            mineralien_needed = 700;
            spawnrate = 8 - level * 2;
            triggercounter = 0;
        }
        if (mission == 9) {
            xms = 49;
            yms = 49;
            createmapField(0, 0, 1, 1, 1, 1, 0, 0, 0, 0);
            createmapField(1, 0, 1, 1, 1, 1, 0, 0, 0, 0);
            createmapField(2, 0, 1, 1, 1, 1, 0, 0, 0, 0);
            createmapField(3, 0, 1, 1, 1, 1, 0, 0, 0, 0);
            createmapField(4, 0, 1, 1, 1, 1, 0, 16, 0, 65);

            createmapField(0, 1, 1, 1, 1, 1, 0, 16, 0, 2);
            createmapField(1, 1, 1, 1, 1, 1, 0, 16, 0, 4);
            createmapField(2, 1, 1, 1, 1, 1, 0, 16, 0, 1);
            createmapField(3, 1, 1, 1, 1, 1, 0, 0, 0, 0);
            createmapField(4, 1, 1, 1, 1, 1, 0, 17, 15, 2);

            createmapField(0, 2, 1, 1, 1, 1, 0, 0, 0, 0);
            createmapField(1, 2, 1, 1, 1, 1, 0, 17, 20, 4);
            createmapField(2, 2, 1, 1, 1, 1, 0, 0, 0, 0);
            createmapField(3, 2, 1, 1, 1, 1, 0, 0, 0, 0);
            createmapField(4, 2, 1, 1, 1, 1, 0, 16, 0, 2);

            createmapField(0, 3, 1, 1, 1, 1, 0, 16, 0, 3);
            createmapField(1, 3, 1, 1, 1, 1, 0, 16, 0, 3);
            createmapField(2, 3, 1, 1, 1, 1, 0, 0, 0, 0);
            createmapField(3, 3, 1, 1, 1, 1, 0, 16, 0, 2);
            createmapField(4, 3, 1, 1, 1, 1, 0, 17, 15, 2);

            createmapField(0, 4, 1, 1, 1, 1, 0, 0, 0, 0);
            createmapField(1, 4, 1, 1, 1, 1, 0, 0, 0, 0);
            createmapField(2, 4, 1, 1, 1, 1, 0, 0, 0, 0);
            createmapField(3, 4, 1, 1, 1, 1, 0, 16, 0, 2);
            createmapField(4, 4, 1, 1, 1, 1, 0, 19, 20, 64);

            createUnit(5, 45, 10);
            createUnit(27, 35, 11);
            createUnit(27, 36, 11);
            createUnit(5, 7, 14);
            createUnit(6, 7, 14);
            createUnit(5, 23, 14);
            createUnit(5, 24, 14);
            createUnit(5, 25, 13);
            aimap[0][0] = 1;
            aimap[1][0] = 1;
            aimap[2][0] = 1;
            aimap[3][0] = 1;
            aimap[4][0] = 1;
            aimap[0][1] = 1;
            aimap[3][1] = 1;
            aimap[4][1] = 1;
            aimap[0][2] = 1;
            aimap[1][2] = 1;
            aimap[2][2] = 1;
            aimap[3][2] = 1;
            aimap[4][2] = 1;
            aimap[0][3] = 1;
            aimap[2][3] = 1;
            aimap[3][3] = 1;
            aimap[4][3] = 1;
            aimap[0][4] = 1;
            aimap[1][4] = 1;
            aimap[2][4] = 1;
            aimap[3][4] = 1;
            aimap[4][4] = 1;
            mx = 0;
            my = yms - fy;
            zeit = 9000;
            maxzeit = 9000;
            mineralien = 100;
            maxmineralien = 9999;
            mineralien_needed = 400;
            spawnrate = 13 - level * 3;
            triggercounter = 0;
            special = 1110;
        }
        if (mission == 10) {
            xms = 49;
            yms = 49;
            createmapField(0, 0, 1, 0, 1, 1, 0, 3, 0, 64);
            createmapField(1, 0, 4, 0, 1, 1, 0, 3, 15, 64);
            createmapField(2, 0, 4, 0, 1, 1, 0, 3, 15, 64);
            createmapField(3, 0, 4, 0, 1, 1, 0, 3, 15, 0);
            createmapField(4, 0, 4, 1, 1, 0, 0, 3, 0, 0);

            createmapField(0, 1, 1, 0, 0, 0, 0, 0, 0, 0);
            createmapField(1, 1, 0, 0, 0, 0, 0, 0, 0, 0);
            createmapField(2, 1, 0, 0, 0, 0, 0, 0, 0, 0);
            createmapField(3, 1, 0, 1, 0, 0, 0, 0, 0, 0);
            createmapField(4, 1, 0, 1, 0, 1, 0, 2, 0, 0);

            createmapField(0, 2, 1, 0, 0, 0, 0, 0, 0, 0);
            createmapField(1, 2, 10, 0, 10, 0, 0, 3, 20, 0);
            createmapField(2, 2, 0, 10, 10, 0, 0, 3, 20, 0);
            createmapField(3, 2, 0, 1, 0, 0, 0, 0, 0, 0);
            createmapField(4, 2, 0, 1, 0, 0, 0, 2, 0, 0);

            createmapField(0, 3, 1, 0, 0, 0, 0, 0, 0, 0);
            createmapField(1, 3, 10, 0, 0, 10, 0, 3, 20, 0);
            createmapField(2, 3, 0, 10, 0, 10, 0, 3, 20, 0);
            createmapField(3, 3, 0, 1, 0, 0, 0, 0, 0, 0);
            createmapField(4, 3, 0, 1, 0, 0, 0, 0, 0, 0);

            createmapField(0, 4, 1, 0, 0, 1, 0, 0, 0, 0);
            createmapField(1, 4, 0, 0, 0, 1, 0, 0, 0, 0);
            createmapField(2, 4, 0, 0, 0, 1, 0, 0, 0, 0);
            createmapField(3, 4, 0, 0, 0, 1, 0, 0, 0, 0);
            createmapField(4, 4, 0, 1, 0, 1, 0, 0, 0, 0);

            aimap[0][0] = 1;
            aimap[1][0] = 1;
            aimap[2][0] = 1;
            aimap[3][0] = 1;
            aimap[4][0] = 1;
            aimap[0][1] = 1;
            aimap[1][1] = 1;
            aimap[2][1] = 1;
            aimap[3][1] = 1;
            aimap[4][1] = 1;
            aimap[0][2] = 1;
            aimap[1][2] = 1;
            aimap[2][2] = 1;
            aimap[3][2] = 1;
            aimap[4][2] = 1;
            aimap[0][3] = 1;
            aimap[1][3] = 1;
            aimap[2][3] = 1;
            aimap[3][3] = 1;
            aimap[4][3] = 1;
            aimap[0][4] = 1;
            aimap[1][4] = 1;
            aimap[2][4] = 1;
            aimap[3][4] = 1;
            aimap[4][4] = 1;

            createUnit(5, 45, 9);
            createUnit(7, 45, 1);
            createUnit(7, 46, 1);
            createUnit(8, 45, 2);
            createUnit(8, 46, 3);

            createUnit(42, 16, 12);
            createUnit(43, 16, 13);
            createUnit(44, 16, 13);
            createUnit(45, 16, 12);
            mx = 0;
            my = yms - fy;
            zeit = 15000;
            maxzeit = 15000;
            mineralien = 400;
            maxmineralien = 9999;
            mineralien_needed = 1200;
            spawnrate = 10 - level * 3;
            triggercounter = 0;
        }

        if (upgrades[1] == 1) {
            createUnit(4, yms - 5, 1);
        }
        shapeMap(); // Landschaft gestalten

        // Anleitung aufbauen
        instructor_line = 0;
        instructor_line_max = 0;

        if (instructor_showed[0] == 0) {
            instructor_showed[0] = 1;
            instructor_texts[0] = 1000;

        } else instructor_texts[0] = 1009;
        instructor_coords[0] = 0;
        instructor_line_max++;

        // Bereiche mit den meisten Wasserfeldern, Gebäuden und Einheiten suchen
        byte kind;
        for (kind = 0; kind <= 3; kind++) {
            int best = 0;
            int count = 0;
            for (x = 0; x <= xms / 10; x++)
                for (y = 0; y <= yms / 10; y++) {
                    count = 0; // Für jede Gruppe von 10 x 10 Koordinaten neu gute Stelle finden
                    for (x2 = 0; x2 < 10; x2++)
                        for (y2 = 0; y2 < 10; y2++) {
                            if (kind == 0) if ((map[x * 10 + x2][y * 10 + y2] >= 10) && (map[x * 10 + x2][y * 10 + y2] <= 13)) {
                                count += (map[x * 10 + x2][y * 10 + y2] - 9);
                            }
                            if (kind == 1) if ((buildings[x * 10 + x2][y * 10 + y2] >= 106) && (buildings[x * 10 + x2][y * 10 + y2] <= 107)) {
                                count++;
                            }
                            if (kind == 2) if ((buildings[x * 10 + x2][y * 10 + y2] >= 101) && (buildings[x * 10 + x2][y * 10 + y2] <= 104)) {
                                count++;
                            }
                            if (kind == 3) if ((units[x * 10 + x2][y * 10 + y2] >= 1) && (units[x * 10 + x2][y * 10 + y2] <= 20))
                                if (ulist[units[x * 10 + x2][y * 10 + y2]][14] == 1) {
                                    count++;

                                }


                        }
                    if (count > best) {
                        best = count;
                        instructor_coords[instructor_line_max] = x * 10 + y * 500 + 100;
                    }

                }
            if (best > 0) {
                if (kind == 0) instructor_texts[instructor_line_max] = 1010;
                if ((kind == 1) && (best < 5)) instructor_texts[instructor_line_max] = 1011;
                if ((kind == 1) && (best > 4)) instructor_texts[instructor_line_max] = 1012;
                if ((kind == 2) && (best < 5)) instructor_texts[instructor_line_max] = 1013;
                if ((kind == 2) && (best > 4)) instructor_texts[instructor_line_max] = 1014;
                if (kind == 3) instructor_texts[instructor_line_max] = 1015;
                instructor_line_max++;
            }
        }
        if (special >= 100) {
            instructor_texts[instructor_line_max] = 1016;
            instructor_coords[instructor_line_max] = special;
            instructor_line_max++;
        }
        if (special == 99) {
            instructor_texts[instructor_line_max] = 1017;
            instructor_coords[instructor_line_max] = 100 * 16 + 30;
            instructor_line_max++;
        }

        instructor_texts[instructor_line_max] = 1050;
        instructor_coords[instructor_line_max] = 100 + mx + my * 50;
        for (kind = 1; kind <= instructor_line_max; kind++) { // Bei kleinem Bildschirm die Positionen zur Mitte hin verschieben
            if (fy < 10) instructor_coords[kind] += ((10 - fy) / 2) * 50;
            if (fx < 10) instructor_coords[kind] += ((10 - fx) / 2);
        }
        prepareTextoutput(instructor_texts[0]);
        start = 6;
        polySound.play(3);
    }

  private void createmapField(int x, int y, int links, int rechts, int oben, int unten, int mitte, int art, int gut, int boese) {
    //links|rechts|oben|unten: 1:wand, 2/4/8:Gebaeude am Rand ; art: 1:Diamanten, 2:Festung, 16:Gegner
    //gut=anzahl an Diamanten, boese: Bits 0-5 Anzahl Gegner, Bits 6-7 Gegnerart
    int xoffset=x*10; int yoffset=y*10;
    int z; //Laufvariablen

    for (x=0; x<=9; x++)
      for (y=0; y<=9; y++) map[x+xoffset][y+yoffset]=0;

    if ((links&1)==1) for (z=0; z<=9; z++) {map[xoffset][yoffset+z]=20; map[xoffset+1][yoffset+z]=20; }
    if ((rechts&1)==1) for (z=0; z<=9; z++) {map[xoffset+8][yoffset+z]=20; map[xoffset+9][yoffset+z]=20; }
    if ((oben&1)==1) for (z=0; z<=9; z++) {map[xoffset+z][yoffset]=20; map[xoffset+z][yoffset+1]=20; }
    if ((unten&1)==1) for (z=0; z<=9; z++) {map[xoffset+z][yoffset+8]=20; map[xoffset+z][yoffset+9]=20; }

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
      gut=gut*3+level*3;
      byte counter=0; int laenge;
      while (counter<gut) {
        x=zufall(3)*2+xoffset; y=zufall(3)*2+yoffset;
        laenge=0;
        int anz=zufall(5)+6;
        if (anz>gut-counter) anz=gut-counter;
        for (z=0; z<=anz; z++) {
          int x2=zufall(6); int y2=zufall(6);
          if (map[x+x2][y+y2]<10) map[x+x2][y+y2]=9;
          if (map[x+x2][y+y2]<13) {
            map[x+x2][y+y2]++;
            laenge++;
          }
        }
        counter+=laenge;
      } 
    }

    if ((art&2)==2) createEBuildings(zufall(4)+3+xoffset,zufall(4)+3+yoffset,1+(boese&0xC0));

    if ((art&16)==16) for (z=1; z<=(boese&0x3F); z++) {
      x=zufall(6)+2+xoffset; y=zufall(6)+2+yoffset;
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
        bb[1]=(byte)(konto/128); bb[2]=(byte)(konto-bb[1]*128);
        bb[3]=(byte)(score/128); bb[4]=(byte)(score-bb[3]*128);
        // Record layout is level, konto, score, then 9 upgrade bytes at 5-13 and 10 level bytes at
        // 14-23, which makes 24 bytes.
        for (int a=1; a<=9; a++) bb[a+4]=upgrades[a-1];
        for (int a=1; a<=10; a++) bb[a+13]=starsplayed[a-1];
  
        try {
          recordStore.setRecord(1,bb,0,24);
        } catch (RecordStoreException rse) {
        recordStore.addRecord(bb,0,24);
      } finally {
        recordStore.closeRecordStore();
      }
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
      } finally {
        recordStore.closeRecordStore();
      }
    } catch (RecordStoreException rse) { highscore[1]=99; }
  }


  private int loadgame() {
    byte[] buffer=new byte[25];
    str="";
    int x;
    try {
      recordStore=RecordStore.openRecordStore("mininggame",true);
      try {
        recordStore.getRecord(1,buffer,0);
      } finally {
        recordStore.closeRecordStore();
      }
      level=buffer[0];
      konto=buffer[1]*128+buffer[2];
      score=buffer[3]*128+buffer[4];
      for (int a=1; a<=9; a++) upgrades[a-1]=buffer[a+4];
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
      try {
        recordStore.getRecord(1,buffer,0);
      } finally {
        recordStore.closeRecordStore();
      }
      highscore[0]=buffer[0]*128+buffer[1];
      highscore[1]=buffer[2]*128+buffer[3];
      highscore[2]=buffer[4]*128+buffer[5];
    } catch (RecordStoreException rse) { 
      highscore[0]=0; 
    }
  }
}
