// Stand-in for the broker's back-office SOAP service (LDMobileBOService.svc), which can't be had: a plain
// loopback HTTP server that answers each SOAP method from reply data, checks user id and password, and serves
// the download folders the app opens. JDK classes only.
//
// Reply data (folder: system property backoffice.replies, default stubs/replies): <Method>.txt per SOAP method.
// Lines starting with # are comments; the other lines are joined as they are, without line breaks, so a reply
// may span lines. "when <param>=<value>" (trimmed, ignoring case) or "when <param>~=<regex>", several joined by
// " and ", starts a section used when the request matches; the first matching section wins; lines before the
// first "when" and after an "else" line are the default reply. ${name} is replaced by the request's parameter
// of that name (ForgetPassword also gets ${otp}, the fresh OTP). users.txt: user<TAB>password per line.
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
    static final Pattern VAR = Pattern.compile("\\$\\{([^}]*)\\}");

    private final HttpServer server;
    private final File replies, files;
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final Set<String> otpUsers = ConcurrentHashMap.newKeySet();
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
        for (String v : p.values()) {
            String u = v.toUpperCase(Locale.ROOT);
            if (u.endsWith("~PDF") || u.endsWith("~XLS")) return "99~" + export(v, p);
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
        StringBuilder def = new StringBuilder(), hit = null, cur = def;
        for (String line : lines(f)) {
            if (line.startsWith("when ") || line.trim().equals("else")) {
                if (hit != null) break;
                cur = line.startsWith("when ") ? (matches(line.substring(5), p) ? (hit = new StringBuilder()) : null) : def;
            } else if (cur != null) {
                cur.append(line);
            }
        }
        Matcher m = VAR.matcher((hit != null ? hit : def).toString());
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String v = p.get(m.group(1));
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

    /** Writes a small file of the kind asked ("<menu>~PDF" / "<menu>~XLS") into the files folder; returns its name. */
    private String export(String value, Map<String, String> p) throws IOException {
        String title = value.substring(0, value.length() - 4);
        boolean pdf = value.toUpperCase(Locale.ROOT).endsWith("~PDF");
        String name = title.replaceAll("[^A-Za-z0-9]+", "_") + "_" + exports.incrementAndGet() + (pdf ? ".pdf" : ".xls");
        byte[] data;
        if (pdf) {
            data = pdf(title + " - " + (p.containsKey("lcUserName") ? p.get("lcUserName") : ""));
        } else {
            StringBuilder sb = new StringBuilder(title).append("\n");
            for (Map.Entry<String, String> e : p.entrySet())
                if (!e.getKey().equals("lcPassword")) sb.append(e.getKey()).append('\t').append(e.getValue()).append('\n');
            data = sb.toString().getBytes(StandardCharsets.UTF_8);
        }
        Files.write(new File(files, name).toPath(), data);
        return name;
    }

    /** A one-page PDF showing one line of text. */
    static byte[] pdf(String text) {
        String t = text.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 14 Tf 72 770 Td (" + t + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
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
