package imageloading;

/**
 * The image loader's network downloader: Picasso's Downloader under the name the app uses.
 */
public interface ImageDownloader extends com.squareup.picasso.Downloader {
}
