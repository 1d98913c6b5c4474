/*
 * Builds one image page per animal for the pager. The page count and tab titles come from the
 * static SeslerFragment.animals list. Each page looks up its picture in MainActivity.util.images
 * by position, so the two lists must keep the same length and order.
 */
package app.core.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import msa.androiddukkan.ans.MainActivity;
import msa.androiddukkan.fragment.SeslerFragment;

/** One page per entry of SeslerFragment.animals, each showing that animal's picture. */
public class SoundsPagerAdapter extends FragmentPagerAdapter
{
    public SoundsPagerAdapter(FragmentManager fm)
    {
        // With this behaviour only the page on screen reaches resumed; neighbouring pages the
        // pager keeps stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount()
    {
        return SeslerFragment.animals.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return SeslerFragment.animals.get(position).name;
    }

    @Override
    public Fragment getItem(int position)
    {
        Bundle args = new Bundle();
        // The position is carried in the arguments rather than a field, so a page the
        // FragmentManager recreates still finds its picture. FragmentPagerAdapter calls getItem
        // only for positions that have no cached fragment.
        args.putInt("position", position);
        Fragment page = new AnimalPage();
        page.setArguments(args);
        return page;
    }

    public static class AnimalPage extends Fragment
    {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            ImageView image = new ImageView(inflater.getContext());
            // The arguments always hold "position" because getItem sets them, so the lookup never
            // sees a missing key.
            image.setImageResource(MainActivity.util.images[requireArguments().getInt("position")]);
            return image;
        }
    }
}
