/*
 * STAND-IN, NOT A REBUILD: the command-line (CLI) port of the network element, a plain text
 * service for the client's CLI terminals. It keeps what the commands create in the stand-in's
 * entity table; it models none of the device's real CLI.
 */
package ne.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/**
 * A text endpoint on 127.0.0.1: after a prompt "TID# ", each line is a command.
 * "&lt;object words&gt; create &lt;kind&gt; &lt;name&gt; [args]" stores an entity of type "CLI &lt;object words&gt;"
 * named "&lt;kind&gt; &lt;name&gt;" with the args; "... delete &lt;kind&gt; &lt;name&gt;" removes it; "... show" lists
 * what is stored under those words; "config save" marks the configuration saved; "exit" closes.
 * Anything else answers "% Invalid command".
 */
class CliServer
{
    private final NetworkElement ne;
    private final ServerSocket server;

    CliServer(NetworkElement aNe, int aPort) throws IOException
    {
        ne = aNe;
        server = new ServerSocket(aPort, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "ne-standin-cli");
        t.setDaemon(true);
        t.start();
    }

    int getPort()
    {
        return server.getLocalPort();
    }

    void stop()
    {
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void acceptLoop()
    {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "ne-standin-cli-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s)
    {
        try (s; BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1))) {
            OutputStream out = s.getOutputStream();
            String prompt = ne.getTid() + "# ";
            out.write(("\r\n" + prompt).getBytes(StandardCharsets.ISO_8859_1));
            String line;
            while ((line = in.readLine()) != null) {
                // Telnet option negotiation (IAC ...) is not spoken: such bytes are dropped.
                line = line.replaceAll("\u00ff.[\u0000-\u00ff]?", "").trim();
                if (line.equals("exit") || line.equals("logout")) {
                    return;
                }
                String answer = line.isEmpty() ? "" : answer(line);
                out.write((answer + prompt).getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
        } catch (IOException e) {
            // client gone
        }
    }

    /** The text a command answers, each line ending CR LF. */
    String answer(String aLine)
    {
        String[] w = aLine.split("\\s+");
        int verb = Math.max(Arrays.asList(w).indexOf("create"), Math.max(Arrays.asList(w).indexOf("delete"), Arrays.asList(w).indexOf("show")));
        if (aLine.equals("config save")) {
            synchronized (ne) {
                NetworkElement.Entity e = ne.find("CLI", "CONFIG");
                (e != null ? e : ne.add("CLI", "CONFIG")).params.put("SAVED", "YES");
            }
            return "Configuration saved.\r\n";
        }
        if (verb < 1) {
            return "% Invalid command\r\n";
        }
        String type = "CLI " + String.join(" ", Arrays.copyOfRange(w, 0, verb));
        synchronized (ne) {
            switch (w[verb]) {
            case "show": {
                StringBuilder b = new StringBuilder();
                for (Map.Entry<String, NetworkElement.Entity> e : ne.select(type, "").entrySet()) {
                    b.append(e.getKey()).append(' ').append(e.getValue().params.getOrDefault("ARGS", "")).append("\r\n");
                }
                return b.length() == 0 ? "No entries.\r\n" : b.toString();
            }
            case "create": {
                if (w.length < verb + 3) {
                    return "% Incomplete command\r\n";
                }
                String name = w[verb + 1] + " " + w[verb + 2];
                if (ne.find(type, name) != null) {
                    return "% " + name + " already exists\r\n";
                }
                ne.add(type, name).params.put("ARGS", String.join(" ", Arrays.copyOfRange(w, verb + 3, w.length)));
                markUnsaved();
                return "";
            }
            default: {
                String name = w.length < verb + 3 ? "" : w[verb + 1] + " " + w[verb + 2];
                if (!ne.remove(type, name)) {
                    return "% " + name + " not found\r\n";
                }
                markUnsaved();
                return "";
            }
            }
        }
    }

    private void markUnsaved()
    {
        NetworkElement.Entity e = ne.find("CLI", "CONFIG");
        (e != null ? e : ne.add("CLI", "CONFIG")).params.put("SAVED", "NO");
    }
}
