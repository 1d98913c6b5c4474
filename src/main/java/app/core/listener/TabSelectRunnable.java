/*
 * Posted work that moves the static SeslerFragment.pager to the stored index once it runs.
 */
package app.core.listener;

import msa.androiddukkan.fragment.SeslerFragment;

/** Selects the saved page on the pager again, once the tabs have been laid out. */
public class TabSelectRunnable implements Runnable
{
    public SeslerFragment.TabLoadTask task;
    public int                        index;

    public TabSelectRunnable(SeslerFragment.TabLoadTask task, int index)
    {
        this.task = task;
        this.index = index;
    }

    @Override
    public void run()
    {
        // Reads the static pager at run time, so it moves whichever pager is current then.
        SeslerFragment.pager.setCurrentItem(index);
    }
}
