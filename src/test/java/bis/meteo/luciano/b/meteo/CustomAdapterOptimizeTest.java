/*
 * Checks that CustomAdapterOptimize puts each Meteo's name and value into a rowcustom row, with
 * three spaces before the value. It also checks that a view passed back for recycling is reused
 * and refilled, not replaced.
 */
package bis.meteo.luciano.b.meteo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CustomAdapterOptimizeTest {

    @Test
    public void righeMostranoNomeEValoreERiusanoLaVista() {
        CustomAdapterOptimize adapter = new CustomAdapterOptimize(RuntimeEnvironment.getApplication(),
                R.layout.rowcustom, Arrays.asList(new Meteo("Paese", "IT"), new Meteo("Cielo", "Clear")));

        // A null convertView makes the adapter build a new row.
        View riga = adapter.getView(0, null, null);
        assertEquals("Paese", ((TextView) riga.findViewById(R.id.tvnome_dato)).getText().toString());
        assertEquals("   IT", ((TextView) riga.findViewById(R.id.tvdati)).getText().toString());

        // Passing the first row back as convertView for position 1 must return that same view with
        // both texts overwritten.
        assertSame(riga, adapter.getView(1, riga, null));
        assertEquals("Cielo", ((TextView) riga.findViewById(R.id.tvnome_dato)).getText().toString());
        assertEquals("   Clear", ((TextView) riga.findViewById(R.id.tvdati)).getText().toString());
    }
}
