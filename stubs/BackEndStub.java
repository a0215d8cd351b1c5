// Stand-in for the apps back end, which cannot be had here: keeps SEEDFILE's records and all it is sent in memory.
// Start: java stubs/BackEndStub.java PORT SEEDFILE (PORT 0: a free one; it prints the URL).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackEndStub {

    private record Entry(String kind, Map<String, String> fields) {
    }

    private static final List<Entry> entries = new ArrayList<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static int lastId;

    public static void main(String[] args) throws Exception {
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(args[1]))
                .getDocumentElement().getElementsByTagName("*");
        for (int i = 0; i < nodes.getLength(); i++) {
            Map<String, String> fields = new LinkedHashMap<>();
            NamedNodeMap attributes = nodes.item(i).getAttributes();
            for (int j = 0; j < attributes.getLength(); j++) {
                fields.put(attributes.item(j).getNodeName(), attributes.item(j).getNodeValue());
            }
            entries.add(new Entry(nodes.item(i).getNodeName(), fields));
            lastId = Math.max(lastId, Integer.parseInt(fields.get("id")));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", BackEndStub::handle);
        server.start();
        System.out.println("Back end stand-in at http://localhost:" + server.getAddress().getPort() + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String route = exchange.getRequestMethod() + " " + path;
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> params = route.equals("POST attachments.xml")
                ? multipart(exchange.getRequestHeaders().getFirst("Content-Type"), new String(body, ISO_8859_1))
                : form(route.startsWith("GET") ? exchange.getRequestURI().getRawQuery() : new String(body, UTF_8));
        String file = params.remove("attachment[file]");
        if (file != null) {
            params.put("attachment[file_id]", String.valueOf(++lastId));
            files.put(String.valueOf(lastId), file.getBytes(ISO_8859_1));
        }
        if (route.startsWith("GET grid/") && files.containsKey(path.substring(5))) {
            send(exchange, 200, files.get(path.substring(5)));
            return;
        }
        String answer = switch (route) {
            case "POST sessions.xml" -> find("user", "email", params.get("email"))
                    .filter(user -> user.fields().get("password").equals(params.get("password")))
                    .map(BackEndStub::xml).findFirst().orElse(null);
            case "GET apps.xml" -> tag("apps", list(find("app", "user_id", params.get("user_id"))));
            case "GET versions.xml" -> tag("response", list(find("version", "app_id", params.get("app_id"))));
            case "POST feedbacks.xml", "POST c2dm_devices.xml", "POST attachments.xml" ->
                    xml(create(path.substring(0, path.length() - 5), params));
            default -> route.matches("GET apps/[^/]+\\.xml")
                    ? list(find("app", "id", path.substring(5, path.length() - 4))) : "";
        };
        boolean found = answer != null && !answer.isEmpty();
        send(exchange, found ? 200 : route.equals("POST sessions.xml") ? 401 : 404, found ? answer.getBytes(UTF_8) : new byte[0]);
    }

    private static Stream<Entry> find(String kind, String field, String value) {
        return entries.stream().filter(entry -> entry.kind().equals(kind)
                && Objects.equals(entry.fields().get(field), value));
    }

    private static Entry create(String kind, Map<String, String> params) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("id", String.valueOf(++lastId));
        params.forEach((name, value) -> {
            if (name.startsWith(kind + "[")) {
                fields.put(name.substring(kind.length() + 1, name.length() - 1), value);
            }
        });
        Entry entry = new Entry(kind, fields);
        entries.add(entry);
        return entry;
    }

    private static String list(Stream<Entry> found) {
        return found.map(BackEndStub::xml).collect(Collectors.joining());
    }

    private static String xml(Entry entry) {
        return tag(entry.kind(), entry.fields().entrySet().stream().filter(field -> !field.getKey().equals("password"))
                .map(field -> tag(field.getKey(), field.getValue().replace("&", "&amp;").replace("<", "&lt;")))
                .collect(Collectors.joining()));
    }

    private static String tag(String name, String content) {
        return "<" + name + ">" + content + "</" + name + ">";
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> params = new HashMap<>();
        for (String pair : encoded == null || encoded.isEmpty() ? new String[0] : encoded.split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(URLDecoder.decode(nameValue[0], UTF_8), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], UTF_8) : "");
        }
        return params;
    }

    private static Map<String, String> multipart(String contentType, String body) {
        Map<String, String> parts = new HashMap<>();
        for (String part : body.split(Pattern.quote("--" + contentType.replaceAll(".*boundary=([^;]+).*", "$1")))) {
            int name = part.indexOf("name=\"");
            int content = part.indexOf("\r\n\r\n");
            if (name >= 0 && content >= 0) {
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(content + 4, part.length() - 2));
            }
        }
        return parts;
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
