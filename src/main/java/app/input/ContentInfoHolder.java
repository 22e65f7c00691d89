/*
 * Holds keyboard-supplied content details behind one interface that works across API levels. From
 * API 25 on, a platform InputContentInfo backs the holder; below that, a plain holder keeps the
 * three values. Callers read the URIs and description through impl the same way on either path.
 * Only requestPermission and getPlatformInfo differ: on the older path they do nothing and return
 * null.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class ContentInfoHolder {

  public final ContentInfoApi impl;

  /**
   * Wraps an existing platform-backed object directly, with no version check.
   */
  public ContentInfoHolder(PlatformContentInfo contentInfo) {
    impl = contentInfo;
  }

  public ContentInfoHolder(Uri contentUri, ClipDescription description, Uri linkUri) {
    // The backing is chosen at runtime; InputContentInfo only exists on the platform from API 25.
    if (Build.VERSION.SDK_INT >= 25) {
      impl = new PlatformContentInfo(contentUri, description, linkUri);
    } else {
      impl = new CompatContentInfo(contentUri, description, linkUri);
    }
  }

  public interface ContentInfoApi {
    Uri getContentUri();
    ClipDescription getDescription();
    Uri getLinkUri();
    void requestPermission();
    Object getPlatformInfo();
  }

  public static final class PlatformContentInfo implements ContentInfoApi {

    public final InputContentInfo info;

    /**
     * Takes Object and casts it, so an argument of any other type throws ClassCastException here.
     */
    public PlatformContentInfo(Object inputContentInfo) {
      info = (InputContentInfo) inputContentInfo;
    }

    public PlatformContentInfo(Uri contentUri, ClipDescription description, Uri linkUri) {
      info = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override
    public Uri getContentUri() {
      return info.getContentUri();
    }

    @Override
    public ClipDescription getDescription() {
      return info.getDescription();
    }

    @Override
    public Uri getLinkUri() {
      return info.getLinkUri();
    }

    @Override
    public void requestPermission() {
      info.requestPermission();
    }

    @Override
    public Object getPlatformInfo() {
      // Returns the wrapped platform object itself, which DialogCallbackHandler.commitContent puts
      // into the extras Bundle.
      return info;
    }
  }

  public static final class CompatContentInfo implements ContentInfoApi {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public CompatContentInfo(Uri contentUri, ClipDescription description, Uri linkUri) {
      this.contentUri = contentUri;
      this.description = description;
      this.linkUri = linkUri;
    }

    @Override
    public Uri getContentUri() {
      return this.contentUri;
    }

    @Override
    public ClipDescription getDescription() {
      return this.description;
    }

    @Override
    public Uri getLinkUri() {
      return this.linkUri;
    }

    /**
     * There is no platform grant to request on this path, so the call does nothing.
     */
    @Override
    public void requestPermission() {
    }

    /**
     * No platform object exists below API 25, so callers get null here.
     */
    @Override
    public Object getPlatformInfo() {
      return null;
    }
  }

}
