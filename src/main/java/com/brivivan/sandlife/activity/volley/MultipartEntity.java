/*
 * Builds a multipart/form-data body in memory: each add appends one part with its boundary line
 * and headers, and getBody adds the closing boundary to a copy. The boundary is made once per
 * instance, so getContentType and getBody always agree.
 */
package com.brivivan.sandlife.activity.volley;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A multipart/form-data body of text fields and file parts.
 */
public class MultipartEntity {

    private static final String CRLF = "\r\n";
    /**
     * Made randomly for each entity, so it is unlikely to occur in the data.
     */
    private final String boundary = "----sandlife" + UUID.randomUUID().toString().replace("-", "");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void addStringPart(String name, String value) {
        // For example, name "a" and value "1" give --boundary, the disposition and type headers, a
        // blank line, then 1. A null value sends an empty field.
        write("--" + boundary + CRLF
                + "Content-Disposition: form-data; name=\"" + name + "\"" + CRLF
                + "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF
                + (value == null ? "" : value) + CRLF);
    }

    /** A file part; its file name is the part's name. */
    public void addBinaryPart(String name, byte[] data) {
        write("--" + boundary + CRLF
                + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + name + "\"" + CRLF
                + "Content-Type: application/octet-stream" + CRLF + CRLF);
        if (data != null) {
            // The bytes are written as they are; a null array gives an empty part.
            out.write(data, 0, data.length);
        }
        write(CRLF);
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /** The whole body, closing boundary included. */
    public byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The parts buffer is left unchanged, so getBody can be called again, and parts added
        // later show up in the next call.
        byte[] parts = out.toByteArray();
        body.write(parts, 0, parts.length);
        byte[] end = ("--" + boundary + "--" + CRLF).getBytes(StandardCharsets.UTF_8);
        body.write(end, 0, end.length);
        return body.toByteArray();
    }

    private void write(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }
}
