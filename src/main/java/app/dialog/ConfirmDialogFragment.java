package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

//=====================================================================================================================

/**
 * Standard dialog fragment for yes/no confirmation dialog.
 */

public
final class ConfirmDialogFragment extends DialogFragment
{
    /**
     * Shared factory instance; its constructor ignores the marker argument.
     */
    public static final Factory Companion = new Factory(null);

    //-----------------------------------------------------------------------------------------------------------------
    // Properties
    //-----------------------------------------------------------------------------------------------------------------

    public Callback callback;

    public void setCallback(final Callback callback) {
        this.callback = callback;
    }

    /**
     * Create a dialog instance without an icon (Kotlin callers' form of Companion.create).
     */
    public static ConfirmDialogFragment create(final int title, final int messageResource,
            final int yesTextResource, final int noTextResource) {
        return Factory.createWithDefaults(Companion, title, messageResource, yesTextResource, noTextResource, 0, 0x10);
    }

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
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    /**
     * Overridden method from super class.
     */

    @Override
    public Dialog onCreateDialog(final Bundle bundle)
    {
        // Title, message and yes text are required; absent arguments or any missing key all reach
        // the same exception at the end.
        Bundle arguments = getArguments();
        if( arguments != null )
        {
            // get() is the presence test because getInt() returns 0 for a missing key, which looks
            // the same as a stored zero.
            if( arguments.get("title") != null )
            {
                if( arguments.get("message") != null )
                {
                    if( arguments.get("button_yes_text") != null )
                    {
                        final int title = arguments.getInt("title");
                        // Optional keys fall back to 0 when absent, but create() always stores
                        // both, possibly as 0.
                        final int iconResource = arguments.getInt("icon", 0);
                        final int messageResource = arguments.getInt("message");
                        final int yesTextResource = arguments.getInt("button_yes_text");
                        final int noTextResource = arguments.getInt("button_no_text", 0);

                        Context context = getContext();
                        Intrinsics.checkNotNull(context);

                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setIcon(iconResource);
                        builder.setTitle(title);
                        builder.setMessage(messageResource);
                        final YesClickListener yesListener = new YesClickListener(this);
                        builder.setPositiveButton(yesTextResource, yesListener);
                        // A zero no-text resource sets up no negative button, so only the yes
                        // button appears.
                        if (noTextResource != 0) {
                            final NoClickListener noListener = new NoClickListener(this);
                            builder.setNegativeButton(noTextResource, noListener);
                        }

                        final AlertDialog dialog = builder.create();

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
        public Factory(final DefaultConstructorMarker marker)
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
            // All values travel in the arguments bundle rather than in fields; onCreateDialog reads them back
            // under the same keys.
            final ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            final Bundle arguments = new Bundle();

            // Keys must match the ones onCreateDialog reads. Every key is written, so title, message and yes
            // text pass the presence checks even when they are zero.
            arguments.putInt("title", title);
            arguments.putInt("icon", iconResource);
            arguments.putInt("message", messageResource);
            arguments.putInt("button_yes_text", yesTextResource);
            arguments.putInt("button_no_text", noTextResource);
            dialog.setArguments(arguments);

            return (dialog);
        }
    }
}
