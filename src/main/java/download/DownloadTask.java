package download;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.firmware2.FirmwareUploader;

/**
 * Sends the firmware files (asset paths) one after the other to the adapter's update address (baseUrl) as
 * a multipart POST, and hands the adapter's reply to the last one to the uploader. A failed upload is
 * reported as the uploader's exception.
 */
public final class DownloadTask implements Runnable {
    public final Downloader downloader;
    public final String baseUrl;
    public final String[] files;
    public final FirmwareUploader uploader;

    public DownloadTask(Downloader downloader, String baseUrl, String[] files, FirmwareUploader uploader) {
        this.downloader = downloader;
        this.baseUrl = baseUrl;
        this.files = files;
        this.uploader = uploader;
    }

    @Override
    public void run() {
        String reply = null;
        try {
            for (int i = 0; i < this.files.length; i++) {
                reply = upload(this.files[i]);
                this.uploader.reportProgress(30 + 60 * (i + 1) / this.files.length);
            }
        } catch (IOException e) {
            this.uploader.reportException();
            return;
        }
        this.uploader.onResponse(reply);
    }

    final String upload(String asset) throws IOException {
        byte[] data;
        try (InputStream in = this.downloader.context.getAssets().open(asset)) {
            data = readAll(in);
        }
        String name = asset.substring(asset.lastIndexOf('/') + 1);
        String boundary = "----remoapp" + Long.toHexString(System.nanoTime());
        byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8");
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(this.baseUrl).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setFixedLengthStreamingMode(head.length + data.length + tail.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(head);
                out.write(data);
                out.write(tail);
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("no reply");
            }
            try (InputStream stream = in) {
                String body = new String(readAll(stream), "UTF-8");
                if (connection.getResponseCode() >= 400) {
                    throw new IOException("HTTP " + connection.getResponseCode() + ": " + body);
                }
                return body;
            }
        } finally {
            connection.disconnect();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
