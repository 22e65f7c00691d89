/*
 * Supplies snapshot images to an adapter view as a looping sequence. The count is
 * Integer.MAX_VALUE, and each position wraps onto the URL list set through setUrlList, so the
 * images repeat. Rows are inflated from a layout or reused, and the shared image loader fills each
 * image. When automatic icon loading is switched off, the default snapshot icon is shown instead.
 */
package com.evtator.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.adapter.binder.ResourceBinderFactory;
import com.evtator.navigationmanager.SettingManager;

import java.util.List;

public class SnapshotAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<String> photoUrls;

    public SnapshotAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Every row shares these options: the default snapshot icon covers loading, empty URLs and
     * failures, and results are cached in memory and on disk.
     */
    static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(ResourceBinderFactory.defaulSnaptIcon)
            .showImageForEmptyUri(ResourceBinderFactory.defaulSnaptIcon).showImageOnFail(ResourceBinderFactory.defaulSnaptIcon).cacheInMemory(true).bitmapConfig(Bitmap.Config.ARGB_8888)
            .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

    @Override
    public int getCount() {
        // The count is effectively unbounded, so scrolling never reaches an end; getSize gives the
        // real number of URLs.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // The item is only the position, because getView resolves the URL by modulo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout view = null;
        if (convertView == null) {
            view = (RelativeLayout) inflater.inflate(R.layout.zds_snapshot_item, null);
        } else {
            view = (RelativeLayout) convertView;
        }
        ImageView iv = (ImageView) view.findViewById(R.id.zds_snapshotitem_image);
        // In portrait the row is reset to the default icon first, so a reused row does not keep
        // its previous image until the new load finishes.
        if (ZdsApp.get().isPortMode()) {
            iv.setImageDrawable(ResourceBinderFactory.defaulSnaptIcon);
        }
        int size = photoUrls == null ? 0 : photoUrls.size();
        // With no URLs, the row keeps whatever image it already has. For example, with 3 URLs,
        // position 7 shows URL 7 % 3 = 1.
        if (photoUrls != null && size > 0) {
            bindIcon(iv, photoUrls.get(position % size));
        }
        return view;
    }

    public void setUrlList(List<String> urlList) {
        this.photoUrls = urlList;
    }

    public int getSize() {
        // This throws NullPointerException if it is called before setUrlList has supplied a list.
        return photoUrls.size();
    }

    // Rotates the bitmap so that its orientation matches the current screen mode.
    private static Bitmap circumgyrate(Bitmap temp) {
        final int width = temp.getWidth();
        final int height = temp.getHeight();
        Bitmap bm = temp;
        if ((ZdsApp.get().isPortMode() && width > height) || (!ZdsApp.get().isPortMode() && width < height)) {
            Matrix matrix = new Matrix();
            if (!ZdsApp.get().isPortMode()) {
                matrix.setRotate(90);
            } else {
                matrix.setRotate(-90);
            }
            try {
                bm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
            } catch (Throwable t) {

            }
        }
        return bm;
    }

    private static void bindIcon(ImageView icon, String url) {
        // When auto-load is off, the loader is skipped and the default icon is set directly.
        if (!SettingManager.isAutoLoadIcon()) {
            icon.setImageDrawable(ResourceBinderFactory.defaulSnaptIcon);
        } else {
            ImageLoader.getInstance().displayImage(url, icon, defaultOptions);
        }
    }
}
