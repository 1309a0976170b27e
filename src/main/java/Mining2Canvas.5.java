import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Game canvas that holds all map and menu state. Map grids are indexed [x][y], and the
 * per-building lists keep one record per row, with row 0 left out by the slot searches.
 */
class Mining2Canvas extends Canvas
        implements Runnable {

    /* ----- Mining2Canvas.java | private variables ----- */
    private final Mining2MIDlet midlet;
    private final Mining2PolySound polySound; // MIDI Sound Klasse
    private int sounds_an = 1;

    /* ----- Mining2Canvas.java | private arrays ----------- */
    private byte[][] units; // 1-Paul, 2-Paul Spike, 3-mammutpanzer
    /**
     * Tile codes, where 0 means free. Each building writes its own code into every tile of its
     * footprint, so clearing a building must clear the same tiles.
     */
    private byte[][] buildings;

    /**
     * Record layout: [0] type 1 to 6 (0 means a free slot), [1] and [2] the anchor tile, [3]
     * hitpoints, [4] and [5] state and counter, [6] extra data.
     */
    private byte[][] blist; // speichert alle Gebäude
    /**
     * Record layout: [0] type 1 or 2 (0 means free), [1] and [2] the anchor tile, [3] hitpoints,
     * [4] spawn countdown, [5] tick counter, [6] spawn threshold.
     */
    private byte[][] eblist; // enemy buildings
    private byte[][] enemys; // speichert alle Gegner
    private byte[][] ulist; // speichert alle units
    private byte[][] _ulist;

    /**
     * Indexed by menue - 60 (0 to 8) in the shop. The reset loop clears entries 0 to 10, so both
     * this and starsplayed need at least 11 entries.
     */
    private byte[] updates;
    private int[] updates_price;

    /**
     * Indexed by mission - 1, so mission 1 marks entry 0.
     */
    private byte[] starsplayed;
    private int start;

    private int selectmode;
    private int selectoption;
    private int maxselect;
    private int selectbuilding;
    private int menue;
    private int ch, cw;
    private int fh, fw;
    private int cx, cy;
    /**
     * Last valid map indices, inclusive. The turret search clamps to them.
     */
    private int xms, yms;

    private int mx, my;
    private int ox, oy;
    private int mineralien = 200;
    private int mineralien_needed = 400;
    private int konto = 0;
    private int score = 0;
    /**
     * Indexed by level, which is only ever set to 0, 1 or 2.
     */
    private int[] highscore;

    private int mission = 1;
    /**
     * Copied into a byte countdown, so it must stay within 1 to 127.
     */
    private int spawnrate = 99;
    private int fdauer = 20;
    private int level = 0;
    private boolean smallscreen = false;

    /* ----- Mining2Canvas.java | private variables ----- */
    private int bindex = 0;

    /**
     * Acts on the confirmed selectoption for the current menue. Every branch that changes menue
     * sits in an else-if chain or above the block for its new value, so one call handles one menu
     * only. Keep that order when adding menus.
     */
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
            // Options 0 to 2 pick unit types 1 to 3, option 3 picks type 9, and any higher option
            // cancels.
            if (selectoption < 3) {
                e = (byte) (selectoption + 1);
            }
            if (selectoption == 3) {
                e = 9;
            }

            if (selectoption <= 3) {
                // The order is stored before the price check and is reset to 0 if _ulist[e][6] is
                // not affordable.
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
            // Option 0 orders type 4 and option 1 orders type 10. The price is paid the same way
            // as in menue 20.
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
            // Leads to the shop (60), or to the final highscore check (110) after mission 10.
            if (selectoption == 0 && mineralien <= 0) {
                menue = 60;
                clearOptions();
                if (mission == 10) {
                    menue = 110;
                } // Endabfrage erzeugen
            }
        } else if (menue == 110) {
            // The highscore is compared per difficulty level.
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
            // The new value is stored before savescore runs, so the saved table includes it.
            savescore();
            score = 0;
            start = 1;
        } else if (menue >= 60 && menue <= 68) {
            // On small screens option 0 turns the page and option 1 buys. Otherwise option 0 buys.
            if (selectoption == 0 && smallscreen) {
                menue++;
                clearOptions();
            } // xbildschirm-eine weitere Seite
            if (selectoption == 0 && !smallscreen
                    || selectoption == 1 && smallscreen) // alte Seite abschließen
            {
                clearOptions();
                maxselect = 0;
                // An upgrade is bought only once. For example, with a price of 500 and konto 800,
                // the upgrade is set and konto drops to 300.
                if (konto >= updates_price[menue - 60] && updates[menue - 60] == 0) {
                    updates[menue - 60] = 1;
                    konto -= updates_price[menue - 60];
                }

            }
        } else if (menue == 69) {
            if (selectoption == 1 && smallscreen) {
                menue = 60;
                clearOptions();
            } // xbildschirm-alte Seite
            else if (selectoption == 0) // xbildschirm-Spielstart
            {
                // Needs mission >= 1.
                starsplayed[mission - 1] = 1;
                initData();
                menue = 70;
                clearOptions();

            }
        } else if (menue == 70) // savegame vor mission start
        {
            // 0 saves and plays, 1 saves and exits, 2 plays without saving, 3 exits without
            // saving.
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
                // The surplus over the target is added, and it can be negative. For example, 450
                // mineralien against 400 needed adds 50.
                score = score + mineralien - mineralien_needed;
            } // Mission geschafft
            if (selectoption == 1) // MISSION NEU STARTEN
            {
                createMap(mission, 0);
                // Moving selectoption to 5 keeps the remaining checks in this block from matching
                // in this call.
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
            // Progress is cleared for every option here, including 3, which returns to menue 82.
            score = 0;
            konto = 0;

            for (e = 0; e <= 10; e++) {
                updates[e] = 0;
                starsplayed[e] = 0;
            }
            score = 0;

            // Options 0 to 2 choose level 0 to 2, which also selects the highscore entry.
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
        // Takes the lowest free slot from 1 to 40. If all are taken, nr stays 0.
        for (e = 1; e <= 40; e++) {
            if (eblist[e][0] == 0 && nr == 0) {
                nr = e;
            }
        }
        // The low six bits give the building type. Bits 6 and 7 give the spawn threshold.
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
            // 64 gives 20, 128 gives 10 and 0 gives 0. With both bits set, [6] is not written.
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

    /**
     * Places a building with its anchor (x, y) on the bottom row of its footprint. Mineralien are
     * only taken when every footprint tile is free.
     */
    void createBuildings(int x, int y, int was) {
        byte e;
        byte nr;

        nr = 0;
        // Same slot rule as createEBuildings: lowest free slot from 1 to 40, otherwise 0.
        for (e = 1; e <= 40; e++) {
            if (blist[e][0] == 0 && nr == 0) {
                nr = e;
            }
        }

        if (was == 1) // Fabrik
        {
            // The footprint reaches x - 1 to x + 1 and y - 1, so x and y must be at least 1 and x
            // + 1 must be inside the grid.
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
                // The Telekom price is read from _ulist[5][6] rather than a fixed amount.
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
                // Stores its own slot number.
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

    /**
     * Draws enemy building hitpoints and runs their timers once per call. Type 1 spawns enemies
     * and type 2 fires at the nearest unit.
     */
    void watchEBuilding(Graphics g) {
        int e;
        int x, x2, y2, sx, sy;

        for (e = 0; e <= 40; e++) {
            // A negative countdown makes a building be skipped entirely.
            if (eblist[e][0] > 0 && eblist[e][4] >= 0) {
                if (eblist[e][0] == 1) // Gebäude 1
                {
                    // Anzeige der Hitpoints --------------------------
                    x2 = eblist[e][1] * fw - fw - mx * fw + ox;
                    // Places the bar over the left column of the 2x2 footprint, two pixels above
                    // its top row.
                    y2 = eblist[e][2] * fh - fh - my * fh - 2 + oy;
                    if (x2 >= -2 * fw && x2 <= cw - ox && y2 >= 0 && y2 <= ch - oy) {
                        g.setColor(255, 0, 0);
                        // The full-width red bar is drawn first, and green covers it in proportion
                        // to hitpoints. For example, with fw 8 the width is 15, so 50 hitpoints
                        // give 7 px of green.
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
                        // [5] runs 100 calls per cycle and [4] counts cycles. A new building
                        // starts at [4] = 1, so it spawns on its first cycle, then every spawnrate
                        // × 100 calls.
                        eblist[e][5] = 100;
                        eblist[e][4]--;
                        if (eblist[e][4] < 1) {
                            x = 2;
                            // A higher threshold leaves fewer rolls above it, so type 2 enemies
                            // become more likely.
                            if (zufall(21) > eblist[e][6]) {
                                x = 1;
                            }
                            // A value above 127 wraps negative here and turns the building off
                            // through the check above.
                            eblist[e][4] = (byte) spawnrate;
                            sx = eblist[e][1];
                            sy = eblist[e][2];
                            // Tries the four footprint tiles in the order anchor, left, above,
                            // above-left.
                            if (units[(sx)][(sy)] == 0 && enemys[(sx)][(sy)] == 0) {
                                createEnemy(sx, sy, x);
                            } else if (units[(sx - 1)][(sy)] == 0 && enemys[(sx - 1)][(sy)] == 0) {
                                createEnemy(sx - 1, sy, x);
                            } else if (units[(sx)][(sy - 1)] == 0 && enemys[(sx)][(sy - 1)] == 0) {
                                createEnemy(sx, sy - 1, x);
                            } else if (units[(sx - 1)][(sy - 1)] == 0 && enemys[(sx - 1)][(sy - 1)] == 0) {
                                createEnemy(sx - 1, sy - 1, x);
                            } else {
                                // When all four tiles are taken, no enemy is created this cycle.
                                eblist[e][5] = 0;
                            }
                            // wait for free space
                        }
                    }
                    if (eblist[e][5] <= 100 && eblist[e][5] > 0) {
                        eblist[e][5]--;
                    }
                    // Frees the slot and clears the same 2x2 tiles that createEBuildings set.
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
                    // A cooldown of 5 with the unconditional decrement below fires once every 5
                    // calls.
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
                        // Clamps the search square to the map so indexing stays in range.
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
                                    // Squared distance is enough to compare. With strict <, ties
                                    // keep the first tile found, scanning x first and then y.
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
                        // Within radius 4 the squared distance is at most 32, so 9999 only remains
                        // when no unit was found.
                        if (maxweg < 9999) {
                            x2 = (x * fw) - (+mx * fw) + fw / 2;
                            y2 = (y * fh) - (my * fh) + fh / 2;
                            x3 = (wenx * fw) - (+mx * fw) + fw / 2;
                            y3 = (weny * fh) - (my * fh) + fh / 2;
                            g.setColor(127, 255, 127);
                            // Two offset pale lines under a bright one give a thicker beam.
                            g.drawLine(x2, y2, x3 + 1, y3);
                            g.drawLine(x2, y2, x3, y3 + 1);
                            g.setColor(0, 255, 0);
                            g.drawLine(x2, y2, x3, y3);
                            if (ulist[(wen)][1] >= 0) {
                                // A unit is removed only below 0. For example, 1 hitpoint drops to
                                // -1 and the unit is removed, while 2 drops to 0 and the unit
                                // stays.
                                ulist[(wen)][1] -= 2;
                                if (ulist[(wen)][1] < 0) {
                                    ulist[(wen)][1] = 0;
                                    ulist[(wen)][0] = 0;
                                    units[(wenx)][(weny)] = 0;
                                }
                            }
                        }
                    }
                    // Runs every call, so after firing the counter already reads 4.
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

}
