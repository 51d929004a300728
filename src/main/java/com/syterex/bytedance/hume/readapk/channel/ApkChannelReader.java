/*
 * Reads a UTF-8 channel string appended to the tail of an APK file. readChannel checks the
 * trailing bytes against the magic constant, then steps backwards through the file to a two-byte
 * little-endian length and the channel bytes before it, with readLeShort and matchesMagic as
 * helpers.
 */
package com.syterex.bytedance.hume.readapk.channel;

import java.io.DataInput;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ApkChannelReader {
    /**
     * Marker expected in the last magic.length bytes of the file; its length also sets how far
     * back the reader first seeks.
     */
    final static byte[] magic = { 108, 116, 108, 111, 118, 101, 122, 104 };

    /**
     * Reads the channel stored at the end of the file, laid out as
     * [channel bytes][2-byte little-endian length][magic].
     */
    public static String readChannel(File apk) {
        String channel = null;

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apk, "r");
            long length = raf.length();

            byte[] buffer = new byte[magic.length];
            // Example: a 100-byte file puts the marker at 92, the length field at 90, and with a
            // length of 5 the channel at bytes 85 to 89.
            long ptr = length - magic.length;
            raf.seek(ptr);
            raf.readFully(buffer);

            if (!matchesMagic(buffer)) {
                return "";
            }

            ptr -= 2;
            raf.seek(ptr);
            short clen = readLeShort(raf);
            // The length is a signed short, so values above 32767 read as negative and, like zero,
            // give an empty string.
            if (clen <= 0) {
                return "";
            }
            ptr -= clen;
            raf.seek(ptr);
            byte[] cbuf = new byte[clen];
            raf.readFully(cbuf);
            channel = new String(cbuf, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Null rather than an empty string means an exception was caught, such as seek failing on
        // a negative offset for a file shorter than the marker.
        return channel;
    }

    private static short readLeShort(DataInput in) throws IOException {
        byte[] h = new byte[2];
        in.readFully(h);
        return ByteBuffer.wrap(h).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    private static boolean matchesMagic(byte[] buffer) {
        if (buffer.length != magic.length) {
            return false;
        }

        for (int i = 0; i < magic.length; ++i) {
            if (buffer[i] != magic[i]) {
                return false;
            }
        }

        return true;
    }
}
