/*
 * Finds three SplashActivity views by id and assigns them to the activity's fields. It wires the
 * background image and the confirm button to the activity's backgroundClick and nextButtonClick
 * methods. unbind clears the same three fields.
 */
package nl.veldevel;

import android.view.View;

import butterknife.ButterKnife;

public class SplashActivity$$ViewBinder<T extends nl.veldevel.SplashActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, nl.veldevel.R.id.splash_background, "field 'splashBackground' and method 'backgroundClick'");
    target.splashBackground = finder.castView(view, nl.veldevel.R.id.splash_background, "field 'splashBackground'");
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not start
    // MainActivity twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backgroundClick(
            finder.castParam(p0, "doClick", 0, "backgroundClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, nl.veldevel.R.id.fragment_place_order_confirm_btn, "field 'btn' and method 'nextButtonClick'");
    target.btn = finder.castView(view, nl.veldevel.R.id.fragment_place_order_confirm_btn, "field 'btn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.nextButtonClick(
            finder.castParam(p0, "doClick", 0, "nextButtonClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, nl.veldevel.R.id.flipper, "field 'flipper'");
    target.flipper = finder.castView(view, nl.veldevel.R.id.flipper, "field 'flipper'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.splashBackground = null;
    target.btn = null;
    target.flipper = null;
  }
}
