/*
 * Stand-in for the weather service that Meteo asks (the real one can't be had here): a small
 * HTTP server that answers GET ...?q=CITY with the current weather of a city of its own table,
 * in the JSON shape that HandleJSON reads (temperatures in Kelvin); an unknown city gets 404,
 * an empty query 400, each with a JSON error. Run it with: java stubs/weather/WeatherServer.java 8089
 */
package weather;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class WeatherServer {
    // name, country, lon, lat, main, description, icon, temp, temp_min, temp_max (K), pressure, humidity, wind speed, deg, clouds
    static final String[][] CITTA = {
        {"Roma", "IT", "12.48", "41.89", "Clear", "clear sky", "01d", "291.35", "289.15", "293.75", "1018", "62", "3.1", "250", "0"},
        {"Milano", "IT", "9.19", "45.46", "Clouds", "broken clouds", "04d", "283.15", "281.95", "285.05", "1021", "81", "1.5", "90", "75"},
        {"Napoli", "IT", "14.2681", "40.8404", "Rain", "light rain", "10d", "289.82", "288.71", "290.93", "1012", "77", "5.7", "200", "40"},
        {"Torino", "IT", "7.69", "45.07", "Mist", "mist", "50d", "279.65", "278.15", "281.15", "1025", "93", "0.8", "10", "90"},
    };

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", ex -> {
            String q = "";
            String query = ex.getRequestURI().getRawQuery();
            for (String p : query == null ? new String[0] : query.split("&")) {
                if (p.startsWith("q=")) q = URLDecoder.decode(p.substring(2), StandardCharsets.UTF_8).trim();
            }
            int code = q.isEmpty() ? 400 : 404;
            String body = q.isEmpty() ? "{\"cod\":\"400\",\"message\":\"Nothing to geocode\"}"
                    : "{\"cod\":\"404\",\"message\":\"city not found\"}";
            for (String[] c : CITTA) {
                if (c[0].equalsIgnoreCase(q)) {
                    code = 200;
                    body = meteo(c);
                }
            }
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(code, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        return server;
    }

    static String meteo(String[] c) {
        long dt = System.currentTimeMillis() / 1000;
        return "{\"coord\":{\"lon\":" + c[2] + ",\"lat\":" + c[3] + "},"
                + "\"weather\":[{\"main\":\"" + c[4] + "\",\"description\":\"" + c[5] + "\",\"icon\":\"" + c[6] + "\"}],"
                + "\"main\":{\"temp\":" + c[7] + ",\"temp_min\":" + c[8] + ",\"temp_max\":" + c[9]
                + ",\"pressure\":" + c[10] + ",\"humidity\":" + c[11] + "},"
                + "\"wind\":{\"speed\":" + c[12] + ",\"deg\":" + c[13] + "},\"clouds\":{\"all\":" + c[14] + "},"
                + "\"dt\":" + dt + ",\"sys\":{\"country\":\"" + c[1] + "\"},\"name\":\"" + c[0] + "\",\"cod\":200}";
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
