// Stand-in: Picasso's Callback under the short name the code uses; it is com.squareup.picasso.Callback.
package tl;

import com.squareup.picasso.Callback;

public interface b_2 extends Callback {
}
