/*
 * Holds the views of the wizard start screen as public final fields plus a
 * TriggerWizardOptionsPresenter in item, with everything set once in the constructor. The
 * constructor takes 22 views and stores each under its own name. It then stores eight of them a
 * second time under other names, so two fields can point at one view object. A caller that changes
 * a view through either name sees the change through the other, which matters when adding,
 * removing or reordering constructor parameters.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.wizard.start.options.TriggerWizardOptionsPresenter;

public abstract class AbstractWizardStartBinding extends android.databinding.ViewDataBinding {

    /**
     * Every view field is final and assigned only in the constructor, so a binding always keeps
     * the view objects it was built with.
     */
    public final TextView careTitle;
    public final TextView comfortTitle;
    public final AppCompatImageButton comfortIconButton;
    public final AppCompatTextView careSubtitle;
    public final LinearLayout comfortLayout;
    public final AppCompatImageButton extraIconButton;
    public final AppCompatTextView finishSubtitle;
    public final TextView finishDetail;
    public final TextView finishSummary;
    public final LinearLayout footerLayout;
    public final TextView finishTitle;
    public final LinearLayout secureLayout;
    public final AppCompatTextView extraSubtitle;
    public final LinearLayout extraLayout;
    public final AppCompatImageButton startIconButton;
    public final AppCompatTextView secureSubtitle;
    public final LinearLayout startLayout;
    public final LinearLayout finishLayout;
    public final TextView extraTitle;
    public final TextView footerTitle;
    /**
     * Protected, so only code in a subclass or this package can assign the presenter.
     */
    protected TriggerWizardOptionsPresenter item;
    public final TextView secureTitle;
    public final TextView startTitle;
    public final LinearLayout secureOptionsLayout;
    public final LinearLayout secureItemsLayout;
    public final LinearLayout burglarLayout;
    public final LinearLayout smokeLayout;
    public final AppCompatTextView burglarTextView;
    public final AppCompatTextView customTextView;
    public final AppCompatTextView floodTextView;
    public final AppCompatTextView smokeTextView;

    /**
     * The 1 reserves one observable slot for a subclass to register the presenter in. The 22
     * parameters map one to one onto the fields of the same name.
     */
    protected AbstractWizardStartBinding(DataBindingComponent bindingComponent, View root, LinearLayout startLayout, AppCompatImageButton startIconButton, TextView startTitle, LinearLayout comfortLayout, AppCompatImageButton comfortIconButton, TextView comfortTitle, LinearLayout secureLayout, AppCompatTextView secureSubtitle, TextView secureTitle, AppCompatTextView careSubtitle, TextView careTitle, LinearLayout extraLayout, AppCompatTextView extraSubtitle, TextView extraTitle, AppCompatImageButton extraIconButton, LinearLayout finishLayout, AppCompatTextView finishSubtitle, TextView finishTitle, TextView finishDetail, TextView finishSummary, LinearLayout footerLayout, TextView footerTitle) {
        super(bindingComponent, root, 1);
        this.startLayout = startLayout;
        this.startIconButton = startIconButton;
        this.startTitle = startTitle;
        this.comfortLayout = comfortLayout;
        this.comfortIconButton = comfortIconButton;
        this.comfortTitle = comfortTitle;
        this.secureLayout = secureLayout;
        this.secureSubtitle = secureSubtitle;
        this.secureTitle = secureTitle;
        this.careSubtitle = careSubtitle;
        this.careTitle = careTitle;
        this.extraLayout = extraLayout;
        this.extraSubtitle = extraSubtitle;
        this.extraTitle = extraTitle;
        this.extraIconButton = extraIconButton;
        this.finishLayout = finishLayout;
        this.finishSubtitle = finishSubtitle;
        this.finishTitle = finishTitle;
        this.finishDetail = finishDetail;
        this.finishSummary = finishSummary;
        this.footerLayout = footerLayout;
        this.footerTitle = footerTitle;
        // From here on each field is a second name for a view already assigned above. For example,
        // secureOptionsLayout is the same object as comfortLayout, burglarLayout the same as
        // secureLayout and smokeTextView the same as finishSubtitle. None of these eight fields
        // has a constructor parameter of its own.
        this.secureOptionsLayout = comfortLayout;
        this.secureItemsLayout = extraLayout;
        this.burglarLayout = secureLayout;
        this.smokeLayout = finishLayout;
        // The four text views likewise reuse subtitles: burglarTextView is secureSubtitle,
        // customTextView is careSubtitle and floodTextView is extraSubtitle.
        this.burglarTextView = secureSubtitle;
        this.customTextView = careSubtitle;
        this.floodTextView = extraSubtitle;
        this.smokeTextView = finishSubtitle;
    }
}
