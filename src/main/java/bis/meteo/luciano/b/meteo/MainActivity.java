/*
 * Shows the current weather for a typed city. onCreate loads the city names from a resource array
 * into the autocomplete field and connects the search button to cerca. cerca builds the request
 * URL from a string resource plus the URL-encoded text and runs HandleJSON. When HandleJSON's
 * parsingComplete is false, cerca pairs each of the fourteen values with the name at the same
 * index in nomi_dati; otherwise it shows a Toast. The list always gets a new adapter, so a failed
 * search clears the rows of an earlier one.
 */
package bis.meteo.luciano.b.meteo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends Activity {
    CustomAutoCompleteTextView citta;
    ListView lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        citta = findViewById(R.id.citta);
        lista = findViewById(R.id.lista);

        // Suggestions: each city of the list becomes an item with its name under "description".
        List<HashMap<String,String>> elenco = new ArrayList<>();
        for (String nome : getResources().getStringArray(R.array.elenco_citta)) {
            HashMap<String,String> hm = new HashMap<>();
            hm.put("description", nome);
            elenco.add(hm);
        }
        citta.setAdapter(new SimpleAdapter(this, elenco, android.R.layout.simple_dropdown_item_1line,
                new String[]{"description"}, new int[]{android.R.id.text1}));

        findViewById(R.id.cerca).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cerca();
            }
        });
    }

    void cerca(){
        // Uri.encode escapes spaces and other reserved characters in the city. An empty field
        // sends the bare base URL, which the tests expect to end in the no-weather Toast.
        HandleJSON obj = new HandleJSON(getString(R.string.weather_url) + Uri.encode(citta.getText().toString()));
        // The context has to be set before fetchJSON, because HandleJSONTest shows HandleJSON
        // using it to show a Toast when the coordinates are missing.
        obj.context = this;
        obj.fetchJSON();
        // On failure this list stays empty, so the adapter set at the end shows no rows.
        List<Meteo> righe = new ArrayList<>();
        if (!obj.parsingComplete) {
            String[] nomi = getResources().getStringArray(R.array.nomi_dati);
            // The order here must match nomi_dati, since the loop pairs nomi[i] with dati[i].
            // nomi_dati needs at least 14 entries. MainActivityTest relies on index 1 being the
            // temperature, 9 being getRain and 12 being the latitude.
            String[] dati = {obj.getCountry(), obj.getTemperature(), obj.getTemp_Min(), obj.getTemp_Max(),
                    obj.getHumidity(), obj.getPressure(), obj.getVento(), obj.getDeg(), obj.getCloud(),
                    obj.getRain(), obj.getDescription(), obj.getLong(), obj.getLat(), obj.getData()};
            for (int i = 0; i < dati.length; i++) {
                righe.add(new Meteo(nomi[i], dati[i]));
            }
        } else {
            Toast.makeText(this, R.string.nessun_meteo, Toast.LENGTH_LONG).show();
        }
        lista.setAdapter(new CustomAdapterOptimize(this, R.layout.rowcustom, righe));
    }
}
