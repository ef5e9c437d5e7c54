/*
 * Downloads a weather JSON document and keeps selected values from it as strings. fetchJSON runs a
 * GET request on a worker thread, reads the whole body and passes it to readAndParseJSON. That
 * method copies values into the fields, turns the three temperatures from Kelvin into Celsius and
 * sets parsingComplete to false once every step has succeeded. The getters read those fields
 * afterwards. Posting the "No value for Coord" toast reads the context field, so callers set
 * context before a body without "coord" is parsed.
 */
package bis.meteo.luciano.b.meteo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleJSON {
    private String urlString = null;
    Context context;
    Toast toast;
    /**
     * Until a parse assigns them, these fields hold their own key names, and that is what the
     * getters return.
     */
    private String country = "country";
    private String temperature = "temperature";
    private String temp_Min = "temp_min";
    private String temp_Max = "temp_max";
    private String humidity = "humidity";
    private String pressure = "pressure";
    private String vento = "wind";
    private String grad = "deg";
    private String cloud = "clouds";
    private String cielo = "cielo";
    private String prevalenza = "prevalenza";
    private String lon  = "lon";
    private String lat = "lat";
    private String dataTime;

    private String icon;
    private Double Celsius;

    /**
     * Starts true and turns false only when readAndParseJSON reaches its end, so false means every
     * field was read; "coord", "clouds" and "sys" are optional, and when absent their fields keep
     * their previous values.
     */
    public volatile boolean parsingComplete = true;

    public HandleJSON(String url){
        this.urlString = url;
    }
    /**
     * new BigDecimal(double) takes the exact binary value, so a value that looks like a tie can
     * round down: 1.005 is stored slightly below 1.005 and comes back as 1.0, not 1.01.
     */
    public static Double RoundDueDecimali(Double d) {
        BigDecimal bd = new BigDecimal(d);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        d = bd.doubleValue();
        return d;
    }
    public String getLong(){
        return lon;
    }
    public String getLat(){
        return lat;
    }

    public String getCountry(){
        return country;
    }
    public String getTemperature(){
        return temperature;
    }
    public String getTemp_Min(){
        return temp_Min;
    }
    public String getTemp_Max(){
        return temp_Max;
    }
    public String getHumidity(){
        return humidity;
    }
    public String getPressure(){
        return pressure;
    }
    public String getVento(){
        return vento;
    }
    public String getDeg(){
        return grad;
    }
    public String getCloud(){
        return cloud;
    }
    public String getRain(){
        return cielo;
    }
    public String getDescription(){
        return prevalenza;
    }
    public String getData (){return dataTime; }
    public String getIcon(String key){
        return icon;
    }

    /**
     * Any missing required key throws JSONException, and the outer catch absorbs it. The required
     * keys are "weather", the five "main" values, "wind.speed" and "dt". Fields assigned before
     * the failure keep their new values, and parsingComplete stays true.
     */
    @SuppressLint("NewApi")
    public void readAndParseJSON(String in) {
        try {
                JSONObject reader = new JSONObject(in);
                JSONObject coord=null;
                try {
                    coord = reader.getJSONObject("coord");
                } catch (JSONException e) {
                    // Parsing runs on fetchJSON's thread, so the Toast is shown from the main one.
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context.getApplicationContext(), "No value for Coord", Toast.LENGTH_LONG).show());
                    e.printStackTrace();
                }
                if (coord != null) {
                    lon=coord.getString("lon");
                    lat=coord.getString("lat");
                }

                // Every array entry overwrites the same three fields, so the last entry wins, and
                // an empty array leaves them unchanged.
                JSONArray jsa = reader.getJSONArray("weather");
                for(int i = 0; i < jsa.length(); i++){
                    JSONObject act = jsa.getJSONObject(i);
                    cielo = act.getString("main");
                    prevalenza= act.getString("description");
                    icon = act.getString("icon");
                }
                // These are still Kelvin strings at this point; they are converted only after "dt"
                // has been read.
                JSONObject readerMain = reader.getJSONObject("main");
                temperature=readerMain.getString("temp");
                pressure=readerMain.getString("pressure");
                humidity=readerMain.getString("humidity");
                temp_Min=readerMain.getString("temp_min");
                temp_Max=readerMain.getString("temp_max");

                JSONObject readerWind = reader.getJSONObject("wind");
                vento=readerWind.getString("speed");
                // The wind direction is optional; when it is missing, grad keeps its earlier
                // value.
                try {
                    grad=readerWind.getString("deg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject readerClouds = null;
                try {
                    readerClouds = reader.getJSONObject("clouds");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (readerClouds != null) cloud=readerClouds.getString("all");
                JSONObject readerSys = null;
                try {
                    readerSys = reader.getJSONObject("sys");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (readerSys != null) country=readerSys.getString("country");
                dataTime=reader.getString("dt");
                // Celsius is only a scratch holder, reused for each of the three conversions.
                Celsius = kelvinToCelsius(temperature);
                temperature = String.valueOf(Celsius);
                Celsius = kelvinToCelsius(temp_Min);
                temp_Min = String.valueOf(Celsius);
                Celsius = kelvinToCelsius(temp_Max);
                temp_Max = String.valueOf(Celsius);
                parsingComplete = false;

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Converts a Kelvin value to Celsius, rounded to two decimals
    static  Double kelvinToCelsius(String kelvin){
        Double a;
        // A non-numeric string throws NumberFormatException. Example: "300.5" gives 300.5 −
        // 273.15, which rounds to 27.35.
        Double b = Double.parseDouble(kelvin);

        a= b - 273.15;
        a=RoundDueDecimali(a);
        return a;
    }
     static String convertStreamToString(java.io.InputStream is) {
        // The "\A" delimiter matches only the start of input, so next() returns the whole stream
        // as one token; an empty stream gives "".
        java.util.Scanner s = new java.util.Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }
    public void fetchJSON(){
        // The worker writes the fields directly, so readers check parsingComplete before trusting
        // them.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    URL url = new URL(urlString);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Both timeouts are far longer than the 1.5 s wait below, so the worker can
                    // still be running after fetchJSON returns.
                    conn.setReadTimeout(20000);
                    conn.setConnectTimeout(21400);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    // Start the query
                    try {
                        // A failed connect is only logged; getResponseCode then tries to connect
                        // again and throws IOException if it still fails, which the outer catch
                        // handles.
                        conn.connect();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.i("APPInfo 232 error", "Error on conn");
                    }

                    int response =conn.getResponseCode();
                    // Only 400 and 404 are filtered here. For other codes of 400 or above,
                    // getInputStream throws IOException, which ends the worker through the outer
                    // catch.
                    if(response!=HttpURLConnection.HTTP_BAD_REQUEST && response!=HttpURLConnection.HTTP_NOT_FOUND) {


                        InputStream stream = conn.getInputStream();
                        String data = convertStreamToString(stream);

                        // A body whose "cod" is "404" (city not found) is left unparsed.
                        if (!data.contains("\"cod\":\"404\"")) {
                            try {
                                readAndParseJSON(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        stream.close();

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        try {
            // The calling thread blocks for 1.5 s and then interrupts the worker. The run method
            // never checks the interrupt flag, so parsingComplete is the only sign of whether
            // parsing finished.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            thread.interrupt();
            e.printStackTrace();
        }
        thread.interrupt();

    }
}
