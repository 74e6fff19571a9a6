/*
 * Subclasses supply receiveTags, and only methods with this annotation can be called from page
 * script.
 */
package app.webpage.bridge;

import android.webkit.JavascriptInterface;

/**
 * The page's "pushapp" JavaScript interface: an article hands over its tags.
 */
public abstract class TagsListener {
    @JavascriptInterface
    public abstract void receiveTags(String[] tags);
}
