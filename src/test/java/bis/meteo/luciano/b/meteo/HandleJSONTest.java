/*
 * Feeds raw JSON strings straight to readAndParseJSON, without fetchJSON, and checks the strings
 * the getters then return. The first test covers unit conversion and reusing one instance for two
 * parses. The second shows that a missing coord block raises a Toast but the other fields are
 * still read.
 */
package bis.meteo.luciano.b.meteo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HandleJSONTest {
    /**
     * WEATHER holds every block except coord and wind, so each test can add or leave out those
     * two. Its two weather entries show which one the getters keep.
     */
    static final String WEATHER = "\"weather\":[{\"main\":\"Rain\",\"description\":\"light rain\",\"icon\":\"10d\"},"
            + "{\"main\":\"Mist\",\"description\":\"mist\",\"icon\":\"50d\"}],"
            + "\"main\":{\"temp\":300,\"temp_min\":283.456,\"temp_max\":273.15,\"pressure\":1012,\"humidity\":77},"
            + "\"clouds\":{\"all\":40},\"sys\":{\"country\":\"IT\"},\"dt\":1700000000";

    @Test
    public void readAndParseJSONApplicaLeSueRegole() {
        HandleJSON h = new HandleJSON(null);
        h.readAndParseJSON("{\"coord\":{\"lon\":14.27,\"lat\":40.85}," + WEATHER + ",\"wind\":{\"speed\":5.7,\"deg\":200}}");
        assertFalse(h.parsingComplete);
        // The later weather entry's main and description are the ones expected.
        assertEquals("Mist", h.getRain());
        assertEquals("mist", h.getDescription());
        // The value is Kelvin minus 273.15: 300 gives 26.85, 283.456 gives 10.306 (expected as
        // 10.31), and 273.15 gives 0.0.
        assertEquals("26.85", h.getTemperature());
        assertEquals("10.31", h.getTemp_Min());
        assertEquals("0.0", h.getTemp_Max());
        assertEquals("1700000000", h.getData());

        // The same instance parses a wind block without deg. The speed is replaced, but getDeg
        // still returns the 200 from the first parse.
        h.readAndParseJSON("{\"coord\":{\"lon\":1,\"lat\":2}," + WEATHER + ",\"wind\":{\"speed\":1.5}}");
        assertEquals("1.5", h.getVento());
        assertEquals("200", h.getDeg());
    }

    @Test
    public void senzaCoordAvvisaELeggeIlResto() {
        HandleJSON h = new HandleJSON(null);
        h.context = RuntimeEnvironment.getApplication();
        h.readAndParseJSON("{" + WEATHER + ",\"wind\":{\"speed\":5.7,\"deg\":200}}");
        // Idling the main looper lets queued work such as the Toast run before the assertions read
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(h.parsingComplete);
        assertEquals("lon", h.getLong());
        assertEquals("No value for Coord", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
