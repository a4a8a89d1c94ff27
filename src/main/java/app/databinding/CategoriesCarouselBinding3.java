/*
 * View binding for the categories-carousel layout: inflate builds the view tree, and bind resolves
 * four required children by id, throwing as soon as one is missing. The root must be a
 * ConstraintLayout because bind casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvirel.app.discover_modules.interests_carousel.CategoriesCarouselView;

import app.resources.ResTypeD;
import app.resources.ResourceIds;
import component.TextView;

public final class CategoriesCarouselBinding3 implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final CategoriesCarouselView categoriesCarousel;

  public final TextView title;

  public final TextView subtitle;

  public final ProgressBar progressBar;

  private CategoriesCarouselBinding3(ConstraintLayout rootView,
      CategoriesCarouselView categoriesCarousel, TextView title,
      TextView subtitle, ProgressBar progressBar) {
    this.rootView = rootView;
    this.categoriesCarousel = categoriesCarousel;
    this.title = title;
    this.subtitle = subtitle;
    this.progressBar = progressBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CategoriesCarouselBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so parent supplies layout parameters, and the view is
    // added to parent only when attachToParent is true.
    View root = inflater.inflate(ResTypeD.layoutCategoriesCarousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CategoriesCarouselBinding3 bind(View rootView) {
    int id;
    // Each lookup stores its id before checking the result, and a null result breaks out of the
    // labelled block so the code below can name that id. For example, if the carousel and title
    // exist but the subtitle does not, id holds categoriesSubtitle, the progress bar is never
    // looked up, and the exception names the subtitle.
    missingId: {
      id = ResourceIds.categoriesCarousel;
      CategoriesCarouselView categoriesCarousel = (CategoriesCarouselView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (categoriesCarousel == null) {
        break missingId;
      }

      id = ResourceIds.categoriesTitle;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.categoriesSubtitle;
      TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.progressBar;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new CategoriesCarouselBinding3((ConstraintLayout) rootView, categoriesCarousel, title,
          subtitle, progressBar);
    }
    // The resource name of the first missing id forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
