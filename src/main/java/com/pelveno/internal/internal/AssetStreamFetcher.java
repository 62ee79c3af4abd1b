/*
 * Reads a bundled asset as a raw InputStream through AssetManager.open, and disposes of it by
 * closing that stream. The manager and the path reach AssetFetcherBase through the constructor.
 */
package com.pelveno.internal.internal;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * A DataFetcher that retrieves an {@link java.io.InputStream} for a local asset.
 */
public class AssetStreamFetcher extends AssetFetcherBase<InputStream> {

  public AssetStreamFetcher(AssetManager assetManager, String assetPath) {
    super(assetManager, assetPath);
  }

  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  protected void closeData(InputStream data) throws IOException {
    data.close();
  }

  @Override
  protected InputStream openAsset(AssetManager assetManager, String assetPath)
      throws IOException {
    // AssetManager.open throws an IOException when nothing exists at assetPath, and that exception
    // passes on to the caller.
    return assetManager.open(assetPath);
  }

}
