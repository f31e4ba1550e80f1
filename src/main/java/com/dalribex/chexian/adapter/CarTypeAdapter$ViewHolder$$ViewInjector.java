/*
 * ButterKnife Injector for the car type adapter's brand row holder. inject binds typeName,
 * logoIco, cateLin and catalog from four required view ids in the source, casting each view to its
 * field's type. reset sets all four back to null, so the holder no longer references the row's
 * views.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class CarTypeAdapter$ViewHolder$$ViewInjector<T extends CarTypeAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.type_name_text, "field 'typeName'");
        target.typeName = finder.castView(view, R.id.type_name_text, "field 'typeName'");
        view = finder.findRequiredView(source, R.id.logo_ico, "field 'logoIco'");
        target.logoIco = finder.castView(view, R.id.logo_ico, "field 'logoIco'");
        // cateLin is the group header container whose visibility the adapter switches per row, and
        // catalog is the header label the adapter fills with the group flag.
        view = finder.findRequiredView(source, R.id.cate_lin, "field 'cateLin'");
        target.cateLin = finder.castView(view, R.id.cate_lin, "field 'cateLin'");
        view = finder.findRequiredView(source, R.id.catalog, "field 'catalog'");
        target.catalog = finder.castView(view, R.id.catalog, "field 'catalog'");
    }

    @Override public void reset(T target) {
        target.typeName = null;
        target.logoIco = null;
        target.cateLin = null;
        target.catalog = null;
    }
}
