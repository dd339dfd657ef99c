// Stand-in for the broker's back-office SOAP service (LDMobileBOService.svc), which can't be had: a plain
// loopback HTTP server that answers each SOAP method from reply data, checks user id and password, and serves
// the download folders the app opens. JDK classes only.
//
// Reply data (folder: system property backoffice.replies, default stubs/replies): <Method>.txt per SOAP method.
// Lines starting with # are comments; the other lines are joined as they are, without line breaks, so a reply
// may span lines. "when <param>=<value>" (trimmed, ignoring case) or "when <param>~=<regex>", several joined by
// " and ", starts a section used when the request matches; the first matching section wins; lines before the
// first "when" and after an "else" line are the default reply. ${name} is replaced by the request's parameter
// of that name (ForgetPassword also gets ${otp}, the fresh OTP), ${kept:name} by what "keep" lines kept under
// that name, ${...|text} by the text where the value is empty. A "keep" line in the section used keeps text for
// the server's life (see stubs/replies/README.md); "[," in a reply is read as "[". users.txt: user<TAB>password.
// A parameter ending ~PDF/~XLS gets a file holding the reply to the request without that ending.
package backoffice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BackOfficeServer {
    public static final String SERVICE_PATH = "/LDMobileBOService/LDMobileBOService.svc";
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final Pattern VAR = Pattern.compile("\\$\\{([^${}]*)\\}");
    static final Pattern ROW = Pattern.compile("\\{[^{}\\[\\]]*\\}");
    static final Pattern FIELD = Pattern.compile("\"([^\"]*)\"\\s*:\\s*(\"[^\"]*\"|[^,}]*)");

    private final HttpServer server;
    private final File replies, files;
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final Set<String> otpUsers = ConcurrentHashMap.newKeySet();
    private final Map<String, String> kept = new ConcurrentHashMap<>();
    private final AtomicInteger exports = new AtomicInteger();
    private final Random random = new Random();

    /** Port from system property backoffice.port (default 0 = a free port). */
    public BackOfficeServer() throws IOException {
        this(Integer.getInteger("backoffice.port", 0));
    }

    /** Replies from system property backoffice.replies, files folder from backoffice.files (default a temp dir). */
    public BackOfficeServer(int port) throws IOException {
        this(port, new File(System.getProperty("backoffice.replies", "stubs/replies")),
                System.getProperty("backoffice.files") == null ? null : new File(System.getProperty("backoffice.files")));
    }

    public BackOfficeServer(int port, File replies, File files) throws IOException {
        this.replies = replies;
        this.files = files != null ? files : Files.createTempDirectory("backoffice-files").toFile();
        this.files.mkdirs();
        File[] samples = new File(replies, "files").listFiles();
        if (samples != null) for (File f : samples) {
            File to = new File(this.files, f.getName());
            if (f.isFile() && !to.exists()) Files.copy(f.toPath(), to.toPath());
        }
        for (String line : lines(new File(replies, "users.txt"))) {
            String[] u = line.split("\t", 2);
            if (u.length == 2) users.put(key(u[0]), u[1].trim());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(SERVICE_PATH, this::soap);
        for (String dir : new String[]{"Download", "pdfReports", "Contract", "Form10DB", "IPVDocuments"})
            server.createContext("/LdMobileBOService/" + dir + "/", this::file);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backoffice");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public File getFilesDir() {
        return files;
    }

    public void stop() {
        server.stop(0);
    }

    private void soap(HttpExchange ex) throws IOException {
        String method;
        Map<String, String> params = new LinkedHashMap<>();
        String reply;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element body = child(f.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement(), "Body");
            Element call = child(body, null);
            method = call.getLocalName();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element) params.put(n.getLocalName(), n.getTextContent());
            reply = answer(method, params);
        } catch (Exception e) {
            fault(ex, "Bad request: " + e);
            return;
        }
        if (reply == null) {
            fault(ex, "No such method: " + method);
            return;
        }
        send(ex, 200, "text/xml; charset=utf-8", "<s:Envelope xmlns:s=\"" + ENV + "\"><s:Body><" + method
                + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + escape(reply) + "</" + method
                + "Result></" + method + "Response></s:Body></s:Envelope>");
    }

    /** The reply text for a call, or null when the method has no reply data. */
    String answer(String method, Map<String, String> p) throws IOException {
        String user = p.get("lcUserName");
        if (user != null && p.containsKey("lcPassword") && !p.get("lcPassword").equals(users.get(key(user)))
                && !(method.equals("PasswordChange") && otpUsers.contains(key(user))))
            return "01~Invalid User ID or Password.";
        for (Map.Entry<String, String> e : p.entrySet()) {
            String u = e.getValue().toUpperCase(Locale.ROOT);
            if (u.endsWith("~PDF") || u.endsWith("~XLS")) return "99~" + export(method, e.getKey(), p);
        }
        if (method.equals("ForgetPassword")) {
            if (user == null || !users.containsKey(key(user))) return "01~Invalid User ID.";
            p.put("otp", String.format("%06d", random.nextInt(1000000)));
            otpUsers.add(key(user));
        }
        String reply = reply(method, p);
        if (reply != null && method.equals("PasswordChange")) {
            users.put(key(user), p.get("NewPassword"));
            otpUsers.remove(key(user));
        }
        return reply;
    }

    private String reply(String method, Map<String, String> p) throws IOException {
        File f = new File(replies, method + ".txt");
        if (!f.isFile()) return null;
        List<String> def = new ArrayList<>(), hit = null, cur = def;
        for (String line : lines(f)) {
            if (line.startsWith("when ") || line.trim().equals("else")) {
                if (hit != null) break;
                cur = line.startsWith("when ") ? (matches(line.substring(5), p) ? (hit = new ArrayList<>()) : null) : def;
            } else if (cur != null) {
                cur.add(line);
            }
        }
        StringBuilder text = new StringBuilder();
        for (String line : hit != null ? hit : def) {
            if (line.startsWith("keep ")) keep(line.substring(5).trim(), p);
            else text.append(line);
        }
        // Filled twice, so that a ${param} inside ${kept:...} is filled first.
        return fill(fill(text.toString(), p), p).replace("[,", "[");
    }

    /**
     * "name text" keeps the text under the name; "name param~=regex text" keeps it once per match of the regex in
     * the parameter, ${1}, ${2} ... being the match's groups. Texts kept under one name are joined in order.
     */
    private void keep(String line, Map<String, String> p) {
        String[] d = line.split(" ", 3);
        int at = d.length == 3 ? d[1].indexOf("~=") : -1;
        Matcher m = Pattern.compile(at > 0 ? d[1].substring(at + 2) : "^")
                .matcher(at > 0 ? p.getOrDefault(d[1].substring(0, at), "") : "");
        while (m.find()) {
            Map<String, String> q = new LinkedHashMap<>(p);
            for (int g = 1; g <= m.groupCount(); g++) q.put(String.valueOf(g), m.group(g));
            kept.merge(fill(d[0], q), fill(at > 0 ? d[2] : line.substring(d[0].length() + 1), q), String::concat);
        }
    }

    private String fill(String text, Map<String, String> p) {
        Matcher m = VAR.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String[] name = m.group(1).split("\\|", 2);
            String v = name[0].startsWith("kept:") ? kept.get(name[0].substring(5)) : p.get(name[0]);
            if ((v == null || v.isEmpty()) && name.length > 1) v = name[1];
            m.appendReplacement(out, Matcher.quoteReplacement(v == null ? "" : v));
        }
        return m.appendTail(out).toString();
    }

    private static boolean matches(String conditions, Map<String, String> p) {
        for (String c : conditions.split(" and ")) {
            int eq = c.indexOf('=');
            if (eq < 1) return false;
            boolean regex = c.charAt(eq - 1) == '~';
            String v = p.get(c.substring(0, regex ? eq - 1 : eq).trim());
            v = v == null ? "" : v.trim();
            String want = c.substring(eq + 1).trim();
            if (regex ? !v.matches(want) : !v.equalsIgnoreCase(want)) return false;
        }
        return true;
    }

    /**
     * Writes the report the request answers without the "~PDF"/"~XLS" ending of that parameter into a file of that
     * kind: its rows are the flat JSON objects of the reply (else the reply's "~" fields); a PDF shows each field on a
     * line, an XLS has a tab-separated line per row under a line of the field names. Returns the file's name.
     */
    private String export(String method, String param, Map<String, String> p) throws IOException {
        String value = p.get(param), title = value.substring(0, value.length() - 4);
        boolean pdf = value.toUpperCase(Locale.ROOT).endsWith("~PDF");
        String name = title.replaceAll("[^A-Za-z0-9]+", "_") + "_" + exports.incrementAndGet() + (pdf ? ".pdf" : ".xls");
        Map<String, String> q = new LinkedHashMap<>(p);
        q.put(param, title);
        String report = reply(method, q);
        List<String> lines = new ArrayList<>();
        lines.add(title + " - " + p.getOrDefault("lcUserName", ""));
        Matcher row = ROW.matcher(report == null ? "" : report);
        while (row.find()) {
            List<String> keys = new ArrayList<>(), values = new ArrayList<>();
            for (Matcher f = FIELD.matcher(row.group()); f.find(); ) {
                keys.add(f.group(1));
                values.add(f.group(2).trim().replaceAll("^\"|\"$", ""));
                if (pdf) lines.add(f.group(1) + ": " + values.get(values.size() - 1));
            }
            if (pdf) lines.add("");
            else {
                if (lines.size() == 1) lines.add(String.join("\t", keys));
                lines.add(String.join("\t", values));
            }
        }
        if (lines.size() == 1 && report != null) lines.addAll(Arrays.asList(report.split("~")));
        Files.write(new File(files, name).toPath(), pdf ? pdf(lines) : String.join("\n", lines).concat("\n").getBytes(StandardCharsets.UTF_8));
        return name;
    }

    /** A one-page PDF showing the lines of text, the page as tall as they need. */
    static byte[] pdf(List<String> lines) {
        int height = Math.max(842, 96 + 12 * lines.size());
        StringBuilder stream = new StringBuilder("BT /F1 10 Tf 12 TL 48 " + (height - 48) + " Td");
        for (String line : lines)
            stream.append(" (").append(line.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(")
                    .replace(")", "\\)")).append(") Tj T*");
        stream.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 " + height + "] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(sb.length());
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) sb.append(String.format("%010d 00000 n \n", o));
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        File f = new File(files, path.substring(path.lastIndexOf('/') + 1));
        if (!f.isFile()) {
            send(ex, 404, "text/plain", "Not found");
            return;
        }
        String n = f.getName().toLowerCase(Locale.ROOT);
        send(ex, 200, n.endsWith(".pdf") ? "application/pdf" : n.endsWith(".xls") ? "application/vnd.ms-excel"
                : "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    private static void fault(HttpExchange ex, String message) throws IOException {
        send(ex, 500, "text/xml; charset=utf-8", "<s:Envelope xmlns:s=\"" + ENV + "\"><s:Body><s:Fault>"
                + "<faultcode>s:Client</faultcode><faultstring xml:lang=\"en-US\">" + escape(message)
                + "</faultstring></s:Fault></s:Body></s:Envelope>");
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** The first child element with that local name (any element when name is null). */
    private static Element child(Node parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) return (Element) n;
        throw new IllegalArgumentException("no " + (localName == null ? "method" : localName) + " element");
    }

    private static List<String> lines(File f) throws IOException {
        List<String> out = new ArrayList<>();
        if (f.isFile()) for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8))
            if (!line.startsWith("#") && !line.trim().isEmpty()) out.add(line);
        return out;
    }

    private static String key(String user) {
        return user.trim().toUpperCase(Locale.ROOT);
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        BackOfficeServer s = args.length > 0 ? new BackOfficeServer(Integer.parseInt(args[0])) : new BackOfficeServer();
        System.out.println("Back-office stand-in at http://127.0.0.1:" + s.getPort() + SERVICE_PATH
                + " (replies " + s.replies.getAbsolutePath() + ", files " + s.files.getAbsolutePath() + ")");
    }
}
