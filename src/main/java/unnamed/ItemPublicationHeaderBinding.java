/*
 * Binds the publication header layout: bind finds the publisher name text view and the separator
 * inside a root ConstraintLayout and keeps them in final fields, and inflate creates that layout
 * before binding it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

public final class ItemPublicationHeaderBinding {
    public final ConstraintLayout root;
    public final MaterialTextView publisherName;
    public final View separator;

    public ItemPublicationHeaderBinding(ConstraintLayout root, MaterialTextView publisherName, View separator){
        this.root = root;
        this.publisherName = publisherName;
        this.separator = separator;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemPublicationHeaderBinding bind(View rootView){
        // i always holds the ID being looked up, so when a lookup returns null the failure message
        // names that view's resource.
        int i = PublicationIds.tv_pub_name;
        MaterialTextView publisherName = (MaterialTextView) ViewLookup.findChildViewById(rootView, i);
        if(publisherName != null){
            i = PublicationIds.tv_separator;
            View separator = ViewLookup.findChildViewById(rootView, i);
            if(separator != null){
                return new ItemPublicationHeaderBinding((ConstraintLayout)rootView, publisherName, separator);
            }
        }
        NullSafetyThrower.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        return null;
    }

    public static ItemPublicationHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent){
        // Inflating with attachToParent false still uses parent for layout params and returns the
        // layout root, which bind expects; the root is added to parent by hand only when asked.
        View root = inflater.inflate(PublicationLayouts.item_publication_header, parent, false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }
}
