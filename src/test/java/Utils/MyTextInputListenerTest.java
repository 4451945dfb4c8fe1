/*
 * Checks how MyTextInputListener writes a name and score into the top-five preferences, keyed
 * p1name to p5name and p1score to p5score. Each case seeds five places, from A with 50 down to E
 * with 10. It then calls input or canceled with a score and a place index, and compares the
 * resulting table.
 */
package Utils;

import static Screens.GdxTestSupport.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class MyTextInputListenerTest {

    private String table() {
        StringBuilder places = new StringBuilder();
        // Missing entries render as "-0".
        for (int place = 1; place <= 5; place++)
            places.append(prefs().getString("p" + place + "name", "-")).append(prefs().getInteger("p" + place + "score", 0)).append(' ');
        return places.toString().trim();
    }

    private void fill() throws Exception {
        // The game is started before the preferences are seeded.
        startGame();
        String[] names = {"A", "B", "C", "D", "E"};
        for (int place = 1; place <= 5; place++) {
            prefs().putString("p" + place + "name", names[place - 1]);
            prefs().putInteger("p" + place + "score", 60 - place * 10);
        }
    }

    @Test
    public void nameEntersTheTopFiveAtItsPlaceAndMovesTheOthersDown() throws Exception {
        fill();
        // Index 0 takes first place; the others shift down and E drops off.
        new MyTextInputListener(99, 0).input("New");
        assertEquals("New99 A50 B40 C30 D20", table());
        fill();
        // Index 2 inserts at third place, below B.
        new MyTextInputListener(35, 2).input("New");
        assertEquals("A50 B40 New35 C30 D20", table());
        fill();
        new MyTextInputListener(15, 4).input("New");
        assertEquals("A50 B40 C30 D20 New15", table());
    }

    @Test
    public void cancelStoresNothing() throws Exception {
        fill();
        // Canceling leaves all five places unchanged.
        new MyTextInputListener(99, 0).canceled();
        assertEquals("A50 B40 C30 D20 E10", table());
    }
}
