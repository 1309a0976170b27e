/**
 * Maps numeric text IDs to the English strings the game shows. The IDs are grouped in ranges:
 * general labels below 20, building and unit choices in the 20s and 30s, and summary and
 * upgrade-screen words from 40 to 80. Menus and results run from 100 to 162, mission titles from
 * 500 to 509, and help and briefing paragraphs from 1000. getOutput writes each match into the
 * text field and returns it, so the field carries over between calls.
 */
public class Mining2Text {

    /**
     * Holds the result of the most recent recognised ID and is returned again for an unrecognised
     * one.
     */
    private String text = "";

    Mining2Text() {
    }

    /**
     * Returns a fresh string only for listed IDs. For example, getOutput(1) followed by
     * getOutput(13) returns "Space Mining II" twice, because 13 has no case and text is left
     * unchanged.
     */
    public String getOutput(int nr) {
        // nr = Text_ID
        switch (nr) {

            case 1:
                text = "Space Mining II";
                break;
            // IDs 2 to 5 are two pairs of opposite words, yes/no and on/off.
            case 2:
                text = "yes";
                break;
            case 3:
                text = "no";
                break;
            case 4:
                text = "on";
                break;
            case 5:
                text = "off";
                break;
            case 6:
                text = "done";
                break;
            case 7:
                text = "EXIT";
                break;
            // Ends with a space so a value can be appended directly after the colon.
            case 8:
                text = "process: ";
                break;
            case 9:
                text = "<< back";
                break;
            case 10:
                text = "select action:";
                break;
            case 11:
                text = "stay here";
                break;
            case 12:
                text = "build";
                break;
            // 13 and 14 have no case and fall to the default, returning the previous text.
            case 15:
                text = "Are you sure?";
                break;

            // 20 = Bauteile
            case 20:
                // The eight building labels 20 to 27 carry their number in parentheses inside the
                // string itself, so changing that number means editing the text here.
                text = "factory (30)";
                break;
            case 21:
                text = "miningstation (50)";
                break;
            case 22:
                text = "defenseturret (25)";
                break;
            case 23:
                text = "workshop (50)";
                break;
            case 24:
                text = "teleporter (30)";
                break;
            case 25:
                text = "airforcecenter (40)";
                break;
            case 26:
                text = "rocketturret (15)";
                break;
            case 27:
                text = "flyerturret (15)";
                break;

            // 30 = Produktionsauswahl
            case 30:
                // 30 is the heading; the six unit labels follow as 31 to 36, in the same
                // label-and-number format as the buildings.
                text = "produce:";
                break;
            case 31:
                text = "laserbot (10)";
                break;
            case 32:
                text = "fightbot (15)";
                break;
            case 33:
                text = "rocketbot (20)";
                break;
            case 34:
                text = "constructor (10)";
                break;
            case 35:
                text = "flybot (20)";
                break;
            case 36:
                text = "flystructor (20)";
                break;

            // 40 = Zusammenfassung
            case 40:
                // 40 to 46 label the summary screen; 46 ends with a space so more text can follow
                // it on the same line.
                text = "calculation";
                break;
            case 41:
                text = "in process...";
                break;
            case 42:
                text = ">> continue";
                break;
            case 43:
                text = "accquired:";
                break;
            case 44:
                text = "needed:";
                break;
            case 45:
                text = "account:";
                break;
            case 46:
                text = "buy upgrades ";
                break;
            // 50= Upgradebeschreibung 1 auf 1
            case 50:
                // Upgrade words run from 50 to 58 and continue from 60 to 68, nine entries each;
                // 59 has no case.
                text = "units";
                break;
            case 51:
                text = "extrabot";
                break;
            case 52:
                text = "laserbots";
                break;
            case 53:
                text = "rapidfire";
                break;
            case 54:
                text = "+20% more";
                break;
            case 55:
                text = "all units";
                break;
            case 56:
                text = "rockets";
                break;
            case 57:
                text = "fightbots";
                break;
            case 58:
                text = "all lasers";
                break;
            // 60= Upgradebeschreibung 1 auf 1
            case 60:
                // 60 to 68 follow the same nine-slot layout as 50 to 58, so 50+k and 60+k are the
                // k-th entries of each run.
                text = "faster";
                break;
            case 61:
                text = "at start";
                break;
            case 62:
                text = "+33% dmg";
                break;
            case 63:
                text = "turrets";
                break;
            // Same word as ID 161; the two IDs are separate entries, so either can be changed
            // without the other.
            case 64:
                text = "minerals";
                break;
            case 65:
                text = "+33% life";
                break;
            case 66:
                text = "50% faster";
                break;
            case 67:
                text = "get laser";
                break;
            case 68:
                text = "+1 range";
                break;
            // 69 to 77 are upgrade-screen controls and messages; 70 and 71 end with a space so a
            // value can follow them.
            case 69:
                text = "finish upgrading";
                break;
            case 70:
                text = ".Up ";
                break;
            case 71:
                text = "buy for ";
                break;
            // Same text as 124, kept as a separate entry.
            case 72:
                text = "next mission";
                break;
            case 73:
                text = "dont buy more";
                break;
            case 74:
                text = "upgrades...";
                break;
            case 75:
                text = ">> dont buy";
                break;
            case 76:
                text = "installed";
                break;
            case 77:
                text = "cant afford";
                break;
            // 80 is the only case between 78 and 99; every other ID in that span returns the
            // previous text.
            case 80:
                text = "Size :";
                break;
            // 100 to 105 are start-menu entries, and 110 to 112 are difficulty names.
            case 100:
                text = "save game?";
                break;
            case 101:
                text = "new game";
                break;
            case 102:
                text = "load game";
                break;
            case 103:
                text = "sound";
                break;
            case 104:
                text = "highscore";
                break;
            case 105:
                text = "start mission";
                break;
            case 110:
                text = "easy";
                break;
            case 111:
                text = "normal";
                break;
            case 112:
                text = "hard";
                break;
            // 120 to 127 cover the options screen and the end-of-mission result, with 123 and 127
            // as the reached and missed messages.
            case 120:
                text = "options";
                break;
            case 121:
                text = ">> fast forward";
                break;
            case 122:
                text = "<< startmenu";
                break;
            case 123:
                text = "goal reached!";
                break;
            // Same text as 72.
            case 124:
                text = "next mission";
                break;
            case 125:
                text = "evaluation!";
                break;
            case 126:
                text = "play again";
                break;
            case 127:
                text = "goal missed...";
                break;
            // 150 to 155 are highscore-screen texts; 153 and 155 hold only short fragments.
            case 150:
                text = "Superminer!";
                break;
            case 151:
                text = "Your score:";
                break;
            case 152:
                text = "Well done!";
                break;
            case 153:
                text = "new";
                break;
            case 154:
                text = "Good try";
                break;
            case 155:
                text = "no new";
                break;

            // 160 and 161 are separate fragments rather than one sentence.
            case 160:
                text = "You require";
                break;
            case 161:
                text = "minerals";
                break;

            // 162 is a complete sentence, unlike 160 and 161.
            case 162:
                text = "Battle-computer online";
                break;

            // There are ten mission titles, one per ID from 500 to 509, so a zero-based index k
            // maps to 500 + k; for example, 3 gives 503, "Rushing Forces".
            case 500:
                text = "First Contact";
                break;
            case 501:
                text = "Last Man Standing";
                break;
            case 502:
                text = "The Save Center";
                break;
            case 503:
                text = "Rushing Forces";
                break;
            case 504:
                text = "The Trap";
                break;
            case 505:
                text = "Landing Zones";
                break;
            case 506:
                text = "Two Frontiers";
                break;
            case 507:
                text = "The Spawning";
                break;
            case 508:
                text = "Division";
                break;
            case 509:
                text = "Final Battle";
                break;

            // Help paragraphs start at 1000; each long text ends with trailing spaces, keeping it
            // apart from any text appended after it.
            case 1000:
                text = "Welcome back, commander. Its nice to meet you again. "
                        + "Your job is to get as many minerals as possble for the sake of our company. "
                        + "You can direct your units by selecting them (5) and choosing a target to go "
                        + "(press 5 again). Feel free to use the possibility of mass transportation "
                        + "(press 1). Good luck on your new missions. (more help at: www.orbit-help.example)  ";
                break;
            case 1001:
                text = "This a creator-unit. Create buildings with this unit. "
                        + "(press 5 twice). We ll need to build a mining-station "
                        + "close to valueable mineral-fields immediatly.  ";
                break;
            case 1002:
                text = "IMPORTANT: Make sure to have a unit at the bottom of the "
                        + "mining-station to keep the process of mining active.  ";
                break;
            case 1003:
                text = "This is a millitary unit. Use them to get rid of these evil alien defenders.  ";
                break;
            case 1004:
                text = "Use your factories to produce new units (press 5 on building)  ";
                break;
            case 1005:
                text = "Place units into the workstation to repair them.  ";
                break;
            case 1006:
                text = "You ll have to build at least another teleporter to have a destination for teleported units.  ";
                break;
            case 1007:
                text = "You can upgrade your defense-turrets for a few minerals. (press 5 on building)  ";
                break;
            // 1008 has no case; 1009 opens the briefing, and 1010 to 1017 hold the
            // mission-specific briefing lines.
            case 1009:
                text = "Good morning, commander, and welcome to the briefing of your next mission: ";
                break;
            case 1010:
                text = "We have found severall sources of minerals, which we ll need to accuire under any circumstances.  ";
                break;
            case 1011:
                text = "The enemy uses defense-turrets, which we can destroy easily with our rocket-bots.  ";
                break;
            case 1012:
                text = "There is a massive ammount of enemy defense-turrets, which need to be destroyed with our rocket-bots.  ";
                break;
            case 1013:
                text = "Alien spawning pools have to be destroyed a.s.a.p. to avoid the spawning of new enemys.  ";
                break;
            case 1014:
                text = "A large ammount of alien spawning pools need to be destroyed to condemn the spawning of new enemys.  ";
                break;
            case 1015:
                text = "Satalites report, that the aliens have captured some of our bots. If we can free them, we ll have additional support.  ";
                break;
            case 1016:
                text = "Some valuable regions can not be reached by ground. We ll need "
                        + "to build flyers to get access to these areas.  ";
                break;
            case 1017:
                text = "We ll need to unite our other forces to increase "
                        + "the chances of this mission.   ";
                break;

            // 1050 closes the briefing and is the highest ID in the table.
            case 1050:
                text = "Good luck, commander! (press 0 for options-menu)  ";
                break;

            // This also covers negative IDs and any number above 1050.
            default:
                // unbekannte ID: letzter Text bleibt
                break;
        }
        // Because the field itself is returned, an unknown ID in the next call yields this same
        // string.
        return text;
    }
}
