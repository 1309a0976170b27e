/*
 * Plays one of three MIDI tracks from the application's resources at a time. The constructor opens
 * the title, selection and briefing resources and creates and prefetches a player for each; any
 * failure is swallowed and leaves that player null. play stops and deallocates the track recorded
 * in last_played, then rewinds and starts the requested one. stop halts the current track, and
 * release closes all players. sound_enabled is checked only by play.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class Mining2PolySound {// Klasse fuer einfache Soundwiedergabe

    public Player player1, player2, player3;

    InputStream istream_selection = null;
    InputStream istream_briefing = null;
    InputStream istream_titel = null;
    public boolean sound_enabled = true;
    /**
     * 0 means nothing is playing; 1, 2 and 3 name player1, player2 and player3.
     */
    public int last_played = 0;

    Mining2PolySound() {
        istream_selection = this.getClass().getResourceAsStream("/selection.mid");
        istream_briefing = this.getClass().getResourceAsStream("/briefing.mid");
        istream_titel = this.getClass().getResourceAsStream("/titel.mid");

        try {
            player1 = Manager.createPlayer(istream_titel, "audio/midi");
            player1.prefetch();
        } catch (Exception nix) {
        }
        try {
            player2 = Manager.createPlayer(istream_selection, "audio/midi");
            player2.prefetch();
        } catch (Exception nix) {
        }
        try {
            player3 = Manager.createPlayer(istream_briefing, "audio/midi");
            player3.prefetch();
        } catch (Exception nix) {
        }
    }

    void play(int nr) {
        // With sound off, play returns without stopping the current track, so stop has to be
        // called to silence it.
        if (sound_enabled == true) {
            if (last_played == 1) {
                try {
                    player1.stop();
                    // deallocate frees the prefetched resources; a later start on this player
                    // acquires them again.
                    player1.deallocate();
                } catch (Exception nix) {
                }
            }
            if (last_played == 2) {
                try {
                    player2.stop();
                    player2.deallocate();
                } catch (Exception nix) {
                }
            }
            if (last_played == 3) {
                try {
                    player3.stop();
                    player3.deallocate();
                } catch (Exception nix) {
                }
            }
            if (nr == 1) {
                try {
                    player1.setLoopCount(1); // einmal abspielen
                } catch (Exception nix) {
                }
                try {
                    // Rewinds so a repeated request starts from the beginning, not from where the
                    // last stop left off.
                    player1.setMediaTime(0x00000000);
                } catch (Exception nix) {
                }
                try {
                    player1.start();
                } catch (Exception nix) {
                }

                last_played = 1;
            }
            if (nr == 2) {
                try {
                    // The selection and briefing tracks play eight times in a row; the title track
                    // plays once.
                    player2.setLoopCount(8); // 8 Loops
                } catch (Exception nix) {
                }
                try {
                    player2.setMediaTime(0x00000000);
                } catch (Exception nix) {
                }
                try {
                    player2.start();
                } catch (Exception nix) {
                }

                last_played = 2;
            }
            if (nr == 3) {
                try {
                    player3.setLoopCount(8); // 8 Loops
                } catch (Exception nix) {
                }
                try {
                    player3.setMediaTime(0x00000000);
                } catch (Exception nix) {
                }
                try {
                    player3.start();
                } catch (Exception nix) {
                }

                last_played = 3;
            }

        }
    }

    void stop() {
        try {
            if (last_played == 1) {
            // Resetting last_played means a later play call does not stop this player a second
            // time.
            player1.stop();last_played = 0;}
            if (last_played == 2) {
            player2.stop();last_played = 0;}
            if (last_played == 3) {
            player3.stop();last_played = 0;}

        } catch (Exception e) {
        }
    }

    void release() {
            // After release every player is null, and calls in play and stop then throw exceptions
            // that their empty catch blocks absorb.
            if (player1 != null) {
                try {
                    player1.close();
                    player2.close();
                    player3.close();
                } catch (Exception nix) {
                }
                player1 = null;
                player2 = null;
                player3 = null;
            }
        }
}
