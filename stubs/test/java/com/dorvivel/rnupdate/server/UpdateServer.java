// Stand-in for the app's hot-update back end: answers CUpdate's checks from a folder of versions.
package com.dorvivel.rnupdate.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpdateServer {
    // java UpdateServer.java <port> <folder>: the folder holds <version>/index.bundle and asset files
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("update server on port " + args[0]);
    }

    // Port 0 takes a free port: getAddress().getPort() tells it, stop(0) ends the server
    public static HttpServer start(int port, final File folder) throws IOException {
        final File made = Files.createTempDirectory("updates").toFile();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", h -> {
            byte[] body;
            int status = 200;
            try {
                body = answer(h, folder, made);
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                body = e.toString().getBytes("UTF-8");
            }
            h.sendResponseHeaders(status, body.length);
            h.getResponseBody().write(body);
            h.close();
        });
        server.start();
        return server;
    }

    // /files/<name> serves a made patch or zip; any other path is a check
    private static byte[] answer(HttpExchange h, File folder, File made) throws Exception {
        String path = h.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            return Files.readAllBytes(new File(made, path.substring(7)).toPath());
        }
        Map<String, String> q = new HashMap<>();
        String query = h.getRequestURI().getRawQuery();
        for (String pair : (query == null ? "" : query).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        String cur = q.get("version"), last = null;
        for (String v : folder.list()) {
            if (new File(folder, v).isDirectory() && (last == null || compare(v, last) > 0)) {
                last = v;
            }
        }
        if (compare(cur, last) >= 0) {
            return json("\"canUpdate\":false");
        }
        File newDir = new File(folder, last), oldBundle = new File(folder, cur + "/index.bundle");
        String assets = md5(newDir, false);
        String url = "http://" + h.getRequestHeaders().getFirst("Host") + "/files/";
        String data = "\"canUpdate\":true,\"canUpdateResV\":\"" + last + "\",\"bundleMD5\":\""
                + md5(new File(newDir, "index.bundle"), true) + "\",\"assetMD5\":\"" + assets + "\",";
        // A patch when the client's bundle is this folder's and its assets are the newest's
        if (oldBundle.isFile() && md5(oldBundle, true).equals(q.get("bundleMD5"))
                && assets.equals(q.get("assetMD5"))) {
            String name = cur + "-" + last + ".patch";
            Process p = new ProcessBuilder("bsdiff", oldBundle.getPath(), newDir + "/index.bundle",
                    made + "/" + name).inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IOException("bsdiff failed");
            }
            return json(data + "\"resUrl\":\"" + url + name + "\",\"patchPkg\":\"" + name + "\",\"resMD5\":\""
                    + md5(new File(made, name), true) + "\"");
        }
        File zip = new File(made, last + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String file : files(newDir)) {
                out.putNextEntry(new ZipEntry(file));
                out.write(Files.readAllBytes(new File(newDir, file).toPath()));
            }
        }
        return json(data + "\"patchUrl\":\"" + url + zip.getName() + "\",\"patchFullMD5\":\"" + md5(zip, true)
                + "\"");
    }

    private static byte[] json(String data) throws IOException {
        return ("{\"code\":0,\"msg\":\"ok\",\"data\":{" + data + "}}").getBytes("UTF-8");
    }

    // Dotted numbers, compared part by part
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0,
                    i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    // Sorted paths of the files under dir
    private static List<String> files(File dir) throws IOException {
        Path root = dir.toPath();
        try (Stream<Path> all = Files.walk(root)) {
            return all.filter(Files::isRegularFile).map(p -> root.relativize(p).toString()).sorted()
                    .collect(Collectors.toList());
        }
    }

    // A file's MD5, or a folder's assets MD5: its files but index.bundle, each path then its bytes
    private static String md5(File f, boolean file) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        if (file) {
            md.update(Files.readAllBytes(f.toPath()));
        } else {
            for (String name : files(f)) {
                if (!name.equals("index.bundle")) {
                    md.update(name.getBytes("UTF-8"));
                    md.update(Files.readAllBytes(new File(f, name).toPath()));
                }
            }
        }
        return String.format("%032x", new BigInteger(1, md.digest()));
    }
}
