// Stand-in: Picasso and its RequestCreator under the short names the code uses (b is get, k is load, g is into); hands on to com.squareup.picasso.
package Ij;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class k_2 {
    private final Picasso picasso;

    private k_2(Picasso picasso) {
        this.picasso = picasso;
    }

    public static k_2 b() {
        return new k_2(Picasso.get());
    }

    public Request k(String url) {
        return new Request(picasso.load(url));
    }

    public static final class Request {
        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        public void g(ImageView target, Callback callback) {
            creator.into(target, callback);
        }
    }
}
