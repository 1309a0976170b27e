import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game canvas; menue selects which options screen showOptions builds and draws.
 */
class Mining2Canvas extends Canvas implements Runnable
{
   private final Mining2Text         text;
   private Image                unit01_i, unit02_i, buildings01_i, objects01_i, upgrade_i;
   private byte                 blist[][];
   private byte                 updates[];
   private int                  updates_price[];
   private int                  maxselect;
   private int                  selectbuilding;
   private int                  menue;
   /**
    * Must hold at least 7 entries; menue 11 writes index 6.
    */
   private String               textoptions[];
   private int                  ch, cw, fh, strH, strW;
   private int                  optH, optW, optSX, optSY;
   private int                  mineralien      = 200;
   private int                  mineralien_needed = 400;
   private int                  konto           = 0;
   private int                  score           = 0;
   /**
    * Needs at least three entries for menue 84.
    */
   private int                  highscore[];
   private int   mission         = 1;
   private boolean smallscreen   = false;
   private boolean tinyscreen    = false;
   private int     tinyscreenmalus = 0;
   private int     maxshowtextoptions;
   private int     startxtextoptions;
   private int     startytextoptions;
   private int     currenttextoptions;
   private int     offsettextoptions;
   private String  captiontextoptions;

   /**
    * Fills captiontextoptions and textoptions[0..maxselect] for the current menue, then draws.
    * maxselect is the index of the last option, not a count: menue 11 sets 6 for seven entries.
    * Being called from painting, it changes state on every call.
    */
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
  // Shows 100 minus blist[selectbuilding][5] as a percentage.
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
   // The message is picked from the amount before this call's transfer.
   if (mineralien>0)
   textoptions[0]     = text.getOutput(41);
   if (mineralien==0)
   textoptions[0]     = text.getOutput(42);  
  // Runs on every paint while this menu is open, so minerals drain in steps. While more than 11
  // remain, each call moves 10; after that, each call moves 1 until 0. From 200 that is 19 steps
  // of 10 down to 10, then ten steps of 1.
  if (mineralien>1*10+1)
  {
   mineralien = mineralien - 10;
   // Each step first pays off mineralien_needed; only once that is at or below zero does the step
   // add to konto.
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
     // clipRect narrows the current clip, and the image is drawn 16 px up and left so one 16x16
     // tile of the sheet shows. setClip resets to the full screen before the next tile.
     g.clipRect (startxtextoptions+2, startytextoptions-tinyscreenmalus+36+strH*(1+i), 16, 16);
     g.drawImage (objects01_i, startxtextoptions-16+2, startytextoptions-tinyscreenmalus+36+strH*(1+i)-16, 20);
     g.setClip (0, 0, cw, ch);
    }
   g.setColor(255, 255, 255);
   // Anchor 20 is TOP|LEFT.
   g.drawString (text.getOutput(43)+intToStr(mineralien), startxtextoptions+16+2 , startytextoptions-tinyscreenmalus+36+strH*1, 20);
   g.drawString (text.getOutput(44)+intToStr(mineralien_needed), startxtextoptions+16+2 , startytextoptions-tinyscreenmalus+36+strH*2, 20);
   g.drawString (text.getOutput(45)+intToStr(konto), startxtextoptions+16+2 , startytextoptions-tinyscreenmalus+36+strH*3, 20);
  }
 if (menue >= 60 && menue <= 69 && !smallscreen) // upgrades
  {
  maxselect = 0;
  // Panel height is three text rows plus 124 px for the grid image and footer, or 128 px when the
  // screen has room.
  h = (strH*3)+120+4;
  if (ch>h+4) h=(strH*3)+120+8;
  i = (ch-h)/2;
  // 154 px is the panel width; p and i center the panel on screen.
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
    // Upgrade k sits at column k%3, row k/3 of a 3x3 grid of 50x40 px cells. updates[k] is 0 until
    // bought; a bought upgrade shows a green bar instead of its price.
    if (updates[x+y*3]==0)
     {
     if (konto>=updates_price[x+y*3])
      g.setColor(0, 0, 255);
     else
      g.setColor(255, 0, 0);
     g.drawString (""+updates_price[x+y*3]+"",p+10+x*50,i+y*40+2+strH, 20);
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
   // Cells are numbered row by row from 60; since 60 is a multiple of 3, menue%3 gives the column.
   // Example: 65 gives column 2, row 1.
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
    if (updates[menue - 60]==0)
     g.setColor(0, 0, 120-(y*2));
    else
     g.setColor(0, 120-(y*2), 0);
    g.drawLine (startxtextoptions+2, startytextoptions-tinyscreenmalus+32+(strH*2)+y, cw - startxtextoptions + 3, startytextoptions-tinyscreenmalus+32+(strH*2)+y);  
    }
   // The second line depends on whether upgrade menue-60 is bought, otherwise on konto against its
   // price.
   if (updates[menue-60] == 1)
    textoptions[1] = text.getOutput(76);
   else if (konto <= updates_price[menue-60])
    textoptions[1] = text.getOutput(77);
   else
    textoptions[1] = text.getOutput(71)+" "+updates_price[menue-60];
   g.setColor(255, 255, 255);
   g.drawString (text.getOutput(menue-10),  startxtextoptions + 2 + 24, startytextoptions-tinyscreenmalus+32+(strH*2)+3, 20); 
   g.drawString (text.getOutput(menue),  startxtextoptions + 2 + 24, startytextoptions-tinyscreenmalus+32+(strH*3)+3, 20); 
   // Only a 16x16 window is visible; each image offset moves the wanted tile of its sheet into it.
   // Menus 60, 65 and 68 draw no image.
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
 // The large-screen upgrade grid draws its own panel, so this list frame is drawn for every other
 // menu.
 if (menue<60 || menue>69 || smallscreen)
 {
  // i is the last visible row index, capped at maxshowtextoptions-1 so long lists scroll.
  if (maxselect < maxshowtextoptions)
   i=maxselect;
  else
   i=maxshowtextoptions-1;
  g.setColor(40,40,40);
  g.fillRect(startxtextoptions+2, startytextoptions+2, cw - startxtextoptions*2 + 2, 32+((i+1)*strH) + 2-tinyscreenmalus);
  g.setColor(0,0,255);
  g.fillRect(startxtextoptions-1, startytextoptions-1, cw - startxtextoptions*2 + 2, 32+((i+1)*strH) + 2-tinyscreenmalus);
  // Eight lines from grey 128 to 240, drawn inward from both edges, give each 16 px band a bevel
  // lighter in the middle.
  for (x=0; x<=7;x++)
   {
    g.setColor (x*16+128, x*16+128, x*16+128);
    g.drawLine (startxtextoptions, startytextoptions+x, cw - startxtextoptions, startytextoptions+x);
    g.drawLine (startxtextoptions, startytextoptions+15-x, cw - startxtextoptions, startytextoptions+15-x);
    // Tiny screens skip the bottom bevel band.
    if (!tinyscreen)
    {
    g.drawLine (startxtextoptions, startytextoptions+x+(i+1)*strH+16, cw - startxtextoptions, startytextoptions+x+(i+1)*strH+16);
    g.drawLine (startxtextoptions, startytextoptions+15-x+(i+1)*strH+16, cw - startxtextoptions, startytextoptions+16-x+(i+1)*strH+15);
    }
   }
  g.setColor (110,110,110);
  g.fillRect (startxtextoptions, startytextoptions+16, cw - startxtextoptions*2, strH*(1+i));  
  g.setColor (0, 0, 255); 
  // currenttextoptions is the highlighted row within the visible window, not an index into
  // textoptions.
  g.fillRect (startxtextoptions, startytextoptions+16+currenttextoptions*strH, cw - startxtextoptions*2, strH-1);  
  g.setColor(0, 0, 0);
  g.drawString (captiontextoptions, startxtextoptions+2, startytextoptions + 1, 20);    
  g.setColor (255, 255, 255);
  // Visible row x shows textoptions[x+offsettextoptions], so offsettextoptions+i must stay within
  // maxselect and the array.
  for (x=0;x<=i;x++)
  {   
   g.drawString (textoptions[x+offsettextoptions], startxtextoptions, startytextoptions + 16+(x*strH), 20);
  }
  }
 }
}
