/*
 * Holds one carousel row whose root view is itself the CarouselArticle, cast once and kept for
 * binding.
 */
package app.carousel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.ui.CarouselArticle;

public class CarouselArticleViewHolder extends RecyclerView.ViewHolder{
    final CarouselArticle article;
    public CarouselArticleViewHolder(View itemView) {
        super(itemView);
        article = (CarouselArticle) itemView;
    }
}
