import javax.microedition.lcdui.Canvas;

/**
 * Holds the whole game state in fixed arrays addressed by cell column and row. Maps are up to 50 x
 * 50 cells, grouped into screens of 10 x 10 cells.
 */
class Mining2Canvas extends Canvas implements Runnable {

    private final Mining2PolySound polySound; // Sound

    /**
     * These are parallel arrays: entry i of instructor_texts belongs at position
     * instructor_coords[i], encoded as 100 + column + row * 50.
     */
    private int[] instructor_texts; // Anleitungstext für jede Mission
    private int[] instructor_coords; // Position der Anleitungstexte auf der Karte
    private byte[] instructor_showed; // Anleitung schon gezeigt?
    private byte instructor_line; // Schrittzähler Anleitung
    /**
     * After createMap this is the index of the last instructor line, not the number of lines.
     */
    private byte instructor_line_max;

    /**
     * Indexed [column][row]. A value of 1 to 20 is used as a row number in ulist.
     */
    private byte[][] units; // Ort der Spielfiguren
    private byte[][] map; // Hintergrundgrafik
    private byte[][] buildings; // Wo stehen wie welche Häuser?
    private byte[][] blist; // Eigene Gebäude: Grunddaten
    private byte[][] eblist; // Daten der Gegnergebäude
    private byte[][] enemys; // Ort der Gegner-Figuren
    private byte[][] ulist; // Eigene Einheiten: Daten
    private byte[][] elist; // Daten der Gegner
    private byte[][] shots; // Sich bewegende Schüsse
    private byte[] updates; // Eigene Upgrades
    private byte[][] aimap; // Welche Bildschirme wurden schon erlaubt AI zu spielen?
    /**
     * Indexed [screen column][screen row][slot]: 5 x 5 screens with 10 slots each.
     */
    private int[][][] triggermap;

    private int start,fx,fy,xms,yms,mx,my;
    private int zeit = 9000; // Zeit bis zum nächsten Gegnerangriff
    private int maxzeit = 9000; // maximaler zeit-Wert
    private int mineralien = 200; // eigene Mineralien
    private int maxmineralien = 9999; // Obergrenze für mineralien
    private int mineralien_needed = 400; // Mineralien, die für den Level-Sieg nötig sind
    private int triggercounter = 0;
    private int spawnrate = 99; // Wahrscheinlichkeit, daß ein Truppe auf der gegnerischen Seite auftaucht
    private int fdauer = 20; // Wiederholrate für Feuerschüsse
    private int minneucounter;
    private int level = 0; // Schwierigkeitsgrad

    /**
     * Resets all per-mission state, builds the given mission, then assembles its instructor lines.
     * fy must be set before the call, since my is derived from it.
     */
    private void createMap(int mission, int egal) {
        int x, y, x2, y2;
        // Every mission starts with 15 instead of the field's initial 20.
        fdauer = 15;
        int special = 0;
        minneucounter = 0;
        // Only field 0 of each of the 50 slots is reset; all other fields keep the values from the
        // previous mission. All five lists need at least 50 rows.
        for (x = 0; x < 50; x++) {
            shots[x][0] = 0;
            elist[x][0] = 0;
            ulist[x][0] = 0;
            blist[x][0] = 0;
            eblist[x][0] = 0;
        }
        // These grids are cleared over the full 50 x 50 cells, which is the largest map (xms = yms
        // = 49).
        for (x = 0; x < 50; x++) {
            for (y = 0; y < 50; y++) {
                units[x][y] = 0;
                enemys[x][y] = 0;
                buildings[x][y] = 0;
            }
        }
        // These tables are indexed by screen: 5 x 5 screens, with 10 trigger slots per screen in
        // triggermap. They are cleared before the mission branches set single entries.
        for (x = 0; x <= 4; x++) {
            for (y = 0; y <= 4; y++) {
                aimap[x][y] = 0;
                for (x2 = 0; x2 <= 9; x2++) {
                    triggermap[x][y][x2] = 0;
                }
            }
        }
        // Each mission sets its own size, screen layout, starting units and counters. If mission
        // is not 1 to 10, no branch runs and xms, yms, mx, my, zeit and the other values keep what
        // they held before. The lists and grids are still cleared, and the instructor lines are
        // still built.
        if (mission == 1) {
            xms = 39;
            yms = 19;
            // The first two arguments are the screen column and row. Each screen from (0, 0) to
            // (xms / 10, yms / 10) gets one call.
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
            // Places the view at the bottom edge so that my + fy = yms. fy must already hold its
            // value when createMap runs. With yms = 19 and fy = 10, my = 9.
            my = yms - fy;
            // zeit starts equal to maxzeit, so the first countdown runs this mission's full time.
            zeit = 7000;
            maxzeit = 7000;
            mineralien = 100;
            maxmineralien = 9999;
            mineralien_needed = 300;
            triggercounter = 0;
            // Difficulty lowers the value: level 0 gives 15, level 2 gives 7, level 3 gives 3.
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
            // Level 0 gives 3, level 3 gives 0.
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

        // This runs after the mission branch so that yms is already set. The extra unit lands 5
        // rows above the bottom edge, for example row 34 when yms = 39.
        if (updates[1] == 1) {
            createUnit(4, yms - 5, 1);
        }
        // Runs only after every field and unit of the mission is placed.
        shapeMap(); // Landschaft gestalten

        // Anleitung aufbauen
        instructor_line = 0;
        instructor_line_max = 0;

        // Text 1000 is only used while instructor_showed[0] is still 0; once it is 1, later
        // missions get 1009.
        if (instructor_showed[0] == 0) {
            instructor_showed[0] = 1;
            instructor_texts[0] = 1000;

        } else instructor_texts[0] = 1009;
        // The opening entry gets position 0, which the centering loop below leaves unchanged.
        instructor_coords[0] = 0;
        instructor_line_max++;

        // Bereiche mit den meisten Wasserfeldern, Gebäuden und Einheiten suchen
        byte kind;
        // One pass per kind. Each kind that is found adds one line, so this scan adds at most four
        // lines.
        for (kind = 0; kind <= 3; kind++) {
            byte best = 0;
            byte count = 0;
            // Screens are 10 cells wide, so xms / 10 is the last screen index: xms = 39 gives
            // screens 0 to 3. The inner loops read up to cell x*10 + 9, so each mission must set
            // xms and yms to a multiple of 10 minus one.
            for (x = 0; x <= xms / 10; x++)
                for (y = 0; y <= yms / 10; y++) {
                    // Counting restarts for each screen, so best compares single screens, not
                    // running totals.
                    count = 0; // Für jede Gruppe von 10 x 10 Koordinaten neu gute Stelle finden
                    for (x2 = 0; x2 < 10; x2++)
                        for (y2 = 0; y2 < 10; y2++) {
                            if (kind == 0) if ((map[x * 10 + x2][y * 10 + y2] >= 10) && (map[x * 10 + x2][y * 10 + y2] <= 13)) {
                                // Values 10 to 13 are weighted 1 to 4 (value minus 9), so a 13
                                // counts four times as much as a 10.
                                count += (map[x * 10 + x2][y * 10 + y2] - 9);
                            }
                            if (kind == 1) if ((buildings[x * 10 + x2][y * 10 + y2] >= 106) && (buildings[x * 10 + x2][y * 10 + y2] <= 107)) {
                                count++;
                            }
                            if (kind == 2) if ((buildings[x * 10 + x2][y * 10 + y2] >= 101) && (buildings[x * 10 + x2][y * 10 + y2] <= 104)) {
                                count++;
                            }
                            // The cell value is used directly as a row of ulist, so values 1 to 20
                            // must be valid ulist rows.
                            if (kind == 3) if ((units[x * 10 + x2][y * 10 + y2] >= 1) && (units[x * 10 + x2][y * 10 + y2] <= 20))
                                if (ulist[units[x * 10 + x2][y * 10 + y2]][14] == 1) {
                                    count++;

                                }


                        }
                    // Strict greater-than keeps the first screen found on a tie, in scan order:
                    // lowest x first, then lowest y. A screen is only recorded when it has at
                    // least one match, so a kind without matches writes no position.
                    if (count > best) {
                        best = count;
                        // Positions are encoded as 100 + column + row * 50 in cell coordinates.
                        // The top-left cell of screen (x, y) is column x*10, row y*10, which gives
                        // x*10 + y*500. Screen (1, 2) gives 100 + 10 + 1000 = 1110.
                        instructor_coords[instructor_line_max] = x * 10 + y * 500 + 100;
                    }

                }
            if (best > 0) {
                if (kind == 0) instructor_texts[instructor_line_max] = 1010;
                // For kinds 1 and 2 the text depends on the best screen's count: fewer than 5
                // matches gives one text, 5 or more gives the other.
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
            // special is used as a finished position in the 100 + column + row * 50 form. 1110 in
            // mission 9 is cell (10, 20), 610 in mission 3 is cell (10, 10), and 100 is cell (0,
            // 0). A value of 0 adds no entry here.
            instructor_coords[instructor_line_max] = special;
            instructor_line_max++;
        }
        // 99 is a marker, not a position. Because it is below 100, it never also triggers the
        // branch above.
        if (special == 99) {
            instructor_texts[instructor_line_max] = 1017;
            // This uses the same encoding as the scan results: 100*16 + 30 = 1630 is 100 + 30 +
            // 30*50, the cell at column 30, row 30.
            instructor_coords[instructor_line_max] = 100 * 16 + 30;
            instructor_line_max++;
        }

        // The closing entry is written without incrementing, so instructor_line_max ends up as the
        // index of the last line, not the count. The opening entry, four kinds and one special
        // need indices 0 to 6.
        instructor_texts[instructor_line_max] = 1050;
        // The closing text points at the current view origin, which every mission sets to column 0
        // and row yms - fy.
        instructor_coords[instructor_line_max] = 100 + mx + my * 50;
        // The loop starts at 1, so the opening entry at position 0 is never moved. The closing
        // entry is included because the loop runs up to instructor_line_max.
        for (kind = 1; kind <= instructor_line_max; kind++) { // Bei kleinem Bildschirm die Positionen zur Mitte hin verschieben
            // The shortfall is halved by integer division: fy = 6 shifts by 2 rows (+100), fx = 7
            // by 1 column (+1), and fy = 9 or fx = 9 shifts nothing.
            if (fy < 10) instructor_coords[kind] += ((10 - fy) / 2) * 50;
            if (fx < 10) instructor_coords[kind] += ((10 - fx) / 2);
        }
        // Prepares the opening entry, index 0, which matches instructor_line being reset to 0
        // above.
        prepareTextoutput(instructor_texts[0]);
        start = 6;
        polySound.play(3);
    }

}
