// Stand-in for the maker's config servers (themes, lockers, wallpapers, picks, update, info):
// one small HTTP server on 127.0.0.1 serving the files of one folder. It is started by what
// needs it; the port is free-chosen and the base URL is kept in the host setting.
//
//   LocalServer.start(ctx)        starts it once per process, returns "http://127.0.0.1:PORT"
//   LocalServer.getRoot(ctx)      the served folder: <files dir>/server (GET /a/b.json -> a/b.json)
//   LocalServer.getHost(ctx)      the host setting (prefs "local_server", key "host"), or null
//   LocalServer.resolve(ctx, u)   u itself when it has a scheme, else host + "/" + u
//   LocalServer.fetch(ctx, path)  the bytes at path (relative or full URL); IOException when
//                                 missing (404) or unreachable
package com.s.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;

public final class LocalServer {
    private static final String TAG = "LocalServer";
    public static final String PREFS = "local_server";
    public static final String KEY_HOST = "host";

    private static ServerSocket serverSocket;
    private static volatile File servedRoot;

    private LocalServer() {
    }

    public static File getRoot(Context context) {
        return new File(context.getFilesDir(), "server");
    }

    public static String getHost(Context context) {
        return prefs(context).getString(KEY_HOST, null);
    }

    public static synchronized String start(Context context) {
        servedRoot = getRoot(context.getApplicationContext());
        servedRoot.mkdirs();
        if (serverSocket == null || serverSocket.isClosed()) {
            try {
                serverSocket = new ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"));
            } catch (IOException e) {
                Log.w(TAG, "cannot listen", e);
                return getHost(context);
            }
            final ServerSocket socket = serverSocket;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!socket.isClosed()) {
                        try {
                            serve(socket.accept(), servedRoot);
                        } catch (IOException e) {
                            // closed or a broken client: go on until the socket is closed
                        }
                    }
                }
            }, TAG);
            thread.setDaemon(true);
            thread.start();
        }
        String host = "http://127.0.0.1:" + serverSocket.getLocalPort();
        if (!host.equals(getHost(context))) {
            prefs(context).edit().putString(KEY_HOST, host).commit();
        }
        return host;
    }

    public static String resolve(Context context, String url) {
        if (url == null || url.contains("://")) {
            return url;
        }
        String host = start(context);
        return host + (url.startsWith("/") ? url : "/" + url);
    }

    public static byte[] fetch(Context context, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(resolve(context, url)).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void serve(Socket client, File root) throws IOException {
        try {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                head.append((char) c);
                if (head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n")) {
                    break;
                }
            }
            String[] requestLine = head.toString().split("\r\n")[0].split(" ");
            String path = requestLine.length > 1 ? requestLine[1] : "/";
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            path = URLDecoder.decode(path, "UTF-8");
            File file = new File(root, path);
            OutputStream out = client.getOutputStream();
            if (path.contains("..") || !file.isFile()) {
                out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
            } else {
                byte[] body = readFile(file);
                String header = "HTTP/1.0 200 OK\r\nContent-Type: " + contentType(path)
                        + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
                out.write(header.getBytes("UTF-8"));
                out.write(body);
            }
            out.flush();
        } finally {
            client.close();
        }
    }

    private static byte[] readFile(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] body = new byte[(int) file.length()];
            int off = 0;
            while (off < body.length) {
                int n = in.read(body, off, body.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return body;
        } finally {
            in.close();
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".json")) {
            return "application/json";
        } else if (path.endsWith(".png")) {
            return "image/png";
        } else if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }
}
