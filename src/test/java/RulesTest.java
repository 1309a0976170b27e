/*
 * Calls two private canvas methods by reflection. intToStr must print numbers as String.valueOf
 * does, and prepareTextoutput must split each instructor text into lines that fit and join back to
 * the original.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;

/** The rules under the jobs: numbers as digits, and the instructor's texts wrapped into lines. */
public class RulesTest {

    /**
     * Looks up a private method of Mining2Canvas that takes one int, and calls it on the running
     * canvas.
     */
    private static Object call(Game game, String name, int argument) throws Exception {
        Method method = Mining2Canvas.class.getDeclaredMethod(name, int.class);
        method.setAccessible(true);
        return method.invoke(game.canvas, argument);
    }

    @Test
    public void numbersKeepTheirInnerZeros() throws Exception {
        Game game = Game.start();
        // The values cover zero, a single digit, and zeros inside a number and at its end, up to
        // six digits.
        int[] numbers = {0, 7, 10, 1050, 99999, 100000, 999999};
        for (int n : numbers) {
            assertEquals(String.valueOf(n), call(game, "intToStr", n));
        }
    }

    @Test
    public void instructorTextsWrapAtSpacesWithoutLosingText() throws Exception {
        Game game = Game.start();
        Mining2Text text = new Mining2Text();
        // A line may hold two characters more than instructor_line_chars.
        int width = game.i("instructor_line_chars") + 2;
        int[] ids = {1000, 1001, 1002, 1003, 1004, 1005, 1006, 1007, 1009, 1010, 1011, 1012, 1013, 1014, 1015, 1016, 1017, 1050};
        for (int id : ids) {
            call(game, "prepareTextoutput", id);
            String[] lines = (String[]) game.get("textoptions");
            StringBuilder joined = new StringBuilder();
            // The wrapped text sits in textoptions from index 3 up to, but not including,
            // lines_of_text_remain.
            for (int n = 3; n < game.i("lines_of_text_remain"); n++) {
                assertTrue(id + ": " + lines[n], lines[n].length() <= width);
                assertTrue(id + " breaks at a space, or inside a word too long for a line: " + lines[n],
                        n == game.i("lines_of_text_remain") - 1 || lines[n].endsWith(" ") || !lines[n].contains(" "));
                joined.append(lines[n]);
            }
            // Joining the lines must give the text unchanged, so wrapping may neither drop nor add
            // a character, spaces included.
            assertEquals(text.getOutput(id), joined.toString());
        }
    }
}
