package cache;

import android.content.Context;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * Gives the Volley disk cache its folder, "volley" in the app's cache directory. The folder is
 * looked up when the cache first needs it.
 */
public class CacheDirSupplier implements DiskBasedCache.FileSupplier {
    private final Context context;

    public CacheDirSupplier(Context context) {
        this.context = context;
    }

    @Override
    public File get() {
        return new File(context.getCacheDir(), "volley");
    }
}
