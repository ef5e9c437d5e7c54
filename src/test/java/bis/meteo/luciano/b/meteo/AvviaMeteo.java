package bis.meteo.luciano.b.meteo;

import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import weather.WeatherServer;

/**
 * Starts the app the way its host would: the weather service stand-in, MainActivity, the city
 * typed (-Dcitta=...) and the button pressed; prints the rows shown or the Toast.
 */
@RunWith(RobolectricTestRunner.class)
public class AvviaMeteo {

    @Test
    public void avvia() throws Exception {
        WeatherServer.start(8089);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.citta.setText(System.getProperty("citta", ""));
        activity.findViewById(R.id.cerca).performClick();
        ListAdapter righe = activity.lista.getAdapter();
        for (int i = 0; i < righe.getCount(); i++) {
            Meteo m = (Meteo) righe.getItem(i);
            System.out.println(m.getNome() + ": " + m.getvarDato());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println(ShadowToast.getTextOfLatestToast());
        }
    }
}
