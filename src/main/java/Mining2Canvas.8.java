import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Unit slots in ulist are indexed from 1. The units grid stores the slot number of whichever unit
 * stands on each tile.
 */
class Mining2Canvas extends Canvas implements Runnable {
	private final Mining2PolySound polySound;
	private byte[][] units;
	private byte[][] map;
	private byte[][] buildings;
	private byte[][] eblist;
	private byte[][] enemys;
	private byte[][] ulist;
	private byte[][] elist;
	private byte[][] _ulist;
	private int ch;
	private int cw;
	private int fh;
	private int fw;
	private int xms;
	private int yms;
	private int mx;
	private int my;
	private int ox;
	private int oy;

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
						starty = y * fw - my * fh - 2 + oy;
						// Pixel offset of a unit between two tiles. Example: full step time 8,
						// remaining 6, fw 16 gives 1*(8-2... that is 1*(8-6)*16/8 = 4 pixels along
						// the direction in [10]/[11].
						int offx = ulist[i][10] * (_ulist[(int) ulist[i][0]][1] - ulist[i][7]) * fw
								/ _ulist[(int) ulist[i][0]][1];
						int offy = ulist[i][11] * (_ulist[(int) ulist[i][0]][1] - ulist[i][7]) * fh
								/ _ulist[(int) ulist[i][0]][1];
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
								// Bar length is energy scaled to the type's maximum. Example: 5 of
								// 10 with fw 16 gives 5*15/10 = 7 pixels.
								g.drawLine(startx + offx, starty + offy,
										startx + offx + (ulist[i][1] * (fw - 1)) / _ulist[(int) ulist[i][0]][0],
										starty + offy);
								g.drawLine(startx + offx, starty + offy - 1,
										startx + offx + (ulist[i][1] * (fw - 1)) / _ulist[(int) ulist[i][0]][0],
										starty + offy - 1);
							}
					}
					int radius = _ulist[(int) ulist[i][0]][3];
					if (ulist[i][14] == 0) {
						int wen;
						// Only units of type below 9 fire, only in states 0, 2, 3, 4 or 5, only
						// while standing on a tile (step counter full), and only once reloaded.
						if ((ulist[i][2] == 0 || ulist[i][2] == 2 || ulist[i][2] == 3 || ulist[i][2] == 4
								|| ulist[i][2] == 5) && ulist[i][0] < 9 && ulist[i][7] == _ulist[(int) ulist[i][0]][1]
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
							// 9999 means no target was found. Distance is squared and compared
							// only, never rooted.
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
							// A unit in a chase state (3 or 5) that lost its target falls back to
							// idle.
							if (bestDist == 9999 && ulist[i][2] == 3)
								ulist[i][2] = 0;
							if (bestDist == 9999 && ulist[i][2] == 5)
								ulist[i][2] = 0;

							// Beam
							if (bestDist < 9999) {
								startx = x * fw - mx * fw + fw / 2;
								starty = y * fw - my * fh + fh / 2;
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
									ulist[i][3] = _ulist[(int) ulist[i][0]][2];
									// States below 4 damage the enemy whose number sits on the
									// tile. States 4 and 5 damage the building at the ordered
									// coordinate.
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
									ulist[i][3] = _ulist[(int) ulist[i][0]][2];
									createShots(x, y, targetx, targety, _ulist[(int) ulist[i][0]][2],
											_ulist[(int) ulist[i][0]][4], _ulist[(int) ulist[i][0]][5]);
								}
							}
						}
						// A unit that fired this frame does not move.
						if (ulist[i][2] == 1 || ulist[i][2] == 2 || ulist[i][2] == 4)
							if (ulist[i][0] < 19)
								if (ulist[i][7] < _ulist[(int) ulist[i][0]][1] && has_shot == 0) {
									// The counter in [7] runs down to 1 before the unit jumps to
									// the next tile. Then it is refilled.
									if (ulist[i][7] > 1) {
										ulist[i][7]--;
										ulist[i][15]++;
										moving = 1;
										if (ulist[i][15] > ulist[i][16])
											ulist[i][15] = ulist[i][16];

									} else {
										ulist[i][7] = _ulist[(int) ulist[i][0]][1];
										wen = units[ulist[i][4]][ulist[i][5]];
										units[ulist[i][4]][ulist[i][5]] = 0;
										ulist[i][4] += ulist[i][10];
										ulist[i][5] += ulist[i][11];
										units[(int) ulist[i][4]][(int) ulist[i][5]] = (byte) wen;
										if (ulist[i][4] == ulist[i][8] && ulist[i][5] == ulist[i][9] && ulist[i][2] == 1)
											ulist[i][2] = 0;
									}
								} else if ((ulist[i][2] == 1 || ulist[i][2] == 2 || ulist[i][2] == 4) && ulist[i][0] < 11
										&& ulist[i][7] == _ulist[(int) ulist[i][0]][1] && has_shot == 0) {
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
									if ((map[(int) ulist[i][4] + aimx][(int) ulist[i][5] + aimy] >= 20 && ulist[i][0] != 4
											&& ulist[i][0] != 10)
											|| (units[(int) ulist[i][4] + aimx][(int) ulist[i][5] + aimy] > 0
													&& ulist[i][4] + aimx == ulist[i][8]
													&& ulist[i][5] + aimy == ulist[i][9])
											|| enemys[(int) ulist[i][4] + aimx][(int) ulist[i][5] + aimy] > 0) {
										if ((map[(int) ulist[i][4] + aimx][(int) ulist[i][5]] >= 20 && ulist[i][0] != 4
												&& ulist[i][0] != 10)
												|| (units[(int) ulist[i][4] + aimx][(int) ulist[i][5]] != 0
														&& (ulist[i][4] + aimx == ulist[i][8]
																|| ulist[i][5] == ulist[i][9]))
												|| enemys[(int) ulist[i][4] + aimx][(int) ulist[i][5]] != 0 || aimx == 0) {
											if ((map[(int) ulist[i][4]][(int) ulist[i][5] + aimy] >= 20 && ulist[i][0] != 4
													&& ulist[i][0] != 10)
													|| (units[(int) ulist[i][4] + aimx][(int) ulist[i][5]] != 0
															&& (ulist[i][4] == ulist[i][8]
																	|| ulist[i][5] + aimy == ulist[i][9]))
													|| enemys[(int) ulist[i][4]][(int) ulist[i][5] + aimy] != 0 || aimy == 0) {
												aimx = 0;
												aimy = 0;
												ulist[i][2] = 0;
											} else
												aimx = 0;
										} else
											aimy = 0;
									}
									// Lowering [7] below full starts the step, so the next frame
									// takes the moving branch.
									if (aimx != 0 || aimy != 0)
										ulist[i][7]--;
									ulist[i][10] = (byte) aimx;
									ulist[i][11] = (byte) aimy;
									ulist[i][12] = (byte) (aimx + startx);
									ulist[i][13] = (byte) (aimy + starty);

									// [15] rises while moving and is capped at [16]. It falls back
									// when idle and lifts the energy bar by that many pixels.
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

	/**
	 * Only interior tiles are shaped, so every neighbour index stays inside the map.
	 */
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
					// Hill code is 20 plus a bit for each non-hill neighbour: 1 left, 2 right, 4
					// up, 8 down. Example: only left and upper neighbours open gives 25.
					map[x][y] = (byte) (20 + (1 - o) + (1 - o2) * 2 + (1 - o3) * 4 + (1 - o4) * 8);
					// A neighbour of 40 or more gives a negative term, so the result is clamped
					// back to 20.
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

}
