package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

/**
 * Stand-in for the web console's report CGI, on loopback. It holds the schedule in memory, loaded
 * from a file of lines name|status code|next run|template, and runs the Scheduler's operations on
 * it. With DataOnly it answers the schedule as text/plain, lines joined by "+" and fields by "|";
 * a template it does not hold is answered as text/error; anything else gets a short HTML page.
 * Each request is printed.
 *
 * java host.ReportCgi PORT [SCHEDULE_FILE]
 */
public class ReportCgi implements HttpHandler {
  private Vector<String[]> schedule = new Vector<String[]>();

  public static HttpServer start(int port, String file) throws IOException {
    ReportCgi cgi = new ReportCgi();
    for (String line : Files.readAllLines(Paths.get(file)))
      if (line.length() > 0)
        cgi.schedule.addElement(line.split("\\|"));
    HttpServer server =
        HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", cgi);
    server.start();
    return server;
  }

  public static void main(String args[]) throws IOException {
    HttpServer server = start(Integer.parseInt(args[0]),
                              (args.length > 1) ? args[1] : "stubs/host/schedule.txt");
    System.out.println("Report CGI on http://localhost:" + server.getAddress().getPort() + "/");
  }

  private static String field(String query, String name) {
    for (String pair : ("" + query).split("&"))
      if (pair.equals(name) || pair.startsWith(name + "="))
        return pair.substring(Math.min(pair.length(), name.length() + 1));
    return null;
  }

  public void handle(HttpExchange exchange) throws IOException {
    System.out.println("CGI " + exchange.getRequestURI());
    String query = exchange.getRequestURI().getRawQuery();
    String template = field(query, "Template");
    String operation = field(query, "Operation");
    Vector<String[]> rows = new Vector<String[]>();
    for (String[] row : schedule)
      if (row[3].equals(template))
        rows.addElement(row);

    String type = "text/html";
    String body = "<html><body><h2>Report CGI</h2>" + query;
    if (template != null && rows.isEmpty()) {
      type = "text/error";
      body = "No scheduled reports of template " + template;
    } else if ("ShowErrorLog".equals(operation)) {
      body = "<html><body><h2>Log of " + template + "</h2>";
      for (String[] row : rows)
        body += row[0] + ": " + row[1] + "<br>";
    } else {
      for (String[] row : rows) {
        if ("Suspend".equals(operation))
          row[1] = "SUSP";
        else if ("Resume".equals(operation))
          row[1] = "YTR";
        else if ("Stop".equals(operation))
          schedule.removeElement(row);
      }
      if (field(query, "DataOnly") != null) {
        type = "text/plain";
        body = "";
        for (String[] row : schedule)
          body += (body.isEmpty() ? "" : "+") + String.join("|", row);
      }
    }

    byte bytes[] = body.getBytes("UTF-8");
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(200, bytes.length);
    exchange.getResponseBody().write(bytes);
    exchange.close();
  }
}
