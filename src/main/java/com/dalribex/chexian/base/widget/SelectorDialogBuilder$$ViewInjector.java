/*
 * Binds the title-bar TextView onto a SelectorDialogBuilder for ButterKnife. inject looks the view
 * up by its id as a required view, casts it to TextView and stores it in the target's field, and
 * reset clears that field again.
 */
package com.dalribex.chexian.base.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

  /*
  * ButterKnife delegate
  */

public class SelectorDialogBuilder$$ViewInjector<T extends SelectorDialogBuilder> implements ButterKnife.Injector<T> {
        @Override
        public void inject(ButterKnife.Finder finder, T target, Object source) {
            View view;
        // The message string names the field and is used when the required view is missing or has
        // the wrong type.
        view = (View) finder.findRequiredView(source, R.id.tv_dialog_title_next_text, "field 'tv_dialog_title_next_text'");
            target.tv_dialog_title_next_text = (TextView) finder.castView(view, R.id.tv_dialog_title_next_text, "field 'tv_dialog_title_next_text'");
    }

    @Override
    public void reset(T target) {target.tv_dialog_title_next_text = null;}
}
