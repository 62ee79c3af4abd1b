/*
 * Binds a reminder-creation layout whose root is a LinearLayout and exposes its button, title and
 * subtitle views as public fields. bind is the only way to get an instance. It looks up each child
 * by resource ID, then either returns a binding holding all three or throws a NullPointerException
 * naming the missing view's resource.
 */
package com.pelveno.internal.internal;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveno.pharmacyonline.R;

public final class ReminderCreateBinding implements LayoutBinding {
  private final LinearLayout rootView;

  public final Button createReminderButton;

  public final TextView createReminderSubTitle;

  public final TextView createReminderTitle;

  private ReminderCreateBinding(LinearLayout rootView,
      Button createReminderButton, TextView createReminderSubTitle,
      TextView createReminderTitle) {
    this.rootView = rootView;
    this.createReminderButton = createReminderButton;
    this.createReminderSubTitle = createReminderSubTitle;
    this.createReminderTitle = createReminderTitle;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static ReminderCreateBinding bind(View rootView) {
    // Looks up every required child view and reports the first missing ID
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID that failed. For
    // example, if the button exists but the subtitle does not, the message names
    // create_reminder_subTitle and the title is never looked up.
    missingId: {
      id = R.id.button_create_reminder;
      Button createReminderButton = (Button) ChildViewFinder.find(rootView, id);
      if (createReminderButton == null) {
        break missingId;
      }

      id = R.id.create_reminder_subTitle;
      TextView createReminderSubTitle = (TextView) ChildViewFinder.find(rootView, id);
      if (createReminderSubTitle == null) {
        break missingId;
      }

      id = R.id.create_reminder_title;
      TextView createReminderTitle = (TextView) ChildViewFinder.find(rootView, id);
      if (createReminderTitle == null) {
        break missingId;
      }

      return new ReminderCreateBinding((LinearLayout) rootView, createReminderButton,
          createReminderSubTitle, createReminderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
