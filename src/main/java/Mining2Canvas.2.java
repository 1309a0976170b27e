import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Mining2Canvas extends Canvas implements Runnable
{

    private Image               instructor_i;

    private int                 stoerungsdauer;

    private int[]               instructor_texts;
    private byte[]              instructor_showed;

    private byte                instructor_line;
    private byte                instructor_line_max;
    private byte                instructor_line_chars;
    private int                 lines_of_text;
    private int                 lines_of_text_remain;
    private int                 lines_of_text_pixel;

    private int                 movex;
    private int                 movey;
    private int                 dontmove;

    private byte[][]            units;
    private byte[][]            buildings;
    private byte[][]            blist;
    private byte[][]            eblist;
    private byte[][]            enemys;

    private byte[][]            ulist;
    private short[][]           backgroundStars;
    private byte []             starsplayed;

    private int                 starselect = 0, starselectoffset = 0, maxstarshow = 0;

    private byte                selectedunits;
    private byte[]              selectedulist;

    private int                 start;
    private int                 selectmode;
    private int                 selectitem;
    private int                 selectoption;
    private int                 maxselect;
    private int                 selectbuilding;
    private int                 menue;
    private String              textoptions[];

    private int                 ch;                // canvas height
    private int                 cw;                // canvas width
    private int                 fh;                // field height
    private int                 fw;                // field width
    private int                 fx;                // number of fields x
    private int                 fy;                // number of fields y
    private int                 cx;                // current x (on screen)
    private int                 cy;                // current y (on screen)
    private int                 xms;               // map size x
    private int                 yms;               // map size y
    private int                 mx;                // map pos x
    private int                 my;                // map pos y
    private int                 ox;
    private int                 oy;               // offset x + y
    private int                 strH;

    private int                 mission = 1;
    private int                 fdauer = 20;

    private boolean             smallscreen = false, tinyscreen = false;
    private int                 tinyscreenmalus = 0;

    private int                 maxshowtextoptions;
    private int                 showtextoptions;
    private int                 startxtextoptions;
    private int                 startytextoptions;
    private int                 currenttextoptions;
    private int                 offsettextoptions;
    private String              captiontextoptions;

    private Font        f;

    /**
     * movex and movey are fields that are set here and cleared only in keyReleased. A direction
     * therefore stays active until the key is released. pressed is local and lasts only for this
     * call.
     */
    public void keyPressed(int keyCode)
    {
        int               pressed = 0;
        int               engagenr = 0;
        int               levelmod = 0;
        int               add1 = 0;
        int               add2 = 0;
        int               add3 = 0;
        int               was = 99;
        int               action = getGameAction(keyCode);

        // Key 35 (the # key) skips key mapping, but the state handling below still runs with
        // whatever direction is already held.
        if (keyCode != 35)
        {
            switch(keyCode)
            {
                // numbers
                case 50:
                    {
                        // Key 2 also sets pressed, so on the title screen it counts as a key press
                        // like any other.
                        movey = -1;
                        pressed = 2;
                    }
                    break;
                case 52:
                    {
                        movex = -1;
                    }
                    break;
                case 54:
                    {
                        movex = 1;
                    }
                    break;
                case 56:
                    {
                        movey = 1;
                    }
                    break;
                case 48:        // 0 (zero)
                case 42:        // *
                case 57:        // 9
                    {
                        // The menu opens from these keys only during map play and only while
                        // fdauer is above 1.
                        if ((start == 2) && (fdauer > 1))
                        {
                            menue = 90;
                            clearOptions();
                            start = 3;
                        }
                    }
                    break;
                case 51:
                    {
                        pressed = 3;
                    }
                    break;
                case 53:
                    {
                        pressed = 5;
                    }
                    break;
                case 49:
                    {
                        // Key 1 cycles the group selection size: 0 to 2, 2 to 3, 3 back to 0. In
                        // modes 1, 4 and 5 it leaves selectmode unchanged.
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
                case 55:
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
            int currentKey = keyCode;
        }

        // On the title screen (start 1), any direction or key press switches to start 9 with menu
        // 80.
        if( start == 1 || start == 9)
        {
            if( start == 9)
            {
                // Window scrolling for option lists: currenttextoptions is the highlighted row
                // within the visible window and offsettextoptions is the first visible option.
                // Their sum stays equal to selectoption. With 10 visible rows, moving down from
                // row 9 raises the offset by one and leaves the row at 9.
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
                // dontmove is set on every cursor move from a fresh press. Repeated keys below
                // leave it unchanged.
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
                                    // A building of type 51 to 89 is found from its anchor in
                                    // blist[e][1], [2]. The selected tile may be at the anchor
                                    // column or one column either side, on the anchor row or the
                                    // row above it. The last matching entry from 1 to 40 wins. was
                                    // stays 99 when nothing matches, and the type checks below
                                    // skip on was < 99.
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
                                    // Types 91 to 99 cover only the anchor column, on the anchor
                                    // row or the row above it.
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
                                // A value above 100 in [5] is replaced by 100 and the current
                                // selectoption is stored in [4] before menu 20 opens. Any other
                                // value opens menu 21 instead.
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
                                // The attack base menu opens only while [6] is 0. Otherwise fire
                                // on it does nothing.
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
                                    // An enemy building covers the anchor and the cells one column
                                    // left and one row up, a 2x2 block.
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
                                    // Sending a unit of type 9 or 10 to its own stored position in
                                    // [4],[5] opens menu 10 instead of only moving it.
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
                            // Mode 2 gives range 1, a 3x3 square. Mode 3 gives range 2, a 5x5
                            // square of 25 cells, which is why slots 0 to 25 are cleared above.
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
                                    // i advances for every cell in the square, including cells off
                                    // the map or without a unit. Slot numbers stay tied to the
                                    // cell's position in the square, not to how many units were
                                    // found; the move step below depends on that.
                                    i++;
                                }
                            }
                            if( selectedunits > 0)
                            {
                                // Mode 2 becomes 4 and mode 3 becomes 5, so the next fire press
                                // sends the group instead of selecting again.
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
            // Menus 60 to 69 are a grid three entries wide. Up and down step by 3, capped at 69,
            // and up works only from 63. On small screens these menus fall back to the plain list
            // handling.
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
                // Fire steps to the next instructor text and returns to map play after
                // instructor_line_max. Up and down scroll within the current text, keeping four
                // lines (lines_of_text to lines_of_text + 3) inside the text.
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
            // Star selection: starselect is the column within a window of maxstarshow stars, and
            // starselectoffset scrolls that window. Their sum is capped at 9, so there are ten
            // stars in all.
            if( movex == 1 && starselect + starselectoffset < 9 )
            {
                starselect++;
                if( starselect >= maxstarshow )
                {
                    starselect = maxstarshow - 1;
                    starselectoffset++;
                }
            }
            // A star can be started only while its starsplayed entry is 0. Missions are numbered
            // from 1, so index 0 starts mission 1.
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
        int               pressed = 0;
        int               engagenr = 0;
        int               levelmod = 0;
        int               add1 = 0;
        int               add2 = 0;
        int               add3 = 0;
        int               action = getGameAction(keyCode);

        if (keyCode != 35)
        {
            switch(keyCode)
            {
                // numbers
                case 50:
                    {
                        movey = -1;
                        pressed = 2;
                    }
                    break;
                case 52:
                    {
                        movex = -1;
                    }
                    break;
                case 54:
                    {
                        movex = 1;
                    }
                    break;
                case 56:
                    {
                        movey = 1;
                    }
                    break;
                case 57:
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
            int currentKey = keyCode;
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
                    // Anchor 20 is TOP | LEFT. The portrait is drawn through a 32-pixel-high clip,
                    // so shifting y by multiples of 32 shows a different 32-pixel band of the
                    // image. While text remains below the visible part, bands 0 and 1 alternate.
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
                // While stoerungsdauer counts down, the y offset cycles through three bands lower
                // in the image, 64 to 128 pixels further up than band 0.
                g.drawImage(instructor_i, 7, 23 - stoerungsdauer % 3 * 32 - 64, 20);
            }
        }
        else
        {
            // Without room for the portrait (width 100 or less), e moves the text 40 pixels left
            // into the space the portrait would use.
            e = 40;
        }
        g.setClip(0, 0, cw, ch);
        g.clipRect( 42 - e, 20, cw - 6, strH * 3);
        g.setColor(255, 255, 255);
        // Four consecutive entries from lines_of_text are read, so textoptions must hold at least
        // lines_of_text + 4 entries.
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
            // A progress of 0 marks a free slot, and progress equal to the duration marks a
            // finished star. Both fall through to be respawned.
            if( backgroundStars[e][4] != 0 && backgroundStars[e][4] < backgroundStars[e][5] )
            {
                backgroundStars[e][4]++;
                // In the second half of its life a star advances two steps per frame, so it speeds
                // up near the edge. The clamp below keeps progress from passing the duration.
                if( backgroundStars[e][4] > backgroundStars[e][5] / 2 )
                {
                    backgroundStars[e][4]++;
                }
                if( backgroundStars[e][4] > backgroundStars[e][5] )
                {
                    backgroundStars[e][4] = backgroundStars[e][5];
                }
                // Linear blend from the centre point in [2],[3] toward the edge point in [0],[1]
                // as progress [4] rises to the duration [5]. For duration 40 and progress 10, x =
                // (x0 * 10 + x2 * 30) / 40, a quarter of the way out.
                x = ( backgroundStars[e][0] * backgroundStars[e][4] + backgroundStars[e][2] * (backgroundStars[e][5] - backgroundStars[e][4] ) ) / backgroundStars[e][5];
                y = ( backgroundStars[e][1] * backgroundStars[e][4] + backgroundStars[e][3] * (backgroundStars[e][5] - backgroundStars[e][4] ) ) / backgroundStars[e][5];
                // Brightness rises from 127 toward 254 with progress. For progress 10 of 40: 10 *
                // 127 / 40 + 127 = 158.
                t = backgroundStars[e][4] * 127 / backgroundStars[e][5] + 127;
                g.setColor(t,t,t);
                g.drawLine( x, y, x, y );
            }
            else
            {
                t = zufall(4);
                // z counts free slots visited in this call, whether or not one is refilled. At
                // most the first five free slots are refilled per frame, so new stars trickle in
                // instead of appearing all at once.
                if( z < 5)
                {
                    z++;
                    // Values 0 to 3 start the star on the left, right, top or bottom edge. All of
                    // them aim it at the screen centre.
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
            f = Font.getFont(0, 0, Font.SIZE_SMALL);
        } else {
            f = Font.getFont(0, 0, Font.SIZE_MEDIUM);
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
        // xms serves only as a loop counter here. It must be set to the map size after this loop,
        // never before. instructor_line_chars ends as the largest index whose string of index + 1
        // X characters still fits the text width, so it is one less than the number of characters
        // that fit.
        for(xms = 0; xms < 30; xms++) {

            captiontextoptions = captiontextoptions + "X";
            // Widths above 120 and below 121 together cover every width, so exactly one margin
            // applies: 50 pixels beside the portrait, or 18 pixels without it.
            if( cw > 120 && f.stringWidth(captiontextoptions) < cw - 50 ) {
                        instructor_line_chars = (byte)xms;
                    }
            if( cw < 121 && f.stringWidth(captiontextoptions) < cw - 18 ) {
                        instructor_line_chars = (byte)xms;
                    }
        }

        // Each star in the selection row takes 34 pixels, so a 176-pixel-wide screen shows 5 at a
        // time.
        maxstarshow = cw / 34;

        fh = 16;
        fw = 16;
        // Fields are 16 by 16 pixels and the leftover pixels are split evenly as the offsets. A
        // 130-pixel-wide canvas gives fx = 8 and ox = (130 - 128) / 2 = 1.
        fx = (byte) (cw / fw);
        fy = (byte) (ch / fh);
        ox = (cw - fx * fw) / 2;
        oy = (ch - fy * fh) / 2;
        xms = 49;
        yms = 49;
        // The cursor starts two fields in from the left and two rows above the bottom, with the
        // view scrolled to the bottom of the map. With fy = 13 this gives my = 36, and the cursor
        // starts on map row 47.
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
        // Rows of options that fit below the list start, after 31 pixels of fixed margin. Tiny
        // screens get 16 of those pixels back. For ch = 208 and strH = 13: (208 - 41 - 31) / 13 =
        // 10.
        maxshowtextoptions = ( ch - startytextoptions - 16 - 5 - 10 + tinyscreenmalus) / strH;
        if( tinyscreen ) {
            startytextoptions = 2;
        }
        currenttextoptions = 0;
        offsettextoptions = 0;
        captiontextoptions = "";

    }
        
    // --------------------------------------------------------------------------------------------


}
