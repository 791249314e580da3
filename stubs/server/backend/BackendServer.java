// Stand-in for the app's backend, written for this project: a small SOAP 1.1 / HTTP server
// that the tests start in-process; every reply is computed from the request and the data file.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.*;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BackendServer {
    public static final String DATA = "stubs/server/data.json";
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final Set<String> SERVICES = Set.of("IbpdmHomeService", "IbpdmMessageServicejson", "IbpdmFindService");

    private final HttpServer server;
    private final File root;
    private final JsonObject data;
    private final Map<String, LocalDate> logins = new HashMap<>();
    private final List<String> bindings = new ArrayList<>();

    public BackendServer(String dataFile) throws IOException {
        File file = new File(dataFile).getAbsoluteFile();
        root = file.getParentFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        data = JsonParser.parseString(json.replace("${base}", getUrl())).getAsJsonObject();
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<String> getBindings() {
        return new ArrayList<>(bindings);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("POST".equals(ex.getRequestMethod())) {
                soap(ex, path);
            } else if (path.equals("/bpdm/IbpdmGetSystemInfomationService")) {
                JsonObject o = new JsonObject();
                o.add("version", data.get("version"));
                send(ex, 200, "application/json;charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                File f = new File(root, path);
                if (f.isFile() && f.getCanonicalPath().startsWith(root.getCanonicalPath())) {
                    String type = URLConnection.guessContentTypeFromName(f.getName());
                    send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
                }
            }
        } finally {
            ex.close();
        }
    }

    private void soap(HttpExchange ex, String path) throws IOException {
        String body;
        int status = 200;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            DocumentBuilder db = f.newDocumentBuilder();
            db.setErrorHandler(new DefaultHandler()); // throws on fatal errors without printing them
            Node soapBody = db.parse(ex.getRequestBody()).getElementsByTagNameNS(ENV, "Body").item(0);
            Element call = soapBody == null ? null : element(soapBody.getFirstChild());
            if (call == null) {
                throw new IllegalArgumentException("No method element in a SOAP Body");
            }
            Map<String, String> params = new HashMap<>();
            for (Element e = element(call.getFirstChild()); e != null; e = element(e.getNextSibling())) {
                params.put(e.getLocalName(), e.getTextContent());
            }
            String method = call.getLocalName();
            body = "<ns2:" + method + "Response xmlns:ns2=\"http://cxf.bpdm.com/\"><return>"
                    + escape(answer(path, method, params)) + "</return></ns2:" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            String why = (e instanceof SAXException ? "Request is not XML: " : "") + e.getMessage();
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(why)
                    + "</faultstring></soap:Fault>";
        }
        String xml = "<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>";
        send(ex, status, "text/xml;charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private synchronized String answer(String path, String method, Map<String, String> params) {
        String service = path.startsWith("/bpdm/services/") ? path.substring(15) : "";
        if (!SERVICES.contains(service)) {
            throw new IllegalArgumentException("Unknown service path " + path);
        }
        switch (service + "." + method) {
            case "IbpdmHomeService.IgetHomeContext":
                return data.get("home").toString();
            case "IbpdmMessageServicejson.LoginEveryDayAndGiveBaoDou": {
                String name = param(params, "name");
                JsonObject user = user(name);
                if (user == null || !user.get("password").getAsString().equals(param(params, "password"))
                        || LocalDate.now().equals(logins.get(name))) {
                    return "false";
                }
                logins.put(name, LocalDate.now());
                return "true";
            }
            case "IbpdmMessageServicejson.HomemessageRedPointCount": {
                JsonObject user = user(param(params, "Loginname"));
                int n = 0;
                if (user != null) {
                    for (JsonElement m : user.getAsJsonArray("messages")) {
                        n += m.getAsJsonObject().get("read").getAsBoolean() ? 0 : 1;
                    }
                }
                return n > 0 ? String.valueOf(n) : "false";
            }
            case "IbpdmMessageServicejson.HomeRedPointCount": {
                JsonObject user = user(param(params, "Loginname"));
                int n = user == null ? 0 : user.getAsJsonArray("cart").size();
                return n > 0 ? String.valueOf(n) : "false";
            }
            case "IbpdmMessageServicejson.BindInsertPhoneAndRegister": {
                String pair = param(params, "name");
                String[] parts = pair.split(",", -1);
                if (parts.length != 2 || parts[0].isBlank() || parts[1].isBlank()) {
                    return "false";
                }
                bindings.add(pair);
                return "true";
            }
            case "IbpdmFindService.findBusiness":
                return findBusiness(param(params, "name"));
            default:
                throw new IllegalArgumentException("Unknown method " + method + " of " + service);
        }
    }

    private String findBusiness(String point) {
        String[] ll = point.split(",");
        double y, x;
        try {
            if (ll.length != 2) {
                throw new NumberFormatException();
            }
            y = Double.parseDouble(ll[0]);
            x = Double.parseDouble(ll[1]);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Bad location \"" + point + "\", expected lat,lon");
        }
        List<JsonElement> list = new ArrayList<>();
        data.getAsJsonArray("business").forEach(list::add);
        list.sort(Comparator.comparingDouble(b -> Math.hypot(b.getAsJsonObject().get("f_x").getAsDouble() - x,
                b.getAsJsonObject().get("f_y").getAsDouble() - y)));
        JsonObject o = new JsonObject();
        o.add("business", new Gson().toJsonTree(list));
        return o.toString();
    }

    private JsonObject user(String name) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("name").getAsString().equals(name)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private static String param(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null) {
            throw new IllegalArgumentException("Missing parameter " + name);
        }
        return value;
    }

    /** The given node or the first element sibling after it, or null. */
    private static Element element(Node n) {
        while (n != null && !(n instanceof Element)) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static String escape(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
