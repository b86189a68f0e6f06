/*
 * Builds the article screen's top bar by inflating a layout into itself and keeping references to
 * a left panel with group and page labels and a right panel with action buttons, including a
 * bookmark button. Both panels report clicks to this view through onItemAction, which passes them
 * to the one ActionListener the owner registers, so a click travels TopBarPanel.onClick, then
 * onItemAction, then onViewAction. Owners show or hide buttons by id, reset them to a default set,
 * and mark which of the two view-mode buttons is active.
 */
package com.valtalia.enews.activities.narticleview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valtalia.enews.settings.CCISettingsManager;

import unnamed.ColorResources;
import unnamed.Ids;
import unnamed.LayoutResources;

public class ArticleTopBarView extends RelativeLayout implements TopBarPanel.PanelItemActionListener {

  public ActionListener actionListener;
  public TextView groupLabel;
  public TextView pageLabel;
  public TopBarPanel leftPanel;
  public TopBarPanel rightPanel;
  public ImageView bookmarkButton;

  /**
   * Does not call initViews, so the panels, labels and bookmark button stay null and every method
   * that uses them throws until initViews runs.
   */
  public ArticleTopBarView(Context context) {
    super(context);
  }

  public ArticleTopBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  /**
   * Looks each id up anywhere in this view's hierarchy, not just one panel; ids not found are
   * skipped, and an empty argument list changes nothing.
   */
  public final void hideViews(int... viewIds) {
    for (int viewId : viewIds) {
      View view = findViewById(viewId);
      if (view != null)
        view.setVisibility(View.GONE);
    }
  }

  /**
   * Inflates with attachToRoot true, so the layout's views become children of this view; the
   * labels are looked up inside the left panel and the bookmark inside the right, so each must sit
   * in that panel in the layout.
   */
  public final void initViews(Context context) {
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View rootView = inflater.inflate(LayoutResources.n_article_top_bar, this, true);
    leftPanel = rootView.findViewById(Ids.topbar_left_panel);
    rightPanel = rootView.findViewById(Ids.topbar_right_panel);
    groupLabel = leftPanel.findViewById(Ids.txt_group_label);
    pageLabel = leftPanel.findViewById(Ids.txt_page_label);
    bookmarkButton = rightPanel.findViewById(Ids.img_bookmark_btn);

    leftPanel.setOnPanelItemActionListener(this);
    rightPanel.setOnPanelItemActionListener(this);
  }

  @Override
  public void onItemAction(View child) {
    if (actionListener != null)
      actionListener.onViewAction(child);
  }

  public final void showViews(int... viewIds) {
    for (int viewId : viewIds) {
      View view = findViewById(viewId);
      if (view != null)
        view.setVisibility(View.VISIBLE);
    }
  }

  /**
   * A button set not clickable stops receiving clicks, so the panel listener on it does not fire
   * until it is styled clickable again.
   */
  public final void styleButton(ImageView button, int color, float alpha, boolean clickable) {
    button.setImageTintList(ColorStateList.valueOf(color));
    button.setAlpha(alpha);
    button.setClickable(clickable);
  }

  public void setRightPanelChildVisibility(int viewId, int visibility) {
    rightPanel.setChildVisibility(viewId, visibility);
  }

  /**
   * Hides all seven action buttons, bookmark included, then brings back only the two view-mode
   * buttons and only when the settings enable switching; every other button stays hidden until
   * shown again by id.
   */
  public void resetButtons() {
    hideViews(Ids.img_font_size_btn, Ids.img_readout_loud_btn, Ids.img_share_btn,
        Ids.img_print_btn, Ids.img_bookmark_btn,Ids.img_article_text_view_btn, Ids.img_article_cutout_view_btn);

    if(CCISettingsManager.INSTANCE.getSettings().isArticleViewModeSwitchEnabled()){
      showViews(Ids.img_article_text_view_btn, Ids.img_article_cutout_view_btn);
    }
    rightPanel.setVisibility(VISIBLE);
  }

  public void setActionListener(ActionListener actionListener) {
    this.actionListener = actionListener;
  }

  public void setBookmarkImage(int resourceId) {
    rightPanel.setChildImage(Ids.img_bookmark_btn, resourceId);
  }

  public void setGroupLabelText(String text) {
    groupLabel.setText(text);
  }

  public void setPageLabelText(String text) {
    pageLabel.setText(text);
  }

  public void setPanelVisibility(Panel panel, int visibility) {
    View targetView = null;
    switch (panel) {
      case LEFT:
        targetView = leftPanel;
        break;
      case RIGHT:
        targetView = rightPanel;
        break;
    }
    if (targetView != null)
      targetView.setVisibility(visibility);
  }

  /**
   * Both view-mode buttons must exist in the hierarchy, since they are styled without a null
   * check. The active one gets the selected color, full opacity and stays clickable; the other
   * drops to half opacity and cannot be clicked, so tapping the mode already shown does nothing.
   */
  public void updateViewModeButtons(boolean isTextViewActive) {
    ImageView textViewBtn = findViewById(Ids.img_article_text_view_btn);
    ImageView cutoutViewBtn = findViewById(Ids.img_article_cutout_view_btn);

    int selectedColor = ContextCompat.getColor(getContext(), ColorResources.article_view_selector_enabled_color);
    int deSelectedColor = ContextCompat.getColor(getContext(), ColorResources.article_view_selector_disabled_color);

    if (isTextViewActive) {
      styleButton(textViewBtn,selectedColor, 1f, true);
      styleButton(cutoutViewBtn,deSelectedColor, 0.5f, false);
    } else {
      styleButton(cutoutViewBtn,selectedColor, 1f, true);
      styleButton(textViewBtn,deSelectedColor, 0.5f, false);
    }
  }

  public enum Panel {
    LEFT,
    RIGHT
  }

  public interface ActionListener {
    void onViewAction(View child);
  }

}
