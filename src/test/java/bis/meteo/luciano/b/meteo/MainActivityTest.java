/*
 * Drives MainActivity end to end against WeatherServer on port 8089, which is started once for the
 * whole class. Each test types a city, clicks the search button and reads the list adapter; setUp
 * gives every test a new activity. The cases are a known city's fourteen rows, no rows plus the
 * Toast for an unknown or empty city, and the autocomplete dropdown.
 */
package bis.meteo.luciano.b.meteo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import weather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @BeforeClass
    public static void avviaServizio() throws Exception {
        // MainActivity reaches the server only through the weather_url string, so that resource
        // and this port have to agree.
        WeatherServer.start(8089);
        // A first request loads the HTTP classes, so that fetchJSON's 1.5 s wait is enough later.
        new URL("http://localhost:8089/?q=Roma").openStream().close();
    }

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * performClick calls cerca directly, so the adapter returned here is the one cerca has just
     * set.
     */
    ListAdapter cerca(String citta) {
        activity.citta.setText(citta);
        activity.findViewById(R.id.cerca).performClick();
        return activity.lista.getAdapter();
    }

    @Test
    public void mostraIlMeteoDellaCitta() {
        ListAdapter righe = cerca("Napoli");
        assertEquals(14, righe.getCount());
        Meteo temperatura = (Meteo) righe.getItem(1);
        assertEquals("Temperatura (°C)", temperatura.getNome());
        // WeatherServer's Napoli temperature of 289.82 K minus 273.15 gives 16.67.
        assertEquals("16.67", temperatura.getvarDato());
        assertEquals("Rain", ((Meteo) righe.getItem(9)).getvarDato());
        // A value that holds the digits 404 is data, not the service's "city not found".
        assertEquals("40.8404", ((Meteo) righe.getItem(12)).getvarDato());
    }

    @Test
    public void cittaSconosciutaOCampoVuotoNonMostranoRighe() {
        for (String citta : new String[]{"Atlantide", ""}) {
            ShadowToast.reset();
            // The server answers "Atlantide" with 404 and the empty query with 400; both cases
            // must leave zero rows and show the nessun_meteo Toast. The reset stops the first
            // pass's Toast from satisfying the second check.
            assertEquals(0, cerca(citta).getCount());
            assertEquals(activity.getString(R.string.nessun_meteo), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void suggerisceLeCittaCheIniziano() throws Exception {
        activity.citta.setText("Mi");
        ListAdapter suggerimenti = activity.citta.getAdapter();
        // Filtering runs off the main thread. The loop polls up to 50 times at 100 ms, idling the
        // main looper so the results are delivered, until exactly one suggestion is left.
        for (int i = 0; i < 50 && suggerimenti.getCount() != 1; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, suggerimenti.getCount());
        activity.citta.showDropDown();
        // Picking the single dropdown item must put the plain city name into the field.
        shadowOf(activity.getApplication()).getLatestListPopupWindow().performItemClick(0);
        assertEquals("Milano", activity.citta.getText().toString());
    }
}
