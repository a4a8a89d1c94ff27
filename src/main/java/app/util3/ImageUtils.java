/*
 * Builds signed image-server URLs and loads them into views with Picasso, along with helpers for
 * thumbnail sizes, rounded profile images and fixed-size drawables. Every URL path comes from
 * buildUrl. It joins a type, a server id, a crop segment and a size, then appends the first ten
 * hex digits of a SHA-1 over that path plus a fixed string, and finally "/1". The typed helpers
 * and ImageSource classes only choose the type, id, crop mode and argument order. loadImage shares
 * a static LRU map from id to the last URL that loaded, writing it on success and reading it on
 * error. initPicasso installs the process-wide Picasso singleton with an OkHttp disk cache.
 */
package app.util3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fullstory.instrumentation.InstrumentInjector;
import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.ui.OldThumbnailView;
import com.solvirel.app.ui.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.adapter.ImageCache;
import app.cache.OkHttpDownloader;
import app.injection2.Log;
import app.resid.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableRes;
import app.resources.ResourceIds;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;

@SuppressWarnings("WeakerAccess")
public class ImageUtils {

    /**
     * Request types for which loadImage swaps in a callback that remembers the loaded URL and
     * reloads the remembered one on error; lookups are exact string matches against
     * ImageRequest.getType().
     */
    private static final Set SUPPORTED_TYPES = new HashSet<>(Arrays.asList(
            "audiobook_square",
            "song_mobile",
            "word_document"
    ));

    /**
     * The type and server id become the first two path segments of a built URL, e.g.
     * "word_document/42".
     */
    public interface ImageSpec {
        String getType();

        int getServerId();
    }

    /**
     * Each mode renders as a path segment with slashes on both sides, because buildUrl places it
     * directly between the id and the size, e.g. "42" + "/cropped/" + "200x100".
     */
    public enum CropMode {
        CROPPED,
        CROPPED_NORTH,
        STRETCHED,
        FIT
        ;

        @Override
        public String toString() {
            switch (this) {
                case CROPPED:
                    return "/cropped/";
                case CROPPED_NORTH:
                    return "/croppedn/";
                case STRETCHED:
                    return "/original/fit_to_size/";
                case FIT:
                default:
                    return "/fit_to_size/";
            }
        }
    }

    /**
     * Created eagerly; the class holds no instance state, so the instance only serves calls to
     * loadImage.
     */
    private static ImageUtils instance = new ImageUtils();

    /**
     * Raw-typed LRU map holding at most 256 entries, keyed by autoboxed ImageSource id and holding
     * URL strings; once full, the least recently used id is evicted.
     */
    private static LruCache urlCache = new LruCache<>(256);

    /**
     * Orientation of a thumbnail.
     */
    public enum Orientation {
        PORTRAIT,
        LANDSCAPE,
        SQUARE
    }

    /**
     * Returns a drawable that reports the given width and height as its intrinsic size while
     * painting the wrapped drawable, so hosts that size by intrinsic dimensions get fixed numbers.
     */
    public static Drawable wrapDrawable(final Drawable drawable, final int width, final int height) {
        return new ColorDrawable() {

            @Override
                public void draw(Canvas canvas) {
                    drawable.draw(canvas);
                }

                @Override
                public int getIntrinsicWidth() {
                    return width;
                }

                @Override
                public int getIntrinsicHeight() {
                    return height;
                }

                @Override
                public void setBounds(int left, int top, int right, int bottom) {
                    // Bounds go to both objects; without forwarding, the wrapped drawable would
                    // paint with its own older bounds.
                    super.setBounds(left, top, right, bottom);
                    drawable.setBounds(left, top, right, bottom);
                }
            };
    }

    /**
     * Routes the call through the instrumentation injector when the view is an ImageView, and
     * otherwise calls the view's own setImageResource.
     */
    public static void setImageResourceChecked(RoundedImageView imageView, int resBookThumbnailDefault) {
        if (imageView instanceof ImageView) {
            InstrumentInjector.Resources_setImageResource((ImageView) imageView, resBookThumbnailDefault);
        } else {
            imageView.setImageResource(resBookThumbnailDefault);
        }
    }

    public interface ImageMarker {}

    /**
     * Shows the user's profile image, or a colored background with the user's profile text.
     *
     * @param view           the view holding the profile image views
     * @param entity         the user whose image is shown
     * @param usePlaceholder if a border should be drawn around the image
     */
    public static void bindUserImage(View view, UserLegacy entity, float cornerRadius, CropMode cropMode,
                                     int imageSize, boolean usePlaceholder) {
        // Expects the view to contain the background image, the rounded image and the text child
        // under the three ResourceIds; a missing child makes the cast or the later call fail.
        Context context = view.getContext();
        ImageView image = (ImageView) view.findViewById(ResourceIds.profileImageBackground);
        RoundedImageView roundedImage = (RoundedImageView) view.findViewById(ResourceIds.profileImage);
        TextView placeholder = (TextView) view.findViewById(ResourceIds.profileImageText);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerRadius);

        // A server-supplied color wins; Color.parseColor throws IllegalArgumentException for
        // strings it cannot parse. Otherwise authors get a separate background color from other
        // users.
        if (entity.getDefaultBackgroundColor() != null) {
            drawable.setColor(Color.parseColor(entity.getDefaultBackgroundColor()));
        } else {
            if (entity.isPrimaryContributionTypeAuthor()) {
                drawable.setColor(ContextCompat.getColor(context, ColorRes.authorProfileBackground));
            } else {
                drawable.setColor(ContextCompat.getColor(context, ColorRes.profileBackground));
            }
        }

        // The border is drawn as the stroke of the background, and the rounded image is padded by
        // the same width so the photo sits inside it.
        if (usePlaceholder) {
            int strokeSize = context.getResources().getDimensionPixelSize(DimenRes.profileBorderWidth);

            drawable.setStroke(strokeSize, ContextCompat.getColor(context, ColorRes.profileBorder));
            roundedImage.setPadding(strokeSize, strokeSize, strokeSize, strokeSize);
        }

        image.setBackground(drawable);
        roundedImage.setCornerRadius(cornerRadius);

        if (entity.getHasProfileImage()) {
            // Requests a square image of imageSize on both sides using the user's own image type.
            String imageUrl = ImageUtils.profileImageUrl(
                    entity.getServerId(),
                    imageSize,
                    imageSize,
                    entity.getImageServerTypeName(),
                    cropMode
            );

            roundedImage.setVisibility(View.VISIBLE);
            // Clears the previous bitmap first, so a reused view shows nothing rather than another
            // user's photo while Picasso loads.
            roundedImage.setImageBitmap(null);
            ImageCache.getPicasso()
                    .load(imageUrl)
                    .into(roundedImage);
        } else {
            // Users without a photo get the default drawable with empty text; any other account
            // hides the image and shows its profile text on the colored background.
            if (entity.isPrimaryContributionTypeUser()) {
                roundedImage.setVisibility(View.VISIBLE);
                placeholder.setText("");
                setImageResourceChecked(roundedImage, DrawableRes.defaultProfileImage);
            } else {
                roundedImage.setVisibility(View.GONE);
                placeholder.setText(entity.getProfileImageText());
            }
        }
    }

    /**
     * Build an image URL
     */
    public static String buildUrl(ImageSpec spec, int width, int height, CropMode cropMode) {
        String path = null;
        String uriBase = "https://images.example/img";
        String imageSecret = "IMAGE_URL_SECRET";


        // Example: type "word_document", id 42, CROPPED, height 200, width 100 gives
        // "word_document/42/cropped/200x100", which becomes ".../200x100/<10 hex>/1" after
        // hashing.
        path = spec.getType() + "/" + spec.getServerId() + cropMode + height + "x" + width;
        try {
            String hash = sha1Hex(path + imageSecret).substring(0, 10);
            path += "/" + hash + "/1";
        } catch (NoSuchAlgorithmException e) {
            Log.fatalWithThrowable("ImageUtils", "Failed to create image URL", e);
        }
        return uriBase + "/" + path;
    }

    /**
     * Same path and hash as the ImageSpec overload, taking the type and id directly; on hash
     * failure it prints the stack trace before logging.
     */
    public static String buildUrl(String type, int id, int width, int height, CropMode cropMode) {
        String path = null;
        String uriBase = "https://images.example/img";
        String imageSecret = "IMAGE_URL_SECRET";

        path = type + "/" + id + cropMode + height + "x" + width;
        try {
            String hash = sha1Hex(path + imageSecret).substring(0, 10);
            path += "/" + hash + "/1";
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Log.fatal("Can't get URL path");
        }
        return uriBase + "/" + path;
    }

    /**
     * Build an image URL
     */
    public static String buildUrl(ImageSpec spec, int width, int height, boolean toCropImages) {
        // true selects CROPPED_NORTH and false selects STRETCHED.
        return buildUrl(spec, width, height, toCropImages ? CropMode.CROPPED_NORTH : CropMode.STRETCHED);
    }

    public static String buildUrl(String type, int id, int width, int height, boolean toCropImages) {
        return buildUrl(type, id, width, height, toCropImages ? CropMode.CROPPED_NORTH : CropMode.STRETCHED);
    }

    /**
     * Package-private entry to the LRU map, used by loadImage's success callback.
     */
    static void cacheUrl(int id, String url) {
        ImageUtils.putUrl(id, url);
    }

    /**
     * Returns 40 lowercase hex characters. ISO-8859-1 gives one byte per char, so value.length()
     * equals the byte count; characters outside that charset are encoded as '?'.
     */
    private static String sha1Hex(String value) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        Charset latin1 = StandardCharsets.ISO_8859_1;
        md.update(value.getBytes(latin1), 0, value.length());
        return toHex(md.digest());
    }

    private static void putUrl(int id, String url) {
        urlCache.put(id, url);
    }

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Each byte gives two lowercase digits, high nibble first; e.g. byte 0x3A gives "3a", and byte
     * -1 masks to 0xF0 and 0x0F, giving "ff".
     */
    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i];
            chars[i * 2] = HEX_DIGITS[(b & 0xF0) >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[b & 0x0F];
        }
        return new String(chars);
    }

    /**
     * Build an image URL for the fallback images
     */
    public static String fallbackUrl(final int fallbackId, int width, int height, CropMode cropMode) {
        return buildUrl(new ImageSpec() {
            @Override
            public String getType() {
                return "article_fallback";
            }

            @Override
            public int getServerId() {
                // Only ids 1 through 10 inclusive pass; any other value is logged as fatal and
                // mapped to 1.
                if (fallbackId >= 1 && fallbackId <= 10) {
                    return fallbackId;
                }
                Log.fatalWithTag("ImageUtils", "invalid fallback ID = " + fallbackId);
                return 1; // just to return a valid fallback ID, even though it's not necessarily the intended one
            }
        }, height, width, cropMode);
    }

    public static String documentUrl(int width, int height, int id) {
        // Unlike documentUrlWithMode, width and height are passed in order, so documentUrl(100,
        // 200, 5) gives "word_document/5/croppedn/200x100".
        return buildUrl("word_document", id, width, height, true); // always crop document thumbnails
    }

    /**
     * Swaps width and height into buildUrl, so documentUrlWithMode(5, 100, 200, CROPPED_NORTH)
     * gives "word_document/5/croppedn/100x200".
     */
    public static String documentUrlWithMode(final int id, int width, int height, CropMode cropMode) {
        return buildUrl(new ImageSpec() {
            @Override
            public String getType() {
                return "word_document";
            }

            @Override
            public int getServerId() {
                return id;
            }
        }, height, width, cropMode);
    }

    public static String documentUrlForView(final int id, View view, CropMode cropMode) {
        // A view that has not been laid out yet reports width and height 0, which then appear as
        // "0x0" in the URL.
        return documentUrlWithMode(id, view.getWidth(), view.getHeight(), cropMode);
    }

    /**
     * Builds a URL for any type and id, passing height then width into buildUrl just as
     * documentUrlWithMode does.
     */
    public static String profileImageUrl(final int id, int width, int height, final String type,
                                         CropMode cropMode) {
        return buildUrl(new ImageSpec() {
            @Override
            public String getType() {
                return type;
            }

            @Override
            public int getServerId() {
                return id;
            }
        }, height, width, cropMode);
    }

    public static String profileImageUrlCropped(int id, int width, int height, String type,
                                                boolean doCrop) {
        return profileImageUrl(id, width, height, type, doCrop ? CropMode.CROPPED_NORTH : CropMode.STRETCHED);
    }

    public static String promoUrl(int id, int width, int height, final boolean doCrop) {
        String public_wide_type = "promo_wide";
        String public_type = "promo";
        String wide_image_path = public_type;
        // Dual-pane screens ask for the "promo_wide" type; all others use "promo".
        if (app.util.ScreenSize.INSTANCE.isDualPane()) {
            wide_image_path = public_wide_type;
        }
        return profileImageUrlCropped(id, width, height, wide_image_path, doCrop);
    }

    /**
     * Creates the url to load an image of a publication
     * @param id        The server id of the publication
     */
    public static String publicationUrl(int width, int id) {
        // Height is fixed at 0 with FIT, so id 7 at width 400 gives
        // "publication_full/7/fit_to_size/0x400".
        return buildUrl("publication_full", id, width, 0, CropMode.FIT);
    }

    public static String publicationUrlForUser(int width, UserLegacy user) {
        // Uses the user's server id under the publication type, with the same 0 height and FIT
        // mode.
        return buildUrl("publication_full", user.getServerId(), width, 0, CropMode.FIT);
    }

    public static String userUrl(int width, int height, final int id) {
        // Passes width then height in order with crop on, so the path reads
        // "croppedn/<height>x<width>".
        return buildUrl(new ImageSpec() {
            @Override
            public String getType() {
                return "word_user";
            }

            @Override
            public int getServerId() {
                return id;
            }
        }, width, height, true); // always crop user images
    }

    /**
     * The avatar URL of a user for one avatar version, so a new avatar gets a new URL: buildUrl's
     * path with the version in place of its trailing "1".
     */
    public static String createImageUrl(int userId, int width, int height, String avatarVersion, CropMode cropMode) {
        final String url = buildUrl("word_user", userId, width, height, cropMode);
        // The URL ends in the single character "1", which is cut off before the version is
        // appended; version "12" turns ".../<hash>/1" into ".../<hash>/12".
        return url.substring(0, url.length() - 1) + avatarVersion;
    }

    /**
     * getId is the key loadImage uses for remembered URLs, and getUrl is the address it loads.
     */
    public interface ImageSource {
        int getId();
        String getUrl();
    }

    /**
     * Computes its URL once, at construction, through profileImageUrl; STRETCHED is the default
     * mode.
     */
    public static class StretchedImageSource implements ImageSource {
        private String url;
        private int id;

        @SuppressWarnings("unused")
        public StretchedImageSource(int id, int width, int height, String publicationType) {
            this(id, width, height, CropMode.STRETCHED, publicationType);
        }

        public StretchedImageSource(int id, int width, int height, CropMode cropMode, String publicationType) {
            this.url = ImageUtils.profileImageUrl(id, width, height, publicationType, cropMode);
            this.id = id;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getUrl() {
            return url;
        }
    }

    /**
     * Same as StretchedImageSource except that the short constructor defaults to CROPPED.
     */
    public static class CroppedImageSource implements ImageSource {
        private String url;
        private int id;

        public CroppedImageSource(int id, int width, int height, String publicationType) {
            this(id, width, height, CropMode.CROPPED, publicationType);
        }

        public CroppedImageSource(int id, int width, int height, CropMode cropMode,
                                  String publicationType) {
            this.url = ImageUtils.profileImageUrl(id, width, height, publicationType, cropMode);
            this.id = id;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getUrl() {
            return url;
        }
    }

    public static class UserImageSource implements ImageSource {
        private String url;
        private int id;

        public UserImageSource(int id, int width, int height) {
            // Passes height as userUrl's width and width as its height, so the final path reads
            // "<width>x<height>".
            this.url = ImageUtils.userUrl(height, width, id);
            this.id = id;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getUrl() {
            return url;
        }
    }

    /**
     * Wraps a ready-made URL; its id is the URL's hashCode, so two different URLs with equal
     * hashes share one entry in the LRU map.
     */
    public static class HashedImageSource implements ImageSource {
        private String url;

        public HashedImageSource(String url) {
            this.url = url;
        }

        @Override
        public int getId() {
            return url.hashCode();
        }

        @Override
        public String getUrl() {
            return url;
        }
    }

    /**
     * Scales src to fit inside a size-by-size ARGB_8888 square, keeping its aspect ratio and
     * centering it; the uncovered area stays transparent. Width and height are expected to be
     * positive.
     */
    public static Bitmap centerSquare(Bitmap src, int size) {
        int w = src.getWidth();
        int h = src.getHeight();

        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Rect bounds = null;
        if (h >= w) {
            // For a tall source, sh is the scaled width; e.g. 100x200 into size 100 gives sh =
            // round(100/200*100) = 50, bias 25, and bounds (25,0,75,100).
            int sh = (int) Math.round((double) size / h * w);
            int bias = (size - sh) / 2;
            bounds = new Rect(bias, 0, bias + sh, size);
        } else {
            // For a wide source, sw is the scaled height; e.g. 200x100 into size 100 gives sw 50
            // and bounds (0,25,100,75).
            int sw = (int) Math.round((double) size / w * h);
            int bias = (size - sw) / 2;
            bounds = new Rect(0, bias, size, (bias + sw));
        }

        Canvas canvas = new Canvas(result);
        // A null source rect draws the whole bitmap, scaled into bounds.
        canvas.drawBitmap(src, null, bounds, null);
        return result;
    }

    public ImageUtils() {
    }

    /**
     * Get the singleton instance of the ImageUtils class.
     *
     * @return The singleton instance of this class.
     */
    public static ImageUtils getInstance() {
        return instance;
    }

    public static String getCachedUrl(int id) {
        return (String) urlCache.get(id);
    }

    /**
     * Reads the resource with references resolved and reads its data as a float, so the resource
     * must be a float value.
     */
    public static float getThumbnailScale() {
        TypedValue thumbnailScale = new TypedValue();
        SolvirelApp.getInstance().getResources().getValue(DimenRes.thumbnailScale, thumbnailScale, true);
        return thumbnailScale.getFloat();
    }

    /**
     * Get the portrait height
     *
     * @return height in pixels
     */
    public static int getPortraitHeight() {
        // Index 0 receives the width and index 1 the height.
        int[] size = new int[2];
        computePortraitSize(size);
        return size[1];
    }

    public static void computePortraitSize(int[] size) {
        computeSize(size, Orientation.PORTRAIT);
    }

    public static void computeSize(int[] size, Orientation orientation) {
        computeThumbnailSize(size, orientation, null);
    }

    /**
     * Fills size[0] with the width and size[1] with the height, so size needs at least two slots.
     * Example: small side 100, large side 150 and scale 1.5 give portrait 150x225, landscape
     * 225x150, and square 225, or 150 with SQUARE_MATCH_WIDTH_OF_BOOK. Casts truncate fractions. A
     * null mode, as passed by computeSize, picks the larger side for squares.
     */
    public static void computeThumbnailSize(int[] size, Orientation orientation, OldThumbnailView.ThumbnailSizeMode thumbnailSizeMode) {
        Resources r = SolvirelApp.getInstance().getResources();
        int largerThumbnailDimension = r.getDimensionPixelSize(DimenRes.thumbnailLargeSide);
        int smallerThumbnailDimension = r.getDimensionPixelSize(DimenRes.thumbnailSmallSide);
        float scale = ImageUtils.getThumbnailScale();

        if (orientation == Orientation.SQUARE) {
            int squareSize = 0;
            if (thumbnailSizeMode == OldThumbnailView.ThumbnailSizeMode.SQUARE_MATCH_WIDTH_OF_BOOK) {
                squareSize = (int) (smallerThumbnailDimension * scale);
            } else {
                squareSize = (int) (largerThumbnailDimension * scale);
            }

            size[0] = squareSize;
            size[1] = squareSize;
        } else {
            size[0] = (int) ((orientation == Orientation.PORTRAIT ? smallerThumbnailDimension
                    : largerThumbnailDimension) * scale);
            size[1] = (int) ((orientation == Orientation.PORTRAIT ? largerThumbnailDimension
                    : smallerThumbnailDimension) * scale);
        }
    }

    public static void initPicasso() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The interceptor hook is applied before the cache and before build, so the client Picasso
        // uses carries it.
        InstrumentInjector.okhttp_addNetworkInterceptor(builder);
        builder.cache(OkHttpDownloader.createCache(SolvirelApp.getInstance()));

        // Picasso allows its singleton to be set only once, before it is first used, and throws
        // IllegalStateException otherwise, so this must run early and only once.
        Picasso.setSingletonInstance(new Picasso.Builder(SolvirelApp.getInstance())
                .downloader(new OkHttpDownloader(builder.build()))
                .build());
    }

    public static void loadRoundedImage(RoundedImageView imageView, String imageUrl, Context context, int paddingSize, float radius) {
        // Padding and radius are set before the load starts, so the default profile placeholder is
        // already drawn rounded.
        imageView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        imageView.setCornerRadius(radius);

        ImageCache.getPicasso().load(imageUrl)
                .placeholder(DrawableRes.defaultProfileImage)
                .into(imageView);
    }

    public static void applyRoundedPlaceholder(ImageView imageView, Context context, int paddingSize, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(ContextCompat.getColor(context, ColorRes.profileBackground));
        // The stroke width equals paddingSize, matching the padding loadRoundedImage gives the
        // image.
        drawable.setStroke(paddingSize, ContextCompat.getColor(context, ColorRes.profileBorder));
        imageView.setImageDrawable(drawable);
    }

    public String loadImage(ImageRequest imageRequest) {
        final ImageSource source = imageRequest.getSource();
        final int id = source.getId();
        final String url = source.getUrl();

        /*
         * For these types, remember the URL once it loads and
         * fall back to the last remembered URL when loading fails
         */
        com.squareup.picasso.Callback callback = imageRequest.getTransformation();
        if (SUPPORTED_TYPES.contains(imageRequest.getType())) {
            callback = new com.squareup.picasso.Callback() {

                @Override
                public void onSuccess() {
                    // The URL is remembered only after a load succeeds, so the map only ever holds
                    // URLs that loaded.
                    ImageUtils.cacheUrl(id, url);
                    if (imageRequest.getTransformation() != null) {
                        imageRequest.getTransformation().onSuccess();
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (imageRequest.getTransformation() != null) {
                        imageRequest.getTransformation().onError(e);
                    }
                    // Only rounded requests retry, using the URL last stored for the same id; that
                    // may be null if nothing loaded under the id before.
                    if (imageRequest.getRounded()) {
                        ImageCache.getPicasso()
                                .load(getCachedUrl(id))
                                .into(imageRequest.getImageView());
                    }
                }
            };
        }

        // Clears the view before loading, so a recycled view does not keep its previous image
        // during the request.
        imageRequest.getImageView().setImageBitmap(null);
        RequestCreator requestCreator = ImageCache.getPicasso().load(url);
        if (imageRequest.getScale() != null) {
            requestCreator.transform(imageRequest.getScale());
        }
        imageRequest.getListener();
        requestCreator.into(imageRequest.getImageView(), callback);
        // Returns the requested URL, not a remembered fallback.
        return url;
    }
}
