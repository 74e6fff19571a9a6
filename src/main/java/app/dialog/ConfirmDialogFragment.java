package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertController;

import c.b.c.d_2;
import c.m.b.v;

import h.s.b.f_2;
import h.s.b.i_2;

import java.util.LinkedHashMap;
import java.util.Map;

//=====================================================================================================================

/**
 * Standard dialog fragment for yes/no confirmation dialog.
 */

public
final class ConfirmDialogFragment extends v
{
    /**
     * Shared factory instance; its constructor ignores the marker argument.
     */
    public static final Factory Companion = new Factory(null);

    //-----------------------------------------------------------------------------------------------------------------
    // Properties
    //-----------------------------------------------------------------------------------------------------------------

    public Callback callback;

    //-----------------------------------------------------------------------------------------------------------------

    /**
     * Public interface for event callbacks.
     */

    public
    interface Callback
    {
        void onConfirm();
    }

    //-----------------------------------------------------------------------------------------------------------------

    /**
     * Cache of looked-up views, cleared when the view is destroyed.
     */

    public Map<Integer,View> viewCache = new LinkedHashMap<>();


    @Override
    public void V() {
        super.V();
        viewCache.clear();
    }

    /**
     * Overridden method from super class.
     */

    @Override
    public Dialog v0(final Bundle bundle)
    {
        // Title, message and yes text are required; absent arguments or any missing key all reach
        // the same exception at the end.
        Bundle arguments = this.r;
        if( arguments != null )
        {

            i_2.c(arguments);
            // get() is the presence test because getInt() returns 0 for a missing key, which looks
            // the same as a stored zero.
            if( arguments.get("title") != null )
            {
                arguments = this.r;
                i_2.c(arguments);
                if( arguments.get("message") != null )
                {
                    arguments = this.r;
                    i_2.c(arguments);
                    if( arguments.get("button_yes_text") != null )
                    {
                        final int title = this.r.getInt("title");
                        // Optional keys fall back to 0 when absent, but create() always stores
                        // both, possibly as 0.
                        final int iconResource = this.r.getInt("icon", 0);
                        final int messageResource = this.r.getInt("message");
                        final int yesTextResource = this.r.getInt("button_yes_text");
                        final int noTextResource = this.r.getInt("button_no_text", 0);

                        Context context = r();
                        i_2.c(context);

                        final d_2.a builder = new d_2.a(context);
                        final AlertController.b params = builder.a;
                        params.c = iconResource;
                        params.e = params.a.getText(title);
                        builder.a.g = builder.a.a.getText(messageResource);
                        final YesClickListener yesListener = new YesClickListener(this);
                        builder.a.h = builder.a.a.getText(yesTextResource);
                        builder.a.i = yesListener;
                        // A zero no-text resource sets up no negative button, so only the yes
                        // button appears.
                        if (noTextResource != 0) {
                            final NoClickListener noListener = new NoClickListener(this);
                            builder.a.j = builder.a.a.getText(noTextResource);
                            builder.a.k = noListener;
                        }

                        final d_2 dialog = builder.a();
                        i_2.e(dialog, "Builder(context!!).apply…     }\n        }.create()");

                        return dialog;
                    }
                }
            }
        }

        throw(new IllegalArgumentException("Dialog arguments must not be null"));
    }

    //-----------------------------------------------------------------------------------------------------------------

    /**
     * Companion class for factory
     */

    public static final
    class Factory
    {
        public Factory(final f_2 marker)
        {
        }

        /**
         * Create a dialog instance, using zero for the optional arguments whose bits are set in the mask.
         */

        public static ConfirmDialogFragment createWithDefaults(final Factory factory, final int title,
                final int messageResource, final int yesTextResource, final int noTextResource,
                final int iconResource, final int defaultsMask)
        {
            // Bit 8 forces noTextResource to 0 and bit 0x10 forces iconResource to 0. For example,
            // mask 0x18 zeroes both and mask 0 passes both through; other bits are ignored.
            return factory.create(title, messageResource, yesTextResource,
                    (defaultsMask & 8) != 0 ? 0 : noTextResource,
                    (defaultsMask & 0x10) != 0 ? 0 : iconResource);
        }

        /**
         * Create a dialog instance with several constant resources.
         *
         * @param title resource ID for the title text.
         * @param messageResource resource ID for the message text.
         * @param yesTextResource resource ID for the positive button text.
         * @param noTextResource resource ID, optional, for the negative button text, zero means no button visible.
         * @param iconResource icon resource ID, optional, zero means no icon displayed.
         */

        public final ConfirmDialogFragment create(final int title, final int messageResource,
                final int yesTextResource, final int noTextResource, final int iconResource)
        {
            // All values travel in the arguments bundle rather than in fields; v0 reads them back
            // under the same keys.
            final ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            final Bundle arguments = new Bundle();

            // Keys must match the ones v0 reads. Every key is written, so title, message and yes
            // text pass the presence checks even when they are zero.
            arguments.putInt("title", title);
            arguments.putInt("icon", iconResource);
            arguments.putInt("message", messageResource);
            arguments.putInt("button_yes_text", yesTextResource);
            arguments.putInt("button_no_text", noTextResource);
            dialog.p0(arguments);

            return (dialog);
        }
    }
}
