/*
 * Reads an asset fully into memory and decodes it as UTF-8.
 */
package cn.valleria.kkcore.utils;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * Reads the whole asset at the path as UTF-8 text.
     */
    public static String loadAssetFileAsString(AssetManager assetManager, String path) throws IOException {
        InputStream in = assetManager.open(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // 4096-byte chunks; read returns -1 only at the end, so a short read simply loops.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps a multi-byte character split between chunks intact.
            return out.toString("UTF-8");
        } finally {
            // The stream closes even when reading throws. A failure in open throws before the try.
            in.close();
        }
    }
}
