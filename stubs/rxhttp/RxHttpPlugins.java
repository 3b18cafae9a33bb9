package rxhttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rxhttp.wrapper.cache.CacheMode;

/**
 * Stand-in for RxHttp's global cache settings, whose library no registry here serves. Replies are
 * kept as files named by the MD5 hex of the url plus the sorted form fields (less the excluded
 * keys); the directory is trimmed to its size limit by deleting the oldest files.
 */
public class RxHttpPlugins {

    private static File cacheDir;
    private static long cacheMaxSize;
    private static CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    private static final Set<String> excludedKeys = new HashSet<>();

    /**
     * Sets the global cache. A null dir turns caching off.
     */
    public static synchronized void setCache(File dir, long maxSize, CacheMode mode) {
        cacheDir = dir;
        cacheMaxSize = maxSize;
        cacheMode = mode == null ? CacheMode.ONLY_NETWORK : mode;
    }

    /**
     * Names form fields that are left out of the cache key.
     */
    public static synchronized void setExcludeCacheKeys(String... keys) {
        if (keys != null) {
            excludedKeys.addAll(Arrays.asList(keys));
        }
    }

    /**
     * Used by RxHttp: the cache key of a request, or null when no cache is in use.
     * Each params entry is a {key, value} pair.
     */
    public static synchronized String cacheKey(String url, List<String[]> params) {
        if (cacheDir == null || cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) {
            return null;
        }
        List<String> fields = new ArrayList<>();
        for (String[] pair : params) {
            if (!excludedKeys.contains(pair[0])) {
                fields.add(pair[0] + "=" + pair[1]);
            }
        }
        Collections.sort(fields);
        StringBuilder text = new StringBuilder(url);
        for (String field : fields) {
            text.append('\n').append(field);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte x : digest) {
                hex.append(String.format("%02x", x & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Used by RxHttp: the cached body for the key, or null if there is none.
     */
    public static synchronized String readCache(String key) {
        if (key == null || cacheDir == null) {
            return null;
        }
        File file = new File(cacheDir, key);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Used by RxHttp: stores a body under the key, then trims the directory to its size limit.
     * A directory that cannot be made or written simply means nothing is cached.
     */
    public static synchronized void writeCache(String key, String body) {
        if (key == null || cacheDir == null || body == null) {
            return;
        }
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            return;
        }
        File tmp = new File(cacheDir, key + ".tmp");
        File file = new File(cacheDir, key);
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            tmp.delete();
            return;
        }
        file.delete();
        if (!tmp.renameTo(file)) {
            tmp.delete();
            return;
        }
        trim();
    }

    private static void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= cacheMaxSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File x, File y) {
                return Long.compare(x.lastModified(), y.lastModified());
            }
        });
        for (File f : files) {
            if (total <= cacheMaxSize) {
                break;
            }
            long length = f.length();
            if (f.delete()) {
                total -= length;
            }
        }
    }
}
