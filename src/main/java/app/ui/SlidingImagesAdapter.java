/*
 * ViewPager adapter with one page per image URL: each page inflates slidingimages_layout, and
 * Glide loads the URL into its image view. The view returned by instantiateItem also serves as the
 * page's key object. That is why isViewFromObject compares them directly and destroyItem removes
 * that same view.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.qualator.axiom.R;

import java.util.List;

public final class SlidingImagesAdapter extends PagerAdapter
{
    // Declare Variables
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Kept by reference, so getCount follows the list's current size.
     */
    private final List<String> imageUrls;

    // Constructor
    public SlidingImagesAdapter(Context context, List<String> imageUrls)
    {
        this.context = context;
        this.imageUrls = imageUrls;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        return view.equals(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, container, false);

        final ImageView imageView = imageLayout
                .findViewById(R.id.image);

        // Glide loads the image asynchronously against the stored context, so the page can be
        // added before its image appears.
        Glide.with(context).load(imageUrls.get(position))
                .into(imageView);

        // The pager expects instantiateItem to attach the page itself; it is added at child index
        // 0 of the container.
        container.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container)
    {

    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container)
    {

    }
}
