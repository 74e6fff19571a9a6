package app.list;

import android.view.View;

/**
 * Public item click handling interface.
 *
 * @param <T> item type.
 */

public
interface ItemClickHandler<T>
{
    /**
     * Receives the holder's current item, which is null if it was never set, and the clicked view.
     */
    void onItemClick(final T model, final View view);
}
