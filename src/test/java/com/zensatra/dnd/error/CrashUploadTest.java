/*
 * Runs the crash-log upload against an HTTP server on a free local port that records every request
 * body. Before each test the game is launched and the server's URL is handed over through
 * nativeCallJava with code 10005. One test decodes the posted form and checks that the log comes
 * back after undoing Base64 and a repeating-key XOR, along with the system fields. The other
 * expects an IOException and no request at all when the log file is missing.
 */
package com.zensatra.dnd.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Build;
import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zensatra.dnd.Game;
import com.zensatra.dnd.dnd;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A crash log goes to the collection server that code 10005 names, here one on this machine. */
@RunWith(RobolectricTestRunner.class)
public class CrashUploadTest {

    private final List<String> bodies = new ArrayList<>();
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the OS choose a free port, which is read back later with
        // getAddress().getPort(). Backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/error/androidcollect.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                bodies.add(body.toString("UTF-8"));
                // A length of -1 sends headers with no response body, and close ends the exchange
                // so the uploading call can return.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
        // This runs before every test, so each test starts from a launched game whose collection
        // URL points at this test's own server.
        Game.launch();
        Cocos2dxHelper.nativeCallJava("http://127.0.0.1:" + server.getAddress().getPort()
                + "/error/androidcollect.action", 10005);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void crashLogIsPostedEncrypted() throws IOException {
        File log = new File(dnd.GetWriteablePath() + "/cache", "crash.log");
        FileOutputStream out = new FileOutputStream(log);
        out.write("SIGSEGV in lua_pcall\n".getBytes("UTF-8"));
        out.close();

        ErrorHelper.sendErrorToGMServer(log.getPath(), "uuid-1");

        // The test never waits, so the upload must be finished by the time sendErrorToGMServer
        // returns. A background upload would still leave 0 bodies here.
        assertEquals(1, bodies.size());
        Map<String, String> form = new HashMap<>();
        for (String pair : bodies.get(0).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        // XOR is its own inverse, so repeating the key byte at i mod key length restores the log.
        // For example, the 21-byte log against the 14-byte key reuses key bytes 0 to 6 for log
        // bytes 14 to 20.
        byte[] plain = Base64.decode(form.get("error"), Base64.NO_WRAP);
        byte[] key = "YOUR_ERROR_KEY".getBytes();
        for (int i = 0; i < plain.length; i++) {
            plain[i] ^= key[i % key.length];
        }
        assertEquals("SIGSEGV in lua_pcall\n", new String(plain, "UTF-8"));
        assertEquals("Android", form.get("sys_name"));
        assertEquals("uuid-1", form.get("sys_uuid"));
        assertEquals(Build.VERSION.RELEASE, form.get("sys_version"));
        assertEquals(Build.MODEL, form.get("dev"));
    }

    @Test
    public void missingLogFailsBeforeAnyRequest() {
        try {
            ErrorHelper.sendErrorToGMServer(dnd.GetWriteablePath() + "/cache/none.log", "uuid-1");
            // fail() throws AssertionError, not IOException, so it escapes the catch and fails the
            // test when no exception came.
            fail();
        } catch (IOException expected) {
            assertEquals(0, bodies.size());
        }
    }
}
