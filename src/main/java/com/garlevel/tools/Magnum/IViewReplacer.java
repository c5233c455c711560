package com.garlevel.tools.Magnum;

import android.content.Context;
import android.view.View;

/**
 * Defines methods that must be implemented in order to replace views dynamically.
 */
public interface IViewReplacer {

    /**
     * This method is called to inflate a view through the XML resource ID. It must return the inflated view.
     */
    View inflate(int layoutResID);

    /**
     * This method is called to show an inflated view.
     */
    void showLayout(View view);

    /**
     * This method is called to restore the default view.
     */
    void restoreView();

    /**
     * @return The default view of activity/fragment.
     */
    View getView();

    /**
     * @return Currently visible view.
     */
    View getCurrentLayout();

    Context getContext();
}
