/*
 * View binding for the activity_main layout. inflate creates the view tree and passes its root to
 * bind. bind checks three required children by id in a fixed order and throws a
 * NullPointerException naming the first one missing. Only the root RelativeLayout is stored and
 * returned by getRootView.
 */
package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import bindingutil.ChildViewFinder;
import com.google.android.gms.ads.AdView;
import com.torvovan.monstercreator.R;

public final class ActivityMainBinding {
    
    @NonNull
    private final RelativeLayout rootView;

    private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout easterEggLL, @NonNull RelativeLayout mainRoot, @NonNull AdView mainAdView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return this.rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the returned view as the layout's own root. With
        // attachToParent true, inflate would return parent instead, and bind would cast the wrong
        // view.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView2) {
        // id always holds the view currently being checked, so a failed lookup reports that view.
        // For example, with main_adView missing, the message ends in :id/main_adView.
        int id = R.id.easter_egg_LL;
        LinearLayout linearLayout = (LinearLayout) ChildViewFinder.find(rootView2, R.id.easter_egg_LL);
        if (linearLayout != null) {
            // The root also serves as mainRoot; a root that is not a RelativeLayout throws
            // ClassCastException here.
            RelativeLayout relativeLayout = (RelativeLayout) rootView2;
            id = R.id.main_adView;
            AdView adView = (AdView) ChildViewFinder.find(rootView2, R.id.main_adView);
            if (adView != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ChildViewFinder.find(rootView2, R.id.recyclerView);
                if (recyclerView != null) {
                    return new ActivityMainBinding(relativeLayout, linearLayout, relativeLayout, adView, recyclerView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
