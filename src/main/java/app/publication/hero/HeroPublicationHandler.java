/*
 * Renders one discover-feed module type as a publication card. handles() selects modules by type
 * string and hasValidData() filters them. createModule() wraps the data in
 * DiscoverTrackerFactory's default tracker and createViewHolder() makes a CatalogItemViewHolder;
 * these are the two types bindViewHolder() casts back to before calling bindHero(). bindHero()
 * resets the holder, sets the subtitle and plan label, loads the user's image asynchronously and
 * reports the title position to the host.
 */
package app.publication.hero;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fullstory.instrumentation.InstrumentInjector;
import com.solvirel.api.models.DiscoverModule;
import com.solvirel.api.models.UserAccountInfo;

import app.adapter.ImageCache;
import app.analytics.recycler.AnalyticsAdapter;
import app.badges.CatalogLabel2;
import app.catalog.ui.CatalogItemViewHolder;

import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata;
import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import com.squareup.picasso.Callback;
import app.injection2.UserManager;
import app.model.PlanVersion;
import app.resources.DimenRes;
import app.resources.LayoutRes;
import app.util3.ImageUtils;
import app.util3.RunnableTask;
import app.util3.ViewUtils;

public class HeroPublicationHandler extends ModuleHandler {
   public HeroPublicationHandler(Fragment fragment, FilterListener filterListener) {
      super(fragment, filterListener);
   }

   @Override
   public boolean handles(DiscoverModule module) {
      // The comparison is exact and case-sensitive on the enum constant's name; a null type gives
      // false because equals(null) is false.
      return DiscoverModule.ModuleType.hero_publication.name().equals(module.getType());
   }

   @Override
   public int getLayoutResId() {
      return LayoutRes.hero_publication_module;
   }

   @Override
   public void bindViewHolder(app.discover.modules2.DiscoverModule module, FilterViewHolder holder, int position, AnalyticsAdapter adapter) {
      this.bindHero((CarouselModule)module, (CatalogItemViewHolder)holder, position, adapter);
   }

   // A hero publication needs a title and exactly one user whose image is shown.
   @Override
   public boolean hasValidData(DiscoverModule module) {
      boolean valid;
      // TextUtils.isEmpty treats null and "" alike. A users array of length 0 or 2 fails here,
      // which matters because bindHero() reads users[0] without a check of its own.
      if (!TextUtils.isEmpty(module.getTitle()) && module.getUsers() != null && module.getUsers().length == 1) {
         valid = true;
      } else {
         valid = false;
      }

      return valid;
   }

   @Override
   public CarouselModule createModule(DiscoverModule module, DiscoverModuleMetadata metadata) {
      return (new DiscoverTrackerFactory(this, module, metadata)).createDefaultTracker();
   }

   @Override
   public CatalogItemViewHolder createViewHolder(View view) {
      return new CatalogItemViewHolder(view);
   }

   public void bindHero(CarouselModule carouselModule, final CatalogItemViewHolder holder, int position, AnalyticsAdapter adapter) {
      final DiscoverModule module = carouselModule.getModuleData();
      // 0 and 8 are View.VISIBLE and View.GONE. The title starts visible but blank, so a reused
      // holder shows no old text while the image loads.
      holder.titleView.setVisibility(0);
      holder.titleView.setText("");
      if (!TextUtils.isEmpty(module.getSubtitle())) {
         holder.subtitleView.setVisibility(0);
         holder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
         holder.subtitleView.setMaxLines(4);
         holder.subtitleView.setText(module.getSubtitle());
      } else {
         holder.subtitleView.setVisibility(8);
      }

      UserAccountInfo accountInfo = UserManager.getInstance().getAccountInfo();
      // Example: an eligibility equal to PLANS_V2's value with no membership info shows the
      // UNLIMITED label. A legacy subscriber, another eligibility value or no account info hides
      // it.
      if (accountInfo != null && PlanVersion.PLANS_V2.getValue().equals(accountInfo.getPlansEligibility()) && (accountInfo.getMembershipInfo() == null || !accountInfo.getMembershipInfo().isLegacySubscriber())) {
         holder.label.setVisibility(0);
         holder.label.setLabelType(CatalogLabel2.UNLIMITED);
      } else {
         holder.label.setVisibility(8);
      }

      holder.imageView.setVisibility(8);
      holder.imageView.setMaxWidth(this.getFragment2().getResources().getDimensionPixelSize(DimenRes.hero_image_max_width));
      int imageHeight = this.getFragment2().getResources().getDimensionPixelSize(DimenRes.hero_image_height);
      ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
      // -2 is WRAP_CONTENT, so the width follows the image up to the max width set above while the
      // height stays fixed. The same height is passed to the URL builder below.
      layoutParams.width = -2;
      layoutParams.height = imageHeight;
      holder.imageView.setLayoutParams(layoutParams);
      final String imageUrl = ImageUtils.publicationUrlForUser(imageHeight, module.getUsers()[0]);
      // Resource id 0 clears any drawable left from an earlier bind before the new load starts.
      InstrumentInjector.Resources_setImageResource(holder.imageView, 0);
      ImageCache.getPicasso().load(imageUrl).into(holder.imageView, new Callback() {
         @Override
         public void onSuccess() {
            holder.titleView.setVisibility(8);
            holder.imageView.setVisibility(0);
         }

         @Override
         public void onError(Exception e) {
            // On failure the title stays visible and now shows the module title in place of the
            // image.
            holder.titleView.setText(module.getTitle());
         }
      });
      ViewUtils.runOnView(holder.itemView, new RunnableTask() {
         @Override
         public void run() {
            int offset = HeroPublicationHandler.this.getFragment2().getResources().getDimensionPixelOffset(DimenRes.hero_title_offset);
            // Example: a subtitle top of 300 px and an offset of 40 px report 260 px. getTop is
            // relative to the parent and is 0 before the view is laid out.
            HeroPublicationHandler.this.host.onItemTitleChanged(holder.subtitleView.getTop() - offset, module.getTitle(), null);
         }
      });
   }

   @Override
   public String toString() {
      return "HeroPublicationHandler";
   }
}
