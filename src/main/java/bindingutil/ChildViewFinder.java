/*
 * Looks up a view by id among a view's direct children and everything below them, but never
 * matches the root itself. A root that is not a ViewGroup gives null.
 */
package bindingutil;

import android.view.View;
import android.view.ViewGroup;

public class ChildViewFinder {

    /**
     * Searches the root's children (not the root itself) for the id; null when none has it.
     */
    public static View find(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        // Children are searched in index order, so the first child whose subtree holds the id
        // wins, even if a later child holds it too.
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
